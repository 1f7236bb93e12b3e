/*
 * Eagerly created singleton for audio, with sound and music switches kept in the shared
 * preferences and both enabled by default. Sound effects play only when sound is on. The looping
 * background track is started or stopped to match the music setting.
 */
package com.albevio.chips.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.albevio.chips.Chips;

public class Sounds {

	public static final String[] CLICK_NAMES = new String[] { "click1.mp3",
		"click2.mp3", "click3.mp3" };

	private static Sounds instance = new Sounds();

	private Preferences prefs;

	private Sounds() {
		prefs = GameSettings.getInstance().prefs();
	}

	public static Sounds getInstance() {
		return instance;
	}

	public boolean isSound() {
		return prefs.getBoolean("sound", true);
	}

	public void setSoundEnabled(boolean isEnabled) {
		prefs.putBoolean("sound", isEnabled);
		prefs.flush();
	}

	/**
	 * @return Включена ли музыка
	 */
	public boolean isMusic() {
		return prefs.getBoolean("music", true);
	}

	/**
	 * Метод сохраняет настройку музыки и включает/выключает музыку в зависимости от неё
	 */
	public void setMusicEnabled(boolean isEnabled) {
		prefs.putBoolean("music", isEnabled);
		prefs.flush();
		updateMusicState();
	}

	public void updateMusicState() {
		// Skipped when no libGDX application exists, so it does nothing outside a running app.
		if (Gdx.app != null) {
			Music music = Chips.game().res().music().getMusic("background.mp3");
			if (music != null) {
				if (this.isMusic()) {
					// Checked first so a track that is already playing is not restarted.
					if (!music.isPlaying())
						music.play();
					if (!music.isLooping())
						music.setLooping(true);
				} else {
					music.stop();
				}
			}
		}
	}

	public void playClick() {
		// MathUtils.random(int) includes its upper bound, so indices 0 to 2 pick any of the three
		// clicks.
		playSoundIfEnabled(CLICK_NAMES[MathUtils.random(CLICK_NAMES.length - 1)]);
	}

	/**
	 * Если звук включен в настройках, то он будет проигран
	 */
	public void playSoundIfEnabled(String soundName) {
		if (isSound()) {
			Chips.game().res().sounds().getSound(soundName).play();
		}
	}

	/**
	 * Кратковременно останавливает музыку но не отключает ее
	 */
	public void pauseMusic() {
		Music music = Chips.game().res().music().getMusic("background.mp3");
		// Pause keeps the position, so a later updateMusicState with music on resumes the track
		// through play.
		music.pause();
	}
}
