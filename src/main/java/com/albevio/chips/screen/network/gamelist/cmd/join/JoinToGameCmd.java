/*
 * Builds the join request text: join_to_game, the id given to setGameId, and
 * Network.PROTOCOL_VERSION, separated by spaces.
 */
package com.albevio.chips.screen.network.gamelist.cmd.join;

import com.albevio.chips.screen.network.Network;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class JoinToGameCmd implements OutcomingCommand {

    /**
     * Stays 0 if setGameId is never called.
     */
    private int gameId;

    @Override
    public String getCommand() {
        return "join_to_game " + gameId + " " + Network.PROTOCOL_VERSION;
    }

    public void setGameId(int id) {
        this.gameId = id;
    }
}
