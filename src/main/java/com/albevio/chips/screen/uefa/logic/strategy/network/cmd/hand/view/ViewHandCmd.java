/*
 * Builds a hands-visible message for one player and shows or hides that player's hand on the
 * sending screen before returning the text.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.hand.view;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.albevio.chips.screen.uefa.logic.UefaPlayer;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class ViewHandCmd implements OutcomingCommand{

    private String player;
    private boolean visible;

    /**
     * The screen is looked up once, when this command object is created, not on each send.
     */
    private UEFAScreen uefaScreen = Chips.game().sm().getScreen(UEFAScreen.class);

    public void setParams(String player, boolean visible) {
        this.player = player;
        this.visible = visible;
    }

    @Override
    public String getCommand() {
        UefaPlayer uPlayer = uefaScreen.getUefaPlayer(player);
        // A name with no hand on this screen still produces the message; only the local change is
        // skipped.
        if(uPlayer != null) {
            uefaScreen.getUefaPlayer(player).setVisible(visible);
        }
        return "game_message_to_all hands-visible " + player + " " + visible;
    }
}
