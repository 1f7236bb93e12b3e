/*
 * Passes the name of the committing player to the strategy. Only the server does this; on clients
 * the broadcast changes nothing.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.play.commit;

import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.uefa.logic.strategy.network.PlayNetworkUefaStrategy;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class UefaPlayerCommitHandler implements IncomingCommandHandler{

    private PlayNetworkUefaStrategy strategy;

    public UefaPlayerCommitHandler(PlayNetworkUefaStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onCommand(String cmd) {

        if(Network.getInstance().amIServer()) {
            String[] parts = cmd.split(" ");

            // parts[1] is the first token after the keyword, so a name that contains a space would
            // reach the strategy cut short.
            String player = parts[1];
            strategy.uefaPlayedCommit(player);
        }
    }
}
