/*
 * Contract for a game-screen mode; init() prepares the screen for a round.
 */
package com.albevio.chips.screen.game.strategy;

public interface GameScreenStrategy {
    void init();
}
