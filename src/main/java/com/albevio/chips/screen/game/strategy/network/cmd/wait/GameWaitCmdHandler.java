/*
 * Turns one incoming server command into a call on the play strategy, which then switches to
 * waiting.
 */
package com.albevio.chips.screen.game.strategy.network.cmd.wait;

import com.albevio.chips.screen.game.strategy.network.PlayNetworkStrategy;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

/**
 * Handles start_game_waiting: another player beats now, so this client waits.
 */
public class GameWaitCmdHandler implements IncomingCommandHandler
{
	private PlayNetworkStrategy strategy;

	public GameWaitCmdHandler (PlayNetworkStrategy strategy)
	{
		this.strategy = strategy;
	}

	@Override
	public void onCommand (String cmd)
	{
		// The command text is ignored; only its arrival matters.
		strategy.startWaiting();
	}
}
