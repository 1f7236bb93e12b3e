/*
 * Keeps one process-wide current game mode in an eagerly created singleton. It starts as PC and
 * changes only through setMode.
 */
package com.albevio.chips.common.gamemode;

public class GameModeSettings {
	private static GameModeSettings instance = new GameModeSettings();

	public static GameModeSettings getInstance() {
		return instance;
	}

	private GameMode currentMode = GameMode.PC;

	public GameMode getMode() {
		return currentMode;
	}

	public void setMode(GameMode mode) {
		currentMode = mode;
	}

	private GameModeSettings() {
	}

}
