/*
 * Holds one FAQ window, loaded when the class is first used, into which a FAQPanel is inserted.
 * Its close child hides it, and getFaqPanel prepares that same instance for every caller.
 */
package com.albevio.chips.screen.faq;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.actor.simple.SimpleActor;

public class FaqUtils {

	private static SimpleActor faqPanel = (SimpleActor) Chips.game().res().actors().getActor("faq-window");
	
	static {
		((Group)faqPanel.findActor("panel")).addActor(new FAQPanel());
		// Closing only hides the window and leaves it attached; it is detached from its parent on
		// the next getFaqPanel call.
		faqPanel.findActor("close").addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				faqPanel.setVisible(false);
			}
		});
	}
	
	/**
	 * Detaches the window from its current parent and shows it again, so a caller can add it to
	 * its own screen.
	 */
	public static final SimpleActor getFaqPanel() {
		faqPanel.remove();
		faqPanel.setVisible(true);
		return faqPanel;
	}
}
