/*
 * Checks two rules of Player: money is clamped at zero, and a player with too little money and no
 * chips gets the start money and three chips again when the bid screen is shown.
 */
package com.albevio.chips.player;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.screen.bid.BidScreen;
import com.badlogic.gdx.utils.Array;

/** Money never goes below zero, and a player left without chips and money gets another chance. */
public class PlayerTest
{
	@Test
	public void moneyStaysAtZeroOrAbove()
	{
		Player player = new Player();
		player.addMoney(30);
		// 30 - 50 would be -20; removeMoney stops at 0 instead.
		player.removeMoney(50);
		assertEquals(0, player.getMoneyCount());
	}

	@Test
	public void anotherChanceWithoutChipsAndMoney()
	{
		Steps.freshGame(Player.MINIMAL_PLAYER_MONEY);
		TestGame.show(BidScreen.class);
		// Money exactly equal to MINIMAL_PLAYER_MONEY is still enough, so no chips are added and
		// the money stays as it is.
		assertEquals("with money for chips nothing is given", Player.MINIMAL_PLAYER_MONEY, Steps.player().getMoneyCount());
		assertEquals(0, Steps.player().getChipNames().size);

		// One coin below the minimum with no chips left is the case that triggers the new start on
		// the next showing of the bid screen.
		Steps.money(Player.MINIMAL_PLAYER_MONEY - 1);
		TestGame.show(BidScreen.class);
		Player player = Steps.player();
		assertEquals(Player.PLAYER_START_MONEY, player.getMoneyCount());
		// The three chips given back are the first three of box 1, in this order.
		assertEquals(new Array<String>(new String[] { "1box-1", "1box-2", "1box-3" }), player.getChipNames());
	}
}
