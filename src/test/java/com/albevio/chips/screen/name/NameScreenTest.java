/*
 * Drives the name screen in a fresh game. A cancelled name dialog must block the sex choice and
 * keep the player on this screen. A typed name plus a tap on the female button must then reach the
 * menu, store the name and sex, and set the install time.
 */
package com.albevio.chips.screen.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.screen.menu.MenuScreen;

public class NameScreenTest
{
	@Test
	public void enterNameAndSex()
	{
		Steps.freshGame(200);
		TestGame.show(NameScreen.class);

		// The text dialog is cancelled: the name stays empty and a tap on a sex is refused.
		Steps.type("MessageListener", null);
		Steps.tap("SexClickListener");
		assertNotNull("the empty name is refused with a message", Steps.dialog());
		assertTrue(TestGame.screen() instanceof NameScreen);
		// The refused tap leaves the stored name at the value the fresh game gave the player.
		assertEquals("Тест", Steps.player().getName());
		// Closes the refusal message so that the next input reaches the name screen.
		Steps.yes();

		Steps.type("MessageListener", "Аня");
		TestGame.click(TestGame.screen().findByName("female"));
		assertTrue(TestGame.screen() instanceof MenuScreen);
		assertEquals("Аня", Steps.player().getName());
		assertFalse(Steps.player().isMale());
		long installTime = GameSettings.getInstance().prefs().getLong("install-time", 0);
		// One minute of slack lets a slow run still pass while proving the install time was
		// written during this test.
		assertTrue("the one-month achievement starts counting now", System.currentTimeMillis() - installTime < 60000);
	}
}
