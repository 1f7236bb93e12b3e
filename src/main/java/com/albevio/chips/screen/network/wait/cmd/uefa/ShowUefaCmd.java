/*
 * Outgoing command that returns fixed text broadcasting a show-uefa-screen game message to all.
 */
package com.albevio.chips.screen.network.wait.cmd.uefa;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class ShowUefaCmd implements OutcomingCommand {

    @Override
    public String getCommand() {
        return "game_message_to_all show-uefa-screen";
    }
}
