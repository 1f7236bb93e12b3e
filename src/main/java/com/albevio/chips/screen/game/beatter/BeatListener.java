/*
 * Callback run when a Beatter finishes one beat animation.
 */
package com.albevio.chips.screen.game.beatter;

public interface BeatListener {
    void beatFinished();
}
