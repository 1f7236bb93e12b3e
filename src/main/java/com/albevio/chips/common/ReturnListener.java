/*
 * Click listener for back buttons: goes to the screen stored with GameSettings.setReturnScreen, or
 * to a default screen when none is stored.
 */
package com.albevio.chips.common;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class ReturnListener extends ClickListener {
	
	private Class<? extends AbstractScreen> defaultScreen;
	
	public ReturnListener(Class<? extends AbstractScreen> defaultScreen) {
		this.defaultScreen = defaultScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// popNextScreen clears the stored target, so it is used for one click only; after that,
		// clicks go to the default screen until a new target is set.
		Class<? extends AbstractScreen> returnScreen = GameSettings.getInstance().popNextScreen();
		if (returnScreen == null) {
			Chips.game().sm().showScreen(defaultScreen);
		} else {
			Chips.game().sm().showScreen(returnScreen);
		}
	}
}
