/*
 * Starts a fresh game, records the platform commands, taps the link actors on two screens and
 * checks that the commands arrive in the order of the taps.
 */
package com.albevio.chips.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.screen.about.AboutScreen;
import com.albevio.chips.screen.menu.ourgames.GameItem;
import com.albevio.chips.screen.menu.ourgames.OurGamesScreen;
import com.albevio.chips.screen.settings.SettingsScreen;

/** The about and our-games screens hand their links to the platform layer. */
public class CommandTest
{
	@Test
	public void linksGoToThePlatform() throws Exception
	{
		Steps.freshGame(200);
		// Recording starts after the reset, so only commands from the taps below are captured.
		List<Command> sent = Steps.recordCommands();
		TestGame.show(AboutScreen.class);
		Steps.tap("GoVkListener");
		Steps.tap("AlbevioPageListener");
		Steps.tap("GoBackListener");
		// Back from the about screen has to lead to the settings screen.
		assertTrue(TestGame.screen() instanceof SettingsScreen);

		TestGame.show(OurGamesScreen.class);
		Steps.tap("SmashStickersClickListener");
		// "Touch" answers a tap on any of its parts, here its icon.
		TestGame.click(Steps.all(GameItem.class).get(2).getIconImage());
		// List equality checks order, so each command must match the tap that produced it.
		assertEquals(Arrays.asList(Command.GO_VK, Command.GO_TO_ALBEVIO, Command.GO_SMASH_STICKERS_PAGE,
				Command.GO_TOUCH_PAGE), sent);
	}
}
