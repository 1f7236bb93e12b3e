/*
 * Outgoing request for the list of open games, sent as the keyword games_list.
 */
package com.albevio.chips.screen.network.gamelist.cmd.gamelist;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class GameListCmd implements OutcomingCommand {
    @Override
    public String getCommand() {
        return "games_list";
    }
}
