/*
 * Handles an incoming network command by closing the strategy's dialogs and switching to the game
 * screen. The command text is ignored, so any command routed here has the same effect.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.show;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.game.GameScreen;
import com.albevio.chips.screen.uefa.logic.strategy.network.PlayNetworkUefaStrategy;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class ShowGameScreenCmdHandler implements IncomingCommandHandler {

    private PlayNetworkUefaStrategy strategy;

    public ShowGameScreenCmdHandler(PlayNetworkUefaStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onCommand(String cmd) {
        strategy.hideDialogs();
        Chips.game().sm().showScreen(GameScreen.class);
    }

}
