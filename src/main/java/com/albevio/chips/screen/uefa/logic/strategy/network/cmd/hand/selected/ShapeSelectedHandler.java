/*
 * Records a player's chosen shape and moves the round on. The message carries a player name and
 * then the name of a Type constant; both are parsed and passed to the shared strategy before it
 * runs its next iteration.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.hand.selected;

import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.uefa.logic.Type;
import com.albevio.chips.screen.uefa.logic.strategy.network.PlayNetworkUefaStrategy;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class ShapeSelectedHandler implements IncomingCommandHandler {

    private PlayNetworkUefaStrategy strategy;

    public ShapeSelectedHandler(PlayNetworkUefaStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onCommand(String cmd) {
        // Only the server acts on this message; every other receiver does nothing with it.
        if(Network.getInstance().amIServer()) {
            String[] parts = cmd.split(" ");
            String player = parts[1];
            // valueOf throws IllegalArgumentException when the token matches no constant, so the
            // strategy is then not updated.
            Type type = Type.valueOf(parts[2]);
            strategy.setSelectedType(player, type);
            strategy.iteration();
        }
    }
}
