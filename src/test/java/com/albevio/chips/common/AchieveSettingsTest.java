/*
 * Tests the achievement counters for wins in a row and days in a row. Both tests drive
 * AchieveSettings inside TestGame.run after Steps.freshGame has reset the game. The days test
 * never waits: enterAfter moves the stored time of the last entry back before each new entry, so
 * every entry looks that many hours later.
 */
package com.albevio.chips.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.screen.achievement.Achievement;
import com.badlogic.gdx.Preferences;

/** The counters behind the achievements for days in a row and for rock-paper-scissors wins in a row. */
public class AchieveSettingsTest
{
	private AchieveSettings	achievements;

	@Before
	public void freshGame()
	{
		// Runs before every test, so each test starts from a fresh game and rereads the
		// AchieveSettings instance after that reset.
		Steps.freshGame(200);
		achievements = AchieveSettings.getInstance();
	}

	@Test
	public void fiveTurnOrderWinsInARow()
	{
		TestGame.run(() -> {
			for (int i = 0; i < 4; i++)
				achievements.uefaResult(true);
			// After four wins, this loss and the next win leave a run of only one win, so uefa5
			// must still be locked.
			achievements.uefaResult(false);
			achievements.uefaResult(true);
			assertTrue("a loss breaks the run", achievements.isAchievementLocked(Achievement.uefa5));
			for (int i = 0; i < 4; i++)
				achievements.uefaResult(true);
			// The run is now 1 + 4 = 5 wins in a row, which is what unlocks uefa5.
			assertFalse(achievements.isAchievementLocked(Achievement.uefa5));
		});
	}

	@Test
	public void daysInARow()
	{
		TestGame.run(() -> {
			achievements.enterToGame();
			// The first entry and four more, each 25 hours after the last, make five days in a
			// row.
			enterAfter(4, 25);
			assertFalse(achievements.isAchievementLocked(Achievement.tamagochi));
			assertTrue(achievements.isAchievementLocked(Achievement.electronic));
			// More than two days away starts again from one day; a second entry on a day is no day.
			enterAfter(1, 50);
			enterAfter(8, 25);
			enterAfter(1, 1);
			assertTrue(achievements.isAchievementLocked(Achievement.electronic));
			enterAfter(1, 25);
			// After the reset the run holds 1 + 8 = 9 days, the one-hour entry leaves it at 9, and
			// this 25-hour entry makes 10, the first count at which electronic is unlocked.
			assertFalse(achievements.isAchievementLocked(Achievement.electronic));
		});
	}

	/** Enters the game again, times times, each time hours after the last counted entry. */
	private void enterAfter(int times, int hours)
	{
		Preferences prefs = GameSettings.getInstance().prefs();
		for (int i = 0; i < times; i++)
		{
			// The very first entry has no stored time, so nothing is shifted and that entry counts
			// as it is.
			if (prefs.contains("last-enter-time"))
				prefs.putLong("last-enter-time", prefs.getLong("last-enter-time") - hours * 3600000L);
			achievements.enterToGame();
		}
	}
}
