/*
 * Reacts to an incoming update-nicknames message by calling nickname() on the Commands singleton,
 * then resending the chips held by NetworkBidScreen as a bid; the command text is ignored.
 */
package com.albevio.chips.screen.network.wait.cmd.update;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.bid.NetworkBidScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class UpdateNicknamesHandler implements IncomingCommandHandler {

    @Override
    public void onCommand(String cmd) {
        Commands.getInstance().nickname();
        String[] myChips = Chips.game().sm().getScreen(NetworkBidScreen.class).getMyChips();
        // getMyChips may return null, and in that case only nickname() is called.
        if (myChips != null){
            Commands.getInstance().makeBid(myChips);
        }
    }
}
