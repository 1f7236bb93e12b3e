/*
 * Taps through the menu and the screens reached from it as a player would, using the helper to,
 * which taps a listener and asserts the screen that follows. It covers the one-time rewards and
 * the saving of settings. It covers the profile, also when it is opened from a round, and the
 * reset that keeps only the name. It covers the friends' tournament, from the stakes to the
 * knock-out dialogs on the stats screen.
 */
package com.albevio.chips.screen.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.albevio.chips.Chips;
import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.android.Command;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.UefaSettings;
import com.albevio.chips.common.detail.MoneyPanel;
import com.albevio.chips.common.gamemode.GameMode;
import com.albevio.chips.common.gamemode.GameModeSettings;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.about.AboutScreen;
import com.albevio.chips.screen.achievement.Achievement;
import com.albevio.chips.screen.achievement.AchievementScreen;
import com.albevio.chips.screen.bid.BidScreen;
import com.albevio.chips.screen.boxes.BoxStorage;
import com.albevio.chips.screen.boxes.BoxesScreen;
import com.albevio.chips.screen.friendstats.FriendStatsScreen;
import com.albevio.chips.screen.gamemode.GameModeScreen;
import com.albevio.chips.screen.humanbid.HumanBidScreen;
import com.albevio.chips.screen.humansetup.CountPanel;
import com.albevio.chips.screen.humansetup.HumanSetupScreen;
import com.albevio.chips.screen.menu.ourgames.OurGamesScreen;
import com.albevio.chips.screen.settings.SettingsScreen;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Array;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

/** The menu, game mode, settings and friends' stake screens, tapped through as a player would. */
public class MenuScreenTest
{
	@Test
	public void menuLeadsToEveryScreenAndBack()
	{
		// With a chip, so the bid screen shows no message that would stay over it.
		Steps.freshGame(200, "1box-1");
		TestGame.show(MenuScreen.class);
		to("PlayClickListener", GameModeScreen.class);
		to("PcClickListener", BidScreen.class);
		// Choosing the computer also records GameMode.PC as the mode.
		assertEquals(GameMode.PC, GameModeSettings.getInstance().getMode());
		// The game mode screen is shown directly between cases, so each button is tried from the
		// same screen.
		TestGame.show(GameModeScreen.class);
		to("FriendsClickListener", HumanSetupScreen.class);
		TestGame.show(GameModeScreen.class);
		to("GoBackClickedListener", MenuScreen.class);

		to("AlbumsClickListener", BoxesScreen.class);
		to("GoBackClickedListener", MenuScreen.class);
		to("AchievementsClickListener", AchievementScreen.class);
		to("ReturnListener", MenuScreen.class);
		to("OurGamesClickListener", OurGamesScreen.class);
		to("GoBackListener", MenuScreen.class);
		// Settings -> About -> Settings still goes back to the menu.
		to("SettingsListener", SettingsScreen.class);
		to("AboutClickListener", AboutScreen.class);
		to("GoBackListener", SettingsScreen.class);
		to("GoBackListener", MenuScreen.class);
	}

	@Test
	public void groupAndRatingPayOnce() throws Exception
	{
		// The money starts at 200, so the rewards can be read off exactly.
		Steps.freshGame(200);
		List<Command> sent = Steps.recordCommands();
		TestGame.show(MenuScreen.class);
		Steps.tap("VkClickListener");
		Steps.tap("VkClickListener");
		Steps.tap("RateClickListener");
		Steps.tap("RateClickListener");
		// Both buttons were tapped twice, yet the money rises only from 200 to 600. The second
		// taps pay nothing, and the money panel shows the same amount.
		assertEquals(600, Steps.player().getMoneyCount());
		assertEquals(600, Steps.actor(MoneyPanel.class).getMoneyCount());
		// The command is still sent on every tap; only the payment happens once.
		assertEquals(Arrays.asList(Command.GO_VK, Command.GO_VK, Command.RATE_FOR_GAME, Command.RATE_FOR_GAME), sent);
	}

	@Test
	public void settingsAreSavedAndTheProfileRenamesThePlayer() throws Exception
	{
		Steps.freshGame(200);
		TestGame.show(MenuScreen.class);
		to("SettingsListener", SettingsScreen.class);
		Steps.tap("MusicClickListener");
		Steps.tap("SoundClickListener");
		Steps.tap("HandAnimationClickListener");
		// The libGDX desktop backend keeps Preferences as XML under the user's home in .prefs. The
		// three switches must be written there already after the taps.
		String saved = new String(Files.readAllBytes(new File(System.getProperty("user.home"), ".prefs/caps-prefs").toPath()), "UTF-8");
		for (String key : new String[] { "music", "sound", "hand-animation" })
			assertTrue(key, saved.contains("<entry key=\"" + key + "\">false</entry>"));
		// Music is switched back on, so after leaving and reopening, music shows on while sound
		// still shows off.
		Steps.tap("MusicClickListener");
		to("GoBackListener", MenuScreen.class);
		to("SettingsListener", SettingsScreen.class);
		assertEquals(tr("Музыка") + ": " + tr("Вкл"), text("MusicClickListener"));
		assertEquals(tr("Эффекты") + ": " + tr("Выкл"), text("SoundClickListener"));

		Steps.tap("ProfileClickListener");
		// With an empty name, back shows a dialog and stays on the settings screen until OK.
		Steps.type("NameInputListener", "");
		Steps.tap("GoBackListener");
		assertTrue("an empty name is refused", TestGame.screen() instanceof SettingsScreen);
		Steps.yes();
		Steps.type("NameInputListener", "Петя");
		// female returns the second sex button.
		TestGame.click(female());
		to("GoBackListener", MenuScreen.class);
		assertEquals("Петя", Steps.player().getName());
		assertFalse(Steps.player().isMale());
	}

	@Test
	public void profileFromARoundReturnsToTheSameRound()
	{
		Steps.freshGame(200, "1box-1");
		TestGame.show(BidScreen.class);
		Steps.tap("MoveChipToBidListener");
		to("PlayClickListener", UEFAScreen.class);
		// The seat list is read before the name change, so the only difference afterwards is the
		// new name in place of the old one.
		String seats = TestGame.call(() -> Chips.game().sm().getScreen(UEFAScreen.class).getUnorderedPlayers().toString());
		to("ProfileListener", SettingsScreen.class);
		Steps.type("NameInputListener", "Петя");
		to("GoBackListener", UEFAScreen.class);
		assertEquals(seats.replace("Тест", "Петя"),
				TestGame.call(() -> Chips.game().sm().getScreen(UEFAScreen.class).getUnorderedPlayers().toString()));
	}

	@Test
	public void resetTakesAllProgressButTheName()
	{
		Steps.freshGame(1000, "1box-1", "2box-1");
		TestGame.show(MenuScreen.class);
		to("SettingsListener", SettingsScreen.class);
		TestGame.run(() -> {
			// Progress beyond the fresh game: an unlocked box 2 and an unlocked collect50
			// achievement, both of which the reset must take away.
			BoxStorage.getInstance().setBoxLocked(2, false);
			AchieveSettings.getInstance().setAchievementLocked(Achievement.collect50, false);
		});
		Steps.tap("ResetClickListener");
		Steps.yes();
		Player me = Steps.player();
		assertEquals(Player.PLAYER_START_MONEY, me.getMoneyCount());
		// Reset gives back the start money and the first three chips of box 1, relocks box 2 and
		// keeps box 1 open.
		assertEquals("[1box-1, 1box-2, 1box-3]", me.getChipNames().toString());
		assertEquals("Тест", me.getName());
		assertTrue(BoxStorage.getInstance().isBoxLocked(2));
		assertFalse(BoxStorage.getInstance().isBoxLocked(1));
		assertTrue(AchieveSettings.getInstance().isAchievementLocked(Achievement.collect50));
	}

	@Test
	public void friendsStakeFromEachPlayerUntilOneHasAll() throws Exception
	{
		Steps.freshGame(200);
		TestGame.show(HumanSetupScreen.class);
		TextField friend = Steps.actor(TextField.class);
		// The friend's name is set on the screen's text field before the count is chosen.
		TestGame.run(() -> friend.setText("Коля"));
		// Two players with 3 chips each stake 2 each.
		TestGame.click(countButton(1));
		assertTrue(TestGame.screen() instanceof HumanBidScreen);
		TestGame.click(countButton(1));
		assertTrue(TestGame.screen() instanceof UEFAScreen);
		Array<Player> players = UefaSettings.getInstance().getPlayers();
		assertEquals(2, players.size);
		for (Player p : players)
		{
			// Each player keeps 3 - 2 = 1 chip and has 2 in the current game.
			assertEquals(1, p.getChipNames().size);
			assertEquals(2, p.getChipsForCurrentGame().size);
		}

		// A stake above what a player owns takes all he has.
		TestGame.show(HumanBidScreen.class);
		// The first player owns only 1 chip, so the stake of button 3 takes just that one.
		TestGame.click(countButton(3));
		assertEquals(0, players.get(0).getChipNames().size);
		assertEquals(1, players.get(0).getChipsForCurrentGame().size);

		// Коля won the chips of the round: the other player is out and the tournament is over.
		TestGame.run(() -> players.get(0).addChipName("1box-1"));
		TestGame.show(HumanBidScreen.class);
		assertEquals(1, players.size);
		assertNotNull(Steps.dialog());
		Steps.yes();
		assertTrue(TestGame.screen() instanceof MenuScreen);

		// A round that knocks out two of three on the stats screen: a dialog each, then one winner,
		// and the next tournament's stats show none of them.
		TestGame.run(() -> {
			// Two new players without chips are added, so the stats screen knocks out both of
			// them.
			for (String name : new String[] { "Петя", "Вася" })
			{
				Player out = new Player();
				out.setName(name);
				players.add(out);
			}
		});
		TestGame.show(FriendStatsScreen.class);
		Steps.waitUntil(() -> Steps.all(Dialog.class).size == 2);
		Steps.yes();
		Steps.yes();
		// The wait gives a delayed dialog time to appear before the count is checked.
		Thread.sleep(1500);
		assertEquals(1, Steps.all(Dialog.class).size);
		Steps.yes();
		assertTrue(TestGame.screen() instanceof MenuScreen);

		// Continue right after the last OK: the bid screen announces the winner, and the check that
		// OK scheduled does not fire on the next tournament's stats, which show only their own
		// knock-out first.
		TestGame.show(FriendStatsScreen.class);
		Steps.waitUntil(() -> Steps.all(Dialog.class).size == 2);
		Steps.yes();
		Steps.yes();
		Steps.tap("GoBackClickListener");
		Steps.yes();
		assertTrue(TestGame.screen() instanceof MenuScreen);
		TestGame.run(() -> {
			Player out = new Player();
			out.setName("Петя");
			players.add(out);
		});
		// One new player without chips is added, so this tournament has only one knock-out, and
		// exactly one dialog may show.
		TestGame.show(FriendStatsScreen.class);
		// After the wait, a check left over from the earlier OK would have shown an extra dialog.
		Thread.sleep(1500);
		assertEquals(1, Steps.all(Dialog.class).size);
	}

	private static void to(String listener, Class<? extends AbstractScreen> screen)
	{
		Steps.tap(listener);
		// The message names the screen actually reached, which helps when a tap leads elsewhere.
		assertTrue(listener + " leads to " + screen.getSimpleName() + ", not " + TestGame.screen(), screen.isInstance(TestGame.screen()));
	}

	private static Actor countButton(final int index)
	{
		// One frame lets the screen build its count panel before the button is read.
		TestGame.frames(1);
		return TestGame.call(() -> Steps.actor(CountPanel.class).getChildren().get(index));
	}

	/** The second of the two sex buttons of the profile. */
	private static Actor female()
	{
		// The last actor that itself carries the listener wins, and that is the second sex button.
		Actor female = null;
		for (Actor actor : Steps.all(Actor.class))
			if (Steps.find(actor, "SexClickListener") == actor)
				female = actor;
		return female;
	}

	private static String text(String listener)
	{
		// Searches the whole stage for the label that carries this listener.
		return ((Label) Steps.find(null, listener)).getText().toString();
	}

	private static String tr(String key)
	{
		// Texts on screen are translated, so the expected texts go through the same translator.
		return Chips.game().lc().translate(key);
	}
}
