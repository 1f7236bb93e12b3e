/*
 * Applies received standings. The message is split into names and places, each place is stored on
 * the strategy for its player, and the screen then hides its controls and button and leaves the
 * waiting state.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.play.result;

import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.albevio.chips.screen.uefa.logic.strategy.network.PlayNetworkUefaStrategy;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class UefaResultCmdHandler implements IncomingCommandHandler{

    private PlayNetworkUefaStrategy strategy;

    public UefaResultCmdHandler(PlayNetworkUefaStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onCommand(String cmd) {
        String[] parts = cmd.split(" ");
        // For "uefa-result a b 1 2" the length is 5 and size = 2, so the names are a and b and the
        // places are 1 and 2.
        int size = (parts.length - 1) / 2;

        int i;
        Array<String> players = new Array<>();
        for(i = 1 ; i < size + 1 ; i ++){
            players.add(parts[i]);
        }
        Array<Integer> places = new Array<>();
        for(i = size + 1 ; i < parts.length ; i ++){
            // A place that is not an integer throws NumberFormatException before any place is
            // stored.
            places.add(Integer.parseInt(parts[i]));
        }
        // The loop is bounded by the number of names; with an even token count there is one place
        // more than names, and that extra place is never read.
        for(i = 0 ; i < players.size ; i ++){
            strategy.setPlayerPlace(players.get(i), places.get(i));
        }

        // The reset happens only after every place has been stored.
        Chips.game().sm().getScreen(UEFAScreen.class).setControlsVisible(false);
        Chips.game().sm().getScreen(UEFAScreen.class).setUefaButtonVisible(false);
        Chips.game().sm().getScreen(UEFAScreen.class).setWaiting(false);
    }
}
