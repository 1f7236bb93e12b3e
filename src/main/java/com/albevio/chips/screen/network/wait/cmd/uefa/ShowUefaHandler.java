/*
 * Handles the show-uefa-screen message by showing UEFAScreen through Chips.game().sm(); the
 * received command text is ignored.
 */
package com.albevio.chips.screen.network.wait.cmd.uefa;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.uefa.UEFAScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class ShowUefaHandler implements IncomingCommandHandler {

    @Override
    public void onCommand(String cmd) {
        Chips.game().sm().showScreen(UEFAScreen.class);
    }
}
