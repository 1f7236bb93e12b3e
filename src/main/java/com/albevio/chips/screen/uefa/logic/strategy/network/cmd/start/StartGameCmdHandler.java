/*
 * Reacts to the game-start command by closing the strategy's dialogs, flagging the game screen for
 * an update and then showing it. The command text is ignored.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.start;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.game.GameScreen;
import com.albevio.chips.screen.uefa.logic.strategy.network.PlayNetworkUefaStrategy;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class StartGameCmdHandler  implements IncomingCommandHandler {

    private PlayNetworkUefaStrategy strategy;

    public StartGameCmdHandler(PlayNetworkUefaStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onCommand(String cmd) {
        strategy.hideDialogs();
        // The update flag is set before showScreen, so it is already in place when the screen
        // becomes active.
        Chips.game().sm().getScreen(GameScreen.class).setNeedUpdate(true);
        Chips.game().sm().showScreen(GameScreen.class);
    }
}
