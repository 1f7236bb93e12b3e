/*
 * Handles the move-order broadcast by asking the shared strategy to show it. The message text is
 * not read, so any content leads to the same call.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.order;

import com.albevio.chips.screen.uefa.logic.strategy.network.PlayNetworkUefaStrategy;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class ShowOrderCmdHandler implements IncomingCommandHandler {

    private PlayNetworkUefaStrategy strategy;

    public ShowOrderCmdHandler(PlayNetworkUefaStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onCommand(String cmd) {
        strategy.showMoveOrder();
    }
}
