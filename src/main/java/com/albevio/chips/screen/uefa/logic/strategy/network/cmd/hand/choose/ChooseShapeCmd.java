package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.hand.choose;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.albevio.chips.screen.uefa.logic.UefaPlayer;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class ChooseShapeCmd implements OutcomingCommand{

    private String player;

    public void setPlayer(String player) {
        this.player = player;
    }

    /**
     * Building the message also changes this screen: every hand is hidden, controls plus the own
     * hand show only when the local player is the one choosing, and otherwise the player waits.
     */
    @Override
    public String getCommand() {
        boolean amI = Network.getInstance().getPlayerName().equals(player);
        UEFAScreen uefaScreen = Chips.game().sm().getScreen(UEFAScreen.class);
        uefaScreen.setControlsVisible(amI);
        uefaScreen.setUefaButtonVisible(false);
        uefaScreen.setWaiting(!amI);
        for(UefaPlayer uefaPlayer : uefaScreen.getAllPlayers()){
            uefaPlayer.setVisible(false);
        }
        if(amI){
            uefaScreen.getUefaPlayer(player).setVisible(true);
        }
        return "game_message_to_all choose-shape " + player;
    }
}
