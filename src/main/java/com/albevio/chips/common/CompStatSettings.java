/*
 * Eagerly created singleton of player statistics kept in the shared GameSettings preferences.
 * Every setter flushes at once, and the increase methods read the stored value, add to it and
 * write it back. The list of chips won in a round is held only in memory.
 */
package com.albevio.chips.common;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

public class CompStatSettings {

	private static CompStatSettings instance = new CompStatSettings();
	private Preferences prefs;
	/**
	 * Not persisted; the setter stores the caller's array itself, so later changes the caller
	 * makes are seen here.
	 */
	private Array<String> wonChips;

	private CompStatSettings() {
		prefs = GameSettings.getInstance().prefs();
		wonChips = new Array<String>();
	}

	public static CompStatSettings getInstance() {
		return instance;
	}

	public void setMaxChipCountAtTime(int count) {
		prefs.putInteger("max-chip-count-at-time", count);
		prefs.flush();
	}

	public int getMaxChipCountAtTime() {
		return prefs.getInteger("max-chip-count-at-time", 0);
	}

	public void setTotalWonChipCount(int count) {
		prefs.putInteger("total-won-chip-count", count);
		prefs.flush();
	}

	public int getTotalWonChipCount() {
		return prefs.getInteger("total-won-chip-count", 0);
	}

	public void increaseTotalWonChipCount(int count) {
		// For example, a stored 7 and count 3 store 10, flushed at once.
		this.setTotalWonChipCount(getTotalWonChipCount() + count);
	}

	public void setTotalLooseChipCount(int count) {
		prefs.putInteger("total-loose-chip-count", count);
		prefs.flush();
	}

	public void increaseTotalLooseChipCount(int count) {
		setTotalLooseChipCount(getTotalLooseChipCount() + count);
	}

	public int getTotalLooseChipCount() {
		return prefs.getInteger("total-loose-chip-count", 0);
	}

	public void setTotalEarnedMoney(int count) {
		prefs.putInteger("total-earned-money", count);
		prefs.flush();
	}

	public int getTotalEarnedMoney() {
		return prefs.getInteger("total-earned-money", 0);
	}

	public void setChipCountAtRound(int count) {
		prefs.putInteger("chip-count-at-round", count);
		prefs.flush();
	}

	public int getChipCountAtRound() {
		return prefs.getInteger("chip-count-at-round", 0);
	}

	public Array<String> getWonInRoundChips() {
		return wonChips;
	}

	public void setWonInRoundChips(Array<String> chips) {
		this.wonChips = chips;
	}
}
