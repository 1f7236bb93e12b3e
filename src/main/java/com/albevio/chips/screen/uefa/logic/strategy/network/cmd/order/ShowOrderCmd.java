/*
 * Builds the fixed broadcast that tells every client to show the move order.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.order;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class ShowOrderCmd implements OutcomingCommand {

    @Override
    public String getCommand() {
        return "game_message_to_all show_move_order";
    }
}
