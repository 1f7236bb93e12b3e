/*
 * Click listener that shows a fixed screen class through the game's screen manager each time its
 * actor is clicked, without storing a return target.
 */
package com.albevio.chips.common;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class GoToScreenListener extends ClickListener {

	private Class<? extends AbstractScreen> destinationScreen;

	public GoToScreenListener(Class<? extends AbstractScreen> destinationScreen) {
		this.destinationScreen = destinationScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Chips.game().sm().showScreen(destinationScreen);
	}
}
