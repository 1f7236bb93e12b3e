/*
 * Applies an incoming waiting message to the UEFA screen only when the named player is the local
 * player. Messages that name anyone else are ignored.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.wait;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.uefa.UEFAScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class UefaWaitHandler implements IncomingCommandHandler {

    @Override
    public void onCommand(String cmd) {
        // Token 1 is the player name and token 2 is the flag. A command with fewer than three
        // tokens throws ArrayIndexOutOfBoundsException.
        String[] cmdParts = cmd.split(" ");
        String player = cmdParts[1];
        // parseBoolean gives false for any text other than true in any letter case.
        boolean wait = Boolean.parseBoolean(cmdParts[2]);

        if(Network.getInstance().getPlayerName().equals(player)){
            Chips.game().sm().getScreen(UEFAScreen.class).setWaiting(wait);
        }

    }

}
