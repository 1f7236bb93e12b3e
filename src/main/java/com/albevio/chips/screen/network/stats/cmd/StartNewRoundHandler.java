/*
 * Handles an incoming command by switching to the network bid screen; the command text is ignored,
 * so its arrival alone triggers the switch.
 */
package com.albevio.chips.screen.network.stats.cmd;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.network.bid.NetworkBidScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class StartNewRoundHandler implements IncomingCommandHandler {
	@Override
	public void onCommand(String cmd) {
		Chips.game().sm().showScreen(NetworkBidScreen.class);
	}
}
