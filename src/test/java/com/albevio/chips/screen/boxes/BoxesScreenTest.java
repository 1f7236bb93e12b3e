/*
 * Buys album 2 on the boxes screen. One coin below the price gives a message and leaves the album
 * locked and the money untouched. The exact price unlocks the album, takes all the money and gives
 * the album's first chips.
 */
package com.albevio.chips.screen.boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.common.ui.AnswerDialog;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.player.Player;

public class BoxesScreenTest
{
	@Test
	public void buyAlbumWithCoins()
	{
		Steps.freshGame(0);
		final BoxStorage boxes = BoxStorage.getInstance();
		int cost = boxes.getConfig(2).cost;
		// One coin below the price is the boundary just short of enough.
		Steps.money(cost - 1);
		TestGame.show(BoxesScreen.class);
		BoxPanel panel = Steps.actor(BoxPanel.class);

		Steps.tap(panel.getBox(2), "BuyBoxListener");
		assertTrue("too little money is refused: " + Steps.dialog(), Steps.dialog() instanceof MessageDialog);
		Steps.yes();
		assertTrue(boxes.isBoxLocked(2));
		assertEquals(cost - 1, Steps.player().getMoneyCount());

		// Money equal to the price is enough.
		Steps.money(cost);
		Steps.tap(panel.getBox(2), "BuyBoxListener");
		assertTrue(Steps.dialog() instanceof AnswerDialog);
		Steps.yes();
		// The unlock is checked by polling, not right after the answer.
		Steps.waitUntil(() -> !boxes.isBoxLocked(2));
		Player player = Steps.player();
		assertEquals(0, player.getMoneyCount());
		// The per-box chip counts are recounted before they are read.
		player.updateBoxChipCount();
		assertEquals("the first chips of a new album come with it", Math.min(3, boxes.getBox(2).getChipCount()),
				player.getChipCountForBox(2));
	}
}
