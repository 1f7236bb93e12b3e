package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.hand.choose;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.albevio.chips.screen.uefa.logic.UefaPlayer;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

/**
 * Receiver side of the choose-shape message; it repeats the same hiding, the chooser leaves the
 * waiting state and every other receiver waits.
 */
public class ChooseShapeHandler implements IncomingCommandHandler {
    @Override
    public void onCommand(String cmd) {
        String[] parts = cmd.split(" ");

        String player = parts[1];

        boolean amI = Network.getInstance().getPlayerName().equals(player);
        UEFAScreen uefaScreen = Chips.game().sm().getScreen(UEFAScreen.class);
        uefaScreen.setControlsVisible(amI);
        uefaScreen.setUefaButtonVisible(false);
        uefaScreen.setWaiting(!amI);
        for(UefaPlayer uefaPlayer : uefaScreen.getAllPlayers()){
            uefaPlayer.setVisible(false);
        }

        // Only the named player sees its own hand again; all other receivers keep every hand
        // hidden.
        if(amI){
            uefaScreen.getUefaPlayer(player).setVisible(true);
        }
    }
}
