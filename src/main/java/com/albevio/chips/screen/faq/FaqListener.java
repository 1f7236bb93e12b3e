/*
 * Click handler that opens the shared FAQ window over a given screen and lets Escape or Back hide
 * it.
 */
package com.albevio.chips.screen.faq;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.common.Sounds;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class FaqListener extends ClickListener {
	private AbstractScreen screen;
	
	public FaqListener(AbstractScreen screen) {
		this.screen = screen; 
	}
	@Override
	public void clicked(InputEvent event, float x, float y) {
		Sounds.getInstance().playClick();
		// getFaqPanel detaches the single shared window and makes it visible, so it can be added
		// to this screen even if another screen showed it last.
		final Actor faqPanel = FaqUtils.getFaqPanel();
		screen.addActorToCenter(faqPanel);
		// Keyboard focus is needed for the keyDown listener below to receive Escape or Back.
		screen.getStage().setKeyboardFocus(faqPanel);
		// The window is shared, so any key listener left from an earlier click is removed and only
		// one is attached per opening.
		faqPanel.clearListeners();
		faqPanel.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
					faqPanel.setVisible(false);
				}
				return super.keyDown(event, keycode);
			}
		});
	}
	
}
