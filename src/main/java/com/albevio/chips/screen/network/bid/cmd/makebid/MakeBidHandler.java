/*
 * Parses an incoming bid message and passes the sender's chip names to the network bid screen.
 */
package com.albevio.chips.screen.network.bid.cmd.makebid;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.network.bid.NetworkBidScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class MakeBidHandler implements IncomingCommandHandler {
    @Override
    public void onCommand(String cmd) {
        String[] cmdParts = cmd.split(" ");
        //command, player, chip...;
        if(cmdParts.length < 2){
            return;
        }
        // Part 0 is the command and part 1 the player, so "bid-chips p1 x y" yields chips {x, y},
        // and exactly two parts give an empty array.
        String[] chips = new String[cmdParts.length - 2];
        for(int i = 2; i< cmdParts.length; i++){
            chips[i-2] = cmdParts[i];
        }
        Chips.game().sm().getScreen(NetworkBidScreen.class).setPlayerChips(cmdParts[1], chips);
    }
}
