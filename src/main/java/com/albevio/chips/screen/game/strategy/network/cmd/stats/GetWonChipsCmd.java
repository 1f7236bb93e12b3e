/*
 * Outgoing request that names one player by id; the id stays 0 until setPlayerId is called.
 */
package com.albevio.chips.screen.game.strategy.network.cmd.stats;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class GetWonChipsCmd implements OutcomingCommand
{
	private int playerId;
	
	public void setPlayerId (int playerId)
	{
		this.playerId = playerId;
	}

	@Override
	public String getCommand ()
	{
		return "get_won_chips " + playerId;
	}
}
