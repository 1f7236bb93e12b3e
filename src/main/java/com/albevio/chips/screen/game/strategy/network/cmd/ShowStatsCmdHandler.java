/*
 * Handles the round-end command: saves the local player's won chips, then shows a message dialog
 * whose OK button opens the network stats screen.
 */
package com.albevio.chips.screen.game.strategy.network.cmd;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.screen.game.GameScreen;
import com.albevio.chips.screen.game.strategy.network.PlayNetworkStrategy;
import com.albevio.chips.screen.network.stats.NetworkStatsScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class ShowStatsCmdHandler implements IncomingCommandHandler
{
	private PlayNetworkStrategy strategy;
	private GameScreen gameScreen;
	
	public ShowStatsCmdHandler (PlayNetworkStrategy strategy)
	{
		this.strategy = strategy;
		gameScreen = Chips.game().sm().getScreen(GameScreen.class);
	}

	@Override
	public void onCommand (String cmd)
	{
		// Saving comes first, so won chips are stored even if the dialog is never confirmed.
		strategy.saveMyPlayer();
		Dialog dlg = new MessageDialog(Chips.game().lc().translate("Раунд завершен!"))
		{
			@Override
			public void okayPressed ()
			{
				Chips.game().sm().showScreen(NetworkStatsScreen.class);
			}
		};
		// Registered with the screen so the screen can clear it later.
		gameScreen.addDialogToClear(dlg);
		dlg.show(gameScreen.getStage());
	}
}
