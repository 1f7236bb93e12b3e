/*
 * Measures how often chips turn face up, over TRIES draws: from the player's strength bar without
 * a beat, with each beat at full strength, and from the computer's smash of a whole stack. Each
 * measured rate is compared with the expected chance within 0.05.
 */
package com.albevio.chips.screen.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.chip.stack.ChipStack;
import com.albevio.chips.screen.beat.Beat;
import com.albevio.chips.screen.beat.BeatConfig;
import com.albevio.chips.screen.beat.Beats;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** How likely a chip is to turn face up on a beat (0.05 is about seven standard deviations here). */
public class FlipChanceTest
{
	/**
	 * With 5000 draws at p = 0.35 the standard deviation of the rate is sqrt(0.35 * 0.65 / 5000),
	 * about 0.0067.
	 */
	private static final int	TRIES	= 5000;

	@Test
	public void chanceWithAndWithoutBeat()
	{
		Steps.freshGame(200);
		TestGame.run(() -> {
			// Without a chosen beat the player beats with the top chip: 35 % plus 5 % of the bar.
			StrengthBar bar = new StrengthBar();
			bar.loadFromBeat(Beats.getInstance().createBeat(ChipStorage.getInstance().getChip("1box-1")));
			// Progress 0 and 1 are the two ends of the bar. They should give 0.35 and 0.40.
			bar.setProgress(0);
			assertEquals(0.35, rate(bar), 0.05);
			bar.setProgress(1);
			assertEquals(0.40, rate(bar), 0.05);

			for (String name : Beats.getInstance().getAvailableBeats())
			{
				Beat beat = Beats.getInstance().createBeat(name);
				BeatConfig config = beat.getConfig();
				bar.loadFromBeat(beat);
				bar.setProgress(1);
				// The expected chance is clamped to [0, 1]; e.g. a fixed value of 0.1 and a
				// multiplier of 0.05 give 0.35 + 0.1 + 0.05 = 0.5.
				double expected = Math.max(0, Math.min(1, 0.35 + config.fixedProbabilityValue + config.percentMuliplier));
				assertEquals(name, expected, rate(bar), 0.05);
			}
			// Frees the beats created in the loop above.
			Beats.getInstance().freeAllBeats();

			// The computer beats without a bar: 30 %.
			ChipStack stack = new ChipStack();
			// One stack of TRIES random chips measures the computer's rate in a single smash.
			stack.setChips(ChipStorage.getInstance().getRandomChips(TRIES));
			stack.smash();
			// Thirty steps of 0.1 s let the smash play out for 3 seconds of game time before the
			// faces are counted.
			for (int i = 0; i < 30; i++)
				stack.act(0.1f);
			int up = 0;
			for (Actor chip : stack.getChildren())
				up += ((Chip) chip).isBack() ? 0 : 1;
			// The stack is reset only after the faces have been counted.
			stack.reset();
			assertEquals(0.30, up / (double) TRIES, 0.05);
		});
	}

	/**
	 * Each call of needRotateChip is a new random draw. The rate is the share of draws that say
	 * the chip turns.
	 */
	private static double rate(StrengthBar bar)
	{
		int flips = 0;
		for (int i = 0; i < TRIES; i++)
			flips += bar.needRotateChip() ? 1 : 0;
		return flips / (double) TRIES;
	}
}
