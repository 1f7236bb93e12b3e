/*
 * Outgoing command that returns fixed text broadcasting an update-nicknames game message to all.
 */
package com.albevio.chips.screen.network.wait.cmd.update;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class UpdateNicknamesCmd implements OutcomingCommand{

    @Override
    public String getCommand() {
        return "game_message_to_all update-nicknames";
    }
}
