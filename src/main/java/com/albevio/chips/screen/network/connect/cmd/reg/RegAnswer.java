/*
 * Replies to any registration answer, whatever its text, by sending a login through the Commands
 * singleton.
 */
package com.albevio.chips.screen.network.connect.cmd.reg;

import com.albevio.chips.screen.network.Commands;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class RegAnswer implements IncomingCommandHandler {
    @Override
    public void onCommand(String cmd) {
        Commands.getInstance().login();
    }
}
