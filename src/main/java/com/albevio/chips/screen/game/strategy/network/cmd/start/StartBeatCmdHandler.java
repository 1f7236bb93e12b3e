/*
 * Forwards the start_beat command to the strategy and ignores any text after the command name, so
 * the local strength bar starts.
 */
package com.albevio.chips.screen.game.strategy.network.cmd.start;

import com.albevio.chips.screen.game.strategy.network.PlayNetworkStrategy;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class StartBeatCmdHandler implements IncomingCommandHandler
{
	private PlayNetworkStrategy strategy;
	
	public StartBeatCmdHandler (PlayNetworkStrategy strategy)
	{
		this.strategy = strategy;
	}

	@Override
	public void onCommand (String cmd)
	{
		strategy.startBeat();
	}
}
