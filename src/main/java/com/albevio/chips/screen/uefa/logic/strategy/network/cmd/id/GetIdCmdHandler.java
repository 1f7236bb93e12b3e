/*
 * Stores the id from a reply on the strategy's matching player. The reply gives the email first
 * and the integer id second.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.id;

import com.albevio.chips.screen.uefa.logic.strategy.network.PlayNetworkUefaStrategy;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class GetIdCmdHandler implements IncomingCommandHandler{

    private PlayNetworkUefaStrategy strategy;

    public GetIdCmdHandler(PlayNetworkUefaStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onCommand(String cmd) {
        String[] parts = cmd.split(" ");
        // The lookup key is the email joined to itself by a hyphen, so "x" becomes "x-x". A
        // non-numeric id throws NumberFormatException.
        strategy.getPlayerByEmail(parts[1] + "-" + parts[1]).setId(Integer.parseInt(parts[2]));
    }
}
