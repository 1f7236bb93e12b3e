/*
 * Eagerly created singleton that keeps achievement state in the preferences shared through
 * GameSettings. Each achievement is a boolean under "achieve-" plus its name, and a missing key
 * means locked. Unlocking a locked achievement plays a sound and notifies the registered
 * listeners. The check methods unlock achievements from the stored install time, a daily entry
 * streak, collection totals and a win streak.
 */
package com.albevio.chips.common;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.screen.achievement.Achievement;
import com.albevio.chips.screen.achievement.listener.AchievementListener;
import com.albevio.chips.screen.achievement.listener.AchievementSubject;
import com.albevio.chips.screen.boxes.BoxStorage;

/**
 * Хранилище данных об ачивках
 */
public class AchieveSettings implements AchievementSubject {

	/**
	 * 86,400,000 ms fits in an int. The month constant needs the long literal because 30 days is
	 * 2,592,000,000 ms, which is above the int maximum.
	 */
	public static final long ONE_DAY_IN_MS = 1000 * 60 * 60 * 24;
	public static final long ONE_MONTH_IN_MILISECONDS = 1000l * 60 * 60 * 24 * 30;

	/**
	 * Built when the class loads; the constructor reaches GameSettings, which uses Gdx.app, so
	 * this class must not load before the app exists.
	 */
	private static AchieveSettings instance = new AchieveSettings();

	private Preferences prefs;
	private Array<AchievementListener> achieveListeners;

	private AchieveSettings() {
		prefs = GameSettings.getInstance().prefs();
		achieveListeners = new Array<AchievementListener>();
	}

	public static AchieveSettings getInstance() {
		return instance;
	}

	/**
	 * @param a
	 *          Ачивка
	 * @return Заблокирована ли она
	 */
	public boolean isAchievementLocked(Achievement a) {
		// Default true: an achievement never stored counts as locked.
		return prefs.getBoolean("achieve-" + a, true);
	}

	/**
	 * Установить ачивке статус заблокирована/не заблокирована
	 * 
	 * @param a
	 *          Ачивка
	 * @param locked
	 *          статус
	 */
	public void setAchievementLocked(Achievement a, boolean locked) {
		// Sound and notification happen only on a locked-to-unlocked change, so repeated unlocks
		// are silent. Listeners run before the new value is written, so inside a listener the
		// achievement still reads as locked.
		if (!locked && isAchievementLocked(a)) {
			Sounds.getInstance().playSoundIfEnabled("achievement-complete.mp3");
			notifyAchievementListeners(a);
		}
		prefs.putBoolean("achieve-" + a, locked);
		prefs.flush();
	}

	@Override
	public void addAchivementListener(AchievementListener l) {
		this.achieveListeners.add(l);
	}

	@Override
	public void removeAchievementListener(AchievementListener l) {
		this.achieveListeners.removeValue(l, true);
	}

	@Override
	public void notifyAchievementListeners(Achievement a) {
		for (AchievementListener l : achieveListeners) {
			l.achievementCompleted(a);
		}
	}

	/**
	 * Время при первом запуске игры
	 */
	public void setInstallTime(long installTime) {
		prefs.putLong("install-time", installTime);
		prefs.flush();
	}

	/**
	 * With no stored install time the default Long.MAX_VALUE makes the difference hugely negative,
	 * so nothing unlocks.
	 */
	public void checkForOneMonth() {
		if (System.currentTimeMillis()
			- prefs.getLong("install-time", Long.MAX_VALUE) >= ONE_MONTH_IN_MILISECONDS) {
			this.setAchievementLocked(Achievement.chips, false);
		}
	}

	public void enterToGame() {
		// On first entry lastEnterTime defaults to 0, so the count starts at 1 and the time is
		// stored.
		int count = prefs.getInteger("enter-count", 1);
		// No flush here, so the streak data is written only when a later flush runs, such as the
		// one in setAchievementLocked.
		long currentTime = System.currentTimeMillis();
		long lastEnterTime = prefs.getLong("last-enter-time", 0);
		long elapsedTime = currentTime - lastEnterTime;
		// Entries less than a day after the last counted one change nothing. From one to two days
		// later the streak grows and the time moves; with daily entries the fifth unlocks
		// tamagochi and the tenth electronic.
		if (elapsedTime >= ONE_DAY_IN_MS
			&& elapsedTime <= ONE_DAY_IN_MS * 2) {
			prefs.putLong("last-enter-time", currentTime);
			count++;
		} else if (elapsedTime > ONE_DAY_IN_MS * 2) {
			prefs.putLong("last-enter-time", currentTime);
			count = 1;
		}
		prefs.putInteger("enter-count", count);
		if (count >= 5) {
			this.setAchievementLocked(Achievement.tamagochi, false);
		}
		if (count >= 10) {
			this.setAchievementLocked(Achievement.electronic, false);
		}
	}

	public void checkForAllChipsCollected(int totalChipCountInMyPlayer) {
		// Unlocks only on exact equality with the storage's total chip count.
		if (totalChipCountInMyPlayer == ChipStorage.getInstance()
			.getTotalChipCount()) {
			setAchievementLocked(Achievement.allchips, false);
		}
	}

	public void checkForAllBoxesCollected() {
		if (BoxStorage.getInstance().getTotalBoxCount() == BoxStorage.getInstance()
			.getUnlockedBoxCount()) {
			setAchievementLocked(Achievement.allboxes, false);
		}
	}

	/**
	 * Re-locks every achievement and sets the install time to Long.MAX_VALUE so the month check
	 * cannot fire. The enter and win counts are kept.
	 */
	public void reset() {
		for (Achievement a : Achievement.values()) {
			prefs.putBoolean("achieve-" + a, true);
		}
		prefs.putLong("install-time", Long.MAX_VALUE);
		prefs.flush();
	}

	public void uefaResult(boolean win) {
		if (!win) {
			prefs.putInteger("uefa-win-count", 0);
			prefs.flush();
		} else {
			int prevWinCount = prefs.getInteger("uefa-win-count", 0);
			prevWinCount++;
			prefs.putInteger("uefa-win-count", prevWinCount);
			prefs.flush();
			// The check is for exactly 5, so the sixth and later wins in a row do not call the
			// unlock again; any loss resets the count to 0.
			if (prevWinCount == 5) {
				setAchievementLocked(Achievement.uefa5, false);
			}
		}
	}
}
