/*
 * Buys the first paid beat through the beat screen and plays it. It then checks that freeing all
 * beats returns every Beat to the libGDX pool only once. The money is set to the exact price, so
 * the purchase must leave 0.
 */
package com.albevio.chips.screen.beat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.common.lock.Lock;
import com.albevio.chips.common.ui.AnswerDialog;
import com.albevio.chips.screen.bid.BidScreen;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class BeatScreenTest
{
	@Test
	public void buyAndChooseBeat()
	{
		Steps.freshGame(0, "1box-1");
		final Beats beats = Beats.getInstance();
		int index = 0;
		// Skips the free beats to find the first one that costs money. If every beat were free,
		// the index would run past the end of the array.
		while (beats.getCost(beats.getAvailableBeats().get(index)) == 0)
			index++;
		final String beat = beats.getAvailableBeats().get(index);
		Steps.money(beats.getCost(beat));

		TestGame.show(BidScreen.class);
		Steps.tap("BeatClickedListener");
		assertTrue(TestGame.screen() instanceof BeatScreen);
		// Taps Next index + 1 times, e.g. three taps when the paid beat is at index 2.
		for (int i = 0; i <= index; i++)
			Steps.tap("NextItemClickListener");
		Steps.tap("BeatClickListener");
		assertTrue(Steps.dialog() instanceof AnswerDialog);
		Steps.yes();
		assertEquals("money equal to the price is enough", 0, Steps.player().getMoneyCount());
		assertFalse(beats.isBeatLocked(beat));
		assertEquals(beat, beats.getCurrentBeat());

		// Once the lock has opened, a tap on the beat takes it into the game.
		Steps.waitUntil(() -> Steps.actor(Lock.class) == null);
		Steps.tap("BeatClickListener");
		assertTrue(TestGame.screen() instanceof BidScreen);
		assertEquals(beat, beats.getCurrentBeat());

		// A round frees all beats: each beat the viewer showed goes back to the pool once.
		TestGame.run(() -> {
			// If a beat were freed twice, it would sit in the pool's free list twice.
			beats.freeAllBeats();
			Pool<Beat> pool = Pools.get(Beat.class);
			Set<Beat> free = new HashSet<Beat>();
			Array<Beat> obtained = new Array<Beat>();
			// Obtains every free object from the pool and then frees them back, so the pool is
			// left as it was. A duplicate in the list shows up when HashSet.add returns false.
			for (int i = pool.getFree(); i > 0; i--)
				obtained.add(pool.obtain());
			pool.freeAll(obtained);
			for (Beat b : obtained)
				assertTrue("a beat is in the pool once", free.add(b));
		});
	}
}
