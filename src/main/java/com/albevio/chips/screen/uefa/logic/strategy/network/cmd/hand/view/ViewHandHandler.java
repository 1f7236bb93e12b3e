/*
 * Applies a received hands-visible message only when it names the local player, so each client
 * changes just its own hand.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.hand.view;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.albevio.chips.screen.uefa.logic.UefaPlayer;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class ViewHandHandler implements IncomingCommandHandler {

    private UEFAScreen uefaScreen = Chips.game().sm().getScreen(UEFAScreen.class);

    @Override
    public void onCommand(String cmd) {
        String[] parts = cmd.split(" ");
        String player = parts[1];
        // parseBoolean returns true only for "true" in any letter case; any other flag text hides
        // the hand.
        boolean handsVisible = Boolean.parseBoolean(parts[2]);

        if(player.equals(Network.getInstance().getPlayerName())){
            UefaPlayer uPlayer = uefaScreen.getUefaPlayer(player);
            // A local player with no hand on this screen is left alone.
            if(uPlayer != null) {
                uPlayer.setVisible(handsVisible);
            }
        }
    }
}
