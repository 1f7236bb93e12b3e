/*
 * Takes one reply per player listing the chips that player won and stores them on the player whose
 * id matches.
 */
package com.albevio.chips.screen.game.strategy.network.cmd.stats;

import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.uefa.UEFAScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class GetWonChipsCmdHandler implements IncomingCommandHandler
{
	private int receivedCount;
	private int playerCount;
	
	public GetWonChipsCmdHandler (int playerCount)
	{
		this.playerCount = playerCount;
	}

	@Override
	public void onCommand (String cmd)
	{
		String[] cmdParts = cmd.split(" ");
		// Reply layout is the command name, the player id, then chip names, so "cmd 3 a b" sets
		// chips a, b on player 3.
		int playerId = Integer.parseInt(cmdParts[1]);
		
		Array<Player> players = Chips.game().sm().getScreen(UEFAScreen.class).getUnorderedPlayers();
		Player player = null;
		for (Player p : players)
			if (p.getId() == playerId)
			{
				player = p;
				break;
			}
		
		Array<String> playerChips = new Array<String>();
		for (int i = 2; i < cmdParts.length; i++)
			playerChips.add(cmdParts[i]);
		
		player.setChipNames(playerChips);
		
		// Counts the replies against the player count given at construction; nothing in this class
		// resets the count.
		receivedCount++;
		if (receivedCount >= playerCount)
		{}
	}
}
