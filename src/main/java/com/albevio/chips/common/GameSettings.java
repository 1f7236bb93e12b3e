/*
 * Lazily created singleton that opens the preferences file the other settings classes share. It
 * keeps one-shot navigation values in memory, where each pop method returns the value and clears
 * it. Players are stored as libGDX JSON under a key; a key with no player data gets fresh data
 * saved at once. One-time rewards of 200 money are guarded by preference flags.
 */
package com.albevio.chips.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.albevio.chips.Chips;
import com.albevio.chips.android.Command;
import com.albevio.chips.player.Player;
import com.albevio.chips.player.PlayerData;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class GameSettings {
	/**
	 * Read when the singleton is first created, so a change takes effect only before that.
	 */
	public static String PREFERENCES_NAME = "caps-prefs";
	
	private static GameSettings instance;

	private Preferences prefs;
	private Class<? extends AbstractScreen> nextScreen;

	private boolean lastScreenIsBidScreen;

	private GameSettings() {
		prefs = Gdx.app.getPreferences(GameSettings.PREFERENCES_NAME);
	}

	public static GameSettings getInstance() {
		if (instance == null) {
			instance = new GameSettings();
		}
		return instance;
	}

	public Preferences prefs() {
		return prefs;
	}

	public void lastScreenIsBidScreen() {
		this.lastScreenIsBidScreen = true;
	}

	/**
	 * One-shot: returns the flag and clears it, so a second call gives false until
	 * lastScreenIsBidScreen runs again.
	 */
	public boolean popIsLastScreenIsBidScreen() {
		boolean result = this.lastScreenIsBidScreen;
		lastScreenIsBidScreen = false;
		return result;
	}

	public void setReturnScreen(Class<? extends AbstractScreen> nextScreen) {
		this.nextScreen = nextScreen;
	}

	/**
	 * Clears the stored screen; getNextScreen reads it without clearing.
	 */
	public Class<? extends AbstractScreen> popNextScreen() {
		Class<? extends AbstractScreen> result = this.nextScreen;
		this.nextScreen = null;
		return result;
	}

	public Class<? extends AbstractScreen> getNextScreen() {
		return this.nextScreen;
	}

	public void savePlayer(String name, Player player) {
		prefs.putString(name, JsonWorker.JSON.toJson(player.getPlayerData()));
		prefs.flush();
	}

	/**
	 * No flush, so the data reaches storage only on a later flush.
	 */
	public void saveMyPlayerWithoutFlush(Player player) {
		prefs.putString("my-player",
			JsonWorker.JSON.toJson(player.getPlayerData()));
	}

	public Player loadPlayer(String name) {
		PlayerData result = JsonWorker.JSON.fromJson(PlayerData.class, prefs.getString(
			name, ""));
		Player toReturn = new Player();
		toReturn.setPlayerData(result);
		// When the stored data yields no player, fresh data is made and saved under the name. Only
		// "my-player" gets the start money; other names start with the defaults.
		if (result == null) {
			PlayerData newData = new PlayerData();
			if (name.equals("my-player")) {
				newData.money = Player.PLAYER_START_MONEY;
			}
			toReturn.setPlayerData(newData);
			savePlayer(name, toReturn);
		}
		return toReturn;
	}

	public void saveMyPlayer(Player player) {
		savePlayer("my-player", player);
	}

	public Player loadMyPlayer() {
		return loadPlayer("my-player");
	}

	public void setHandAnimation(boolean handAnimation) {
		prefs.putBoolean("hand-animation", handAnimation);
		prefs.flush();
	}

	public boolean isHandAnimation() {
		return prefs.getBoolean("hand-animation", true);
	}

	public void rateForGame() {
		// The command is sent on every call; the 200 reward and flag are applied only the first
		// time.
		Chips.game().sendCommand(Command.RATE_FOR_GAME);
		if (!this.isGameRated()) {
			Player myPlayer = getInstance().loadMyPlayer();
			myPlayer.addMoney(200);
			getInstance().saveMyPlayer(myPlayer);
			prefs.putBoolean("rate-for-game", true);
			prefs.flush();
		}
	}

	public boolean isGameRated() {
		return prefs.getBoolean("rate-for-game", false);
	}

	public void VKClicked() {
		// The flag is set before the reward, and saveMyPlayer flushes both, so the reward is paid
		// once.
		if (prefs.getBoolean("vk-clicked", false) == false) {
			prefs.putBoolean("vk-clicked", true);
			Player myPlayer = getInstance().loadMyPlayer();
			myPlayer.addMoney(200);
			getInstance().saveMyPlayer(myPlayer);
			prefs.flush();
		}
	}

	public String getLanguage() {
		return prefs.getString("language", "unknown");
	}

	public void setLanguage(String language) {
		prefs.putString("language", language);
		prefs.flush();
	}
}
