/*
 * Checks that unlocking an album gives the player its first chips only if the player owns none
 * from it. This holds even when the album is locked and unlocked again.
 */
package com.albevio.chips.screen.boxes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.player.Player;

public class BoxStorageTest
{
	/** An opened album brings its first chips, but only to a player who has none of it yet. */
	@Test
	public void openedAlbumBringsFirstChipsOnce()
	{
		TestGame.start();
		final BoxStorage boxes = BoxStorage.getInstance();
		// The player starts owning the first chip of box 3 and nothing else.
		Steps.freshGame(0, boxes.getBox(3).getFullChipNames().get(0));
		int[] counts = TestGame.call(() -> {
			boxes.setBoxLocked(2, false);
			boxes.setBoxLocked(2, true);
			// Box 2 is unlocked twice, with a lock in between. The count below must still be at
			// most three, so the first chips are given only once.
			boxes.setBoxLocked(2, false);
			boxes.setBoxLocked(3, false);
			Player player = Steps.player();
			player.updateBoxChipCount();
			return new int[] { player.getChipCountForBox(2), player.getChipCountForBox(3) };
		});
		// Box 2 gives its first three chips, or all of them if it holds fewer.
		assertEquals(Math.min(3, boxes.getBox(2).getChipCount()), counts[0]);
		// The player already owned a chip of box 3, so unlocking it adds none.
		assertEquals(1, counts[1]);
	}
}
