package com.albevio.chips.screen.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;

import com.albevio.chips.Chips;
import com.albevio.chips.TestGame;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.Sounds;
import com.albevio.chips.common.UefaSettings;
import com.albevio.chips.common.gamemode.GameMode;
import com.albevio.chips.common.gamemode.GameModeSettings;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.about.AboutScreen;
import com.albevio.chips.screen.achievement.Achievement;
import com.albevio.chips.screen.achievement.AchievementScreen;
import com.albevio.chips.screen.bid.BidScreen;
import com.albevio.chips.screen.boxes.BoxStorage;
import com.albevio.chips.screen.boxes.BoxesScreen;
import com.albevio.chips.screen.gamemode.GameModeScreen;
import com.albevio.chips.screen.humanbid.HumanBidScreen;
import com.albevio.chips.screen.humansetup.CountPanel;
import com.albevio.chips.screen.humansetup.HumanSetupScreen;
import com.albevio.chips.screen.menu.ourgames.OurGamesScreen;
import com.albevio.chips.screen.preload.LangScreen;
import com.albevio.chips.screen.settings.SettingsListener;
import com.albevio.chips.screen.settings.SettingsScreen;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Array;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

/**
 * The menu, game mode, settings and friends' bid screens, tapped through as a player would.
 */
public class MenuScreenTest
{
	@BeforeClass
	public static void loadGame()
	{
		TestGame.start();
		if (!(TestGame.screen() instanceof LangScreen))
			return;
		// A saved language makes the language screen load everything at once.
		TestGame.run(() -> {
			GameSettings.getInstance().setLanguage("ru");
			Chips.game().setScreen(new LangScreen());
		});
		TestGame.waitFor(() -> !(TestGame.screen() instanceof LangScreen), 120000);
	}

	@Test
	public void menuLeadsToEveryScreenAndBack()
	{
		showMenu();
		tapAndExpect(label("Играть"), GameModeScreen.class);
		tapAndExpect(label("Игра с компьютером"), BidScreen.class);
		assertEquals(GameMode.PC, GameModeSettings.getInstance().getMode());
		TestGame.show(GameModeScreen.class);
		tapAndExpect(label("Игра с друзьями"), HumanSetupScreen.class);
		TestGame.show(GameModeScreen.class);
		tapAndExpect(backButton(), MenuScreen.class);

		tapAndExpect(label("Альбомы"), BoxesScreen.class);
		tapAndExpect(backButton(), MenuScreen.class);
		tapAndExpect(label("Достижения"), AchievementScreen.class);
		tapAndExpect(backButton(), MenuScreen.class);
		tapAndExpect(label("Наши игры"), OurGamesScreen.class);
		tapAndExpect(backButton(), MenuScreen.class);

		// Settings -> About -> Settings still returns to the menu.
		tapAndExpect(withListener(l -> l instanceof SettingsListener), SettingsScreen.class);
		tapAndExpect(label("О нас"), AboutScreen.class);
		tapAndExpect(backButton(), SettingsScreen.class);
		tapAndExpect(backButton(), MenuScreen.class);
	}

	@Test
	public void settingsTogglesAreSavedAndProfileChangesTheName()
	{
		showMenu();
		tapAndExpect(withListener(l -> l instanceof SettingsListener), SettingsScreen.class);
		boolean music = Sounds.getInstance().isMusic(), sound = Sounds.getInstance().isSound();
		boolean hand = GameSettings.getInstance().isHandAnimation();
		TestGame.click(label("Музыка"));
		TestGame.click(label("Эффекты"));
		TestGame.click(label("Анимация руки"));
		assertEquals(!music, Sounds.getInstance().isMusic());
		assertEquals(!sound, Sounds.getInstance().isSound());
		assertEquals(!hand, GameSettings.getInstance().isHandAnimation());
		assertTrue(text(label("Музыка")).endsWith(tr(music ? "Выкл" : "Вкл")));
		TestGame.click(label("Музыка"));
		assertEquals(music, Sounds.getInstance().isMusic());

		tapAndExpect(label("Профиль"), SettingsScreen.class);
		final TextField name = (TextField) find(a -> a instanceof TextField);
		TestGame.run(() -> name.setText(""));
		TestGame.click(backButton());
		// An empty name is refused and the screen stays.
		assertSame(SettingsScreen.class, TestGame.screen().getClass());
		tapAndExpect(okButton(), SettingsScreen.class);
		TestGame.run(() -> name.setText("Petya"));
		tapAndExpect(backButton(), MenuScreen.class);
		assertEquals("Petya", GameSettings.getInstance().loadMyPlayer().getName());
	}

	@Test
	public void resetTakesAllProgressButTheName()
	{
		TestGame.run(() -> {
			Player me = GameSettings.getInstance().loadMyPlayer();
			me.setName("Vasya");
			me.addMoney(1000);
			me.addChipName("2box-1");
			GameSettings.getInstance().saveMyPlayer(me);
			BoxStorage.getInstance().setBoxLocked(2, false);
			AchieveSettings.getInstance().setAchievementLocked(Achievement.collect50, false);
		});
		showMenu();
		tapAndExpect(withListener(l -> l instanceof SettingsListener), SettingsScreen.class);
		TestGame.click(label("Сбросить прогресс"));
		TestGame.click(okButton());
		Player me = GameSettings.getInstance().loadMyPlayer();
		assertEquals(Player.PLAYER_START_MONEY, me.getMoneyCount());
		assertEquals("[1box-1, 1box-2, 1box-3]", me.getChipNames().toString());
		assertEquals("Vasya", me.getName());
		assertTrue(BoxStorage.getInstance().isBoxLocked(2));
		assertFalse(BoxStorage.getInstance().isBoxLocked(1));
		assertTrue(AchieveSettings.getInstance().isAchievementLocked(Achievement.collect50));
	}

	@Test
	public void friendsStakeFromEachPlayerUntilOneHasAll()
	{
		TestGame.show(HumanSetupScreen.class);
		TestGame.frames(2);
		final TextField friend = (TextField) find(a -> a instanceof TextField);
		TestGame.run(() -> friend.setText("Kolya"));
		// Two players with 3 chips each.
		tapAndExpect(inCountPanel("3"), HumanBidScreen.class);
		tapAndExpect(inCountPanel("2"), UEFAScreen.class);
		Array<Player> players = UefaSettings.getInstance().getPlayers();
		assertEquals(2, players.size);
		for (Player p : players)
		{
			assertEquals(1, p.getChipNames().size);
			assertEquals(2, p.getChipsForCurrentGame().size);
		}

		// A stake above what a player owns takes all he has.
		TestGame.show(HumanBidScreen.class);
		tapAndExpect(inCountPanel("4"), UEFAScreen.class);
		assertEquals(0, players.get(0).getChipNames().size);
		assertEquals(1, players.get(0).getChipsForCurrentGame().size);

		// Kolya won the chips of the round: the other player is out and the tournament is over.
		TestGame.run(() -> players.get(0).addChipName("1box-1"));
		TestGame.show(HumanBidScreen.class);
		TestGame.frames(2);
		assertEquals(1, players.size);
		assertNotNull(find(a -> a instanceof MessageDialog));
		tapAndExpect(okButton(), MenuScreen.class);
	}

	private static void showMenu()
	{
		TestGame.show(MenuScreen.class);
		TestGame.frames(2);
	}

	private static void tapAndExpect(Actor actor, Class<? extends AbstractScreen> screen)
	{
		assertNotNull("nothing to tap before " + screen.getSimpleName(), actor);
		TestGame.click(actor);
		TestGame.waitFor(() -> screen.isInstance(TestGame.screen()), 5000);
		TestGame.frames(2);
	}

	private static String tr(String key)
	{
		return Chips.game().lc().translate(key);
	}

	private static String text(Actor label)
	{
		return ((Label) label).getText().toString();
	}

	private static Actor label(String key)
	{
		return find(a -> a instanceof Label && text(a).contains(tr(key)));
	}

	private static Actor inCountPanel(String number)
	{
		final Group panel = (Group) find(a -> a instanceof CountPanel);
		return TestGame.call(() -> find(panel, a -> a instanceof Label && text(a).equals(number)));
	}

	private static Actor backButton()
	{
		// The top panel's back button is its first cell.
		return find(a -> a instanceof com.albevio.chips.common.detail.uipanel.UiButtonPanel ? false
				: a.getParent() instanceof com.albevio.chips.common.detail.uipanel.UiButtonPanel
						&& a.getParent().getChildren().first() == a);
	}

	/** OK of a message dialog or yes of a question. */
	private static Actor okButton()
	{
		return withListener(l -> l.getClass().getSimpleName().equals("OkeyClickListener"));
	}

	private static Actor withListener(Predicate<EventListener> p)
	{
		return find(a -> {
			for (EventListener l : a.getListeners())
				if (p.test(l))
					return true;
			return false;
		});
	}

	/** The last visible actor of the shown screen that matches, so dialogs come before the screen. */
	private static Actor find(Predicate<Actor> p)
	{
		return TestGame.call(() -> find(TestGame.screen().getStage().getRoot(), p));
	}

	private static Actor find(Group group, Predicate<Actor> p)
	{
		Actor found = null;
		for (Actor a : group.getChildren())
		{
			if (!a.isVisible())
				continue;
			if (p.test(a))
				found = a;
			if (a instanceof Group)
			{
				Actor inside = find((Group) a, p);
				if (inside != null)
					found = inside;
			}
		}
		return found;
	}
}
