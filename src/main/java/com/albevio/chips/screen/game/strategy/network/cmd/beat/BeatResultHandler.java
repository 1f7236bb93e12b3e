/*
 * Parses a beat_result command into a player id and a list of chip names and passes both to the
 * strategy.
 */
package com.albevio.chips.screen.game.strategy.network.cmd.beat;

import com.badlogic.gdx.utils.Array;
import com.albevio.chips.screen.game.strategy.network.PlayNetworkStrategy;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class BeatResultHandler implements IncomingCommandHandler
{
	private PlayNetworkStrategy strategy;
	
	public BeatResultHandler (PlayNetworkStrategy strategy)
	{
		this.strategy = strategy;
	}

	@Override
	public void onCommand (String cmd)
	{
		String[] cmdParts = cmd.split(" ");
		int playerId = Integer.parseInt(cmdParts[1]);
		Array<String> chipNames = new Array<String>();
		// The second token is the player id, the third is skipped, and the rest are chip names:
		// "beat_result 4 x a b" gives id 4 and chips a, b.
		for (int i = 3; i < cmdParts.length; i++)
			chipNames.add(cmdParts[i]);
		strategy.gameResult(playerId, chipNames);
	}
}
