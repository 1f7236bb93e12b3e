/*
 * Outgoing command whose whole text is the bare keyword close_game, with no arguments.
 */
package com.albevio.chips.screen.network.gamelist.cmd.closegame;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class CloseGameCmd implements OutcomingCommand {
    @Override
    public String getCommand() {
        return "close_game";
    }
}
