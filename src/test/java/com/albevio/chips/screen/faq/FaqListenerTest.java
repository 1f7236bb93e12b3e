/*
 * Opens the FAQ window from the bid screen and closes it with the back key. Closing the window
 * must not leave the screen.
 */
package com.albevio.chips.screen.faq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.screen.bid.BidScreen;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class FaqListenerTest
{
	@Test
	public void faqWindowOpensAndCloses()
	{
		Steps.freshGame(200, "1box-1");
		TestGame.show(BidScreen.class);
		Steps.tap("FaqListener");
		// The FAQ window takes the keyboard focus when it opens, so it is reached through the
		// stage's focus.
		Actor window = TestGame.screen().getStage().getKeyboardFocus();
		assertTrue(window.isVisible());
		assertNotNull("the questions are in the window", Steps.actor(FAQPanel.class));

		// Back closes the window and leaves the screen as it is.
		Steps.key(Keys.ESCAPE);
		assertFalse(window.isVisible());
		assertTrue(TestGame.screen() instanceof BidScreen);
	}
}
