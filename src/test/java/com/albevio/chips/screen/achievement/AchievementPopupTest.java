/*
 * Checks that buying the last missing chip of the whole game unlocks the "all chips" achievement,
 * pays USER_REWARD and shows the popup. The test first builds a player who owns every chip but
 * one. It then buys that chip through the boxes screen, the album and the buy button.
 */
package com.albevio.chips.screen.achievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.screen.boxes.BoxPanel;
import com.albevio.chips.screen.boxes.BoxStorage;
import com.albevio.chips.screen.boxes.BoxesScreen;
import com.badlogic.gdx.utils.Array;

public class AchievementPopupTest
{
	/** Buying the last missing chip of the game earns "all chips" and pays its reward at once. */
	@Test
	public void achievementEarnedAndPaid()
	{
		String last = "1box-2";
		// This first fresh game only loads the box data, so that every chip name can be collected.
		Steps.freshGame(0);
		Array<String> others = new Array<String>();
		for (int box : BoxStorage.getInstance().getBoxNumbers())
			others.addAll(BoxStorage.getInstance().getBox(box).getFullChipNames());
		others.removeValue(last, false);
		// The player owns every other chip and has exactly the price of the last one. After
		// buying, the money is cost - cost + reward, so it equals the reward alone.
		Steps.freshGame(ChipStorage.getInstance().getConfig(last).cost, others.toArray(String.class));

		TestGame.show(BoxesScreen.class);
		Steps.tap(Steps.actor(BoxPanel.class).getBox(1), "BoxClickedListener");
		TestGame.click(Steps.chipItem(last));
		// Only selecting the chip must not unlock the achievement; the unlock comes from the
		// purchase.
		assertTrue(AchieveSettings.getInstance().isAchievementLocked(Achievement.allchips));
		Steps.tap("BuyClickListener");
		assertFalse(AchieveSettings.getInstance().isAchievementLocked(Achievement.allchips));
		assertEquals(AchievementPopup.USER_REWARD, Steps.player().getMoneyCount());
		assertTrue("the popup shows", Steps.actor(AchievementPopup.class) != null);
	}
}
