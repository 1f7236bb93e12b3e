/*
 * Builds the line this client sends to the server when its player leaves a game.
 */
package com.albevio.chips.screen.network.bid.cmd.leftgame;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class LeftGameCmd implements OutcomingCommand {

    /**
     * Both ids stay 0 until their setters run.
     */
    private int gameId;
    private int playerId;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    @Override
    public String getCommand() {
        // Same form as the server's "left_from_game <playerId> <gameId>" to the other players.
        return "left_from_game " + playerId + " " + gameId;
    }
}
