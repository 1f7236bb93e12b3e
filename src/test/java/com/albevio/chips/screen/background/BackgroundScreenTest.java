/*
 * Walks the background screen: a locked background can be shown but not chosen, money one below
 * its price is refused with a message, and the exact price buys it. The bought background then
 * becomes the current one.
 */
package com.albevio.chips.screen.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.common.ui.AnswerDialog;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.screen.bid.BidScreen;

public class BackgroundScreenTest
{
	@Test
	public void buyAndChooseBackground()
	{
		Steps.freshGame(0, "1box-1");
		Backgrounds backgrounds = Backgrounds.getInstance();
		// Index 1 is used because index 0 is the background that is current at the start, so index
		// 1 is one the player can buy.
		String second = backgrounds.getAvailableBackgrounds().get(1);
		int cost = backgrounds.getCost(second);
		Steps.money(cost - 1);

		TestGame.show(BidScreen.class);
		Steps.tap("BackgroundClickListener");
		assertTrue(TestGame.screen() instanceof BackgroundScreen);
		Steps.tap("NextItemClickListener");
		// Showing the locked second background leaves the current background at the first one.
		assertEquals("a locked background is only shown", backgrounds.getAvailableBackgrounds().first(),
				backgrounds.getCurrentBackgroundName());

		// Money under the price is refused; money equal to the price buys the background.
		Steps.tap("BuyBackgroundListener");
		assertTrue(Steps.dialog() instanceof MessageDialog);
		Steps.yes();
		Steps.money(cost);
		Steps.tap("BuyBackgroundListener");
		assertTrue(Steps.dialog() instanceof AnswerDialog);
		Steps.yes();
		// The money was set to exactly the price, so the purchase leaves 0.
		assertEquals(0, Steps.player().getMoneyCount());
		assertTrue(backgrounds.isBackgroundOpened(second));
		assertEquals(second, backgrounds.getCurrentBackgroundName());

		// A locked background shown on the way leaves the opened one choosable.
		Steps.tap("NextItemClickListener");
		Steps.tap("PrevItemClickListener");
		// The bought background remains current, so leaving the screen takes the player back to
		// the bid screen.
		Steps.tap("GoToBidScreenClickListener");
		assertTrue(TestGame.screen() instanceof BidScreen);
	}
}
