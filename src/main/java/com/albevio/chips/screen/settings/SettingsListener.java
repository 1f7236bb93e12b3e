/*
 * A reusable click listener for settings buttons: it records on the settings screen which screen
 * to return to, and whether to update it, before showing that screen.
 */
package com.albevio.chips.screen.settings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

/**
 * Opens the settings screen, which later returns to the given screen.
 */
public class SettingsListener extends ClickListener {

	private Class<? extends AbstractScreen> returnScreen;
	private boolean needUpdateScreenOnReturn;

	public SettingsListener(Class<? extends AbstractScreen> returnScreen) {
		// Without the flag, the return screen comes back without an update.
		this(returnScreen, false);
	}

	public SettingsListener(Class<? extends AbstractScreen> returnScreen, boolean needUpdateScreenOnReturn) {
		this.returnScreen = returnScreen;
		this.needUpdateScreenOnReturn = needUpdateScreenOnReturn;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The return target is set first, so the settings screen already knows it when Back is
		// pressed.
		Chips.game().sm().getScreen(SettingsScreen.class).setReturnScreen(returnScreen, needUpdateScreenOnReturn);
		Chips.game().sm().showScreen(SettingsScreen.class);
	}
}
