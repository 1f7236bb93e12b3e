/*
 * Test helpers that drive the running game the way a player would: they reset saved state to a
 * known player, search the shown screen's actor tree, tap or type into actors, press keys, and
 * record the commands sent to the platform layer. Every read or change of game state goes through
 * TestGame.call or run so that it happens on the render thread, and taps are wrapped in frame
 * waits so each step sees the effects of the one before.
 */
package com.albevio.chips;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.albevio.chips.android.Command;
import com.albevio.chips.android.CommandListener;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.chipitem.ChipItem;
import com.albevio.chips.common.gamemode.GameMode;
import com.albevio.chips.common.gamemode.GameModeSettings;
import com.albevio.chips.ext.DataKeepers;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.background.Backgrounds;
import com.albevio.chips.screen.beat.Beats;
import com.albevio.chips.screen.bid.BidScreen;
import com.albevio.chips.screen.boxes.BoxStorage;
import com.albevio.chips.screen.preload.LangScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.utils.Array;

/**
 * Steps the tests share: a started game with a fresh save, and finding what a player would
 * tap (actors are found by the class of the listener the game put on them).
 */
public final class Steps
{
	private Steps()
	{
	}

	/** Starts the game, passes the language screen, and saves a fresh game with this player. */
	public static void freshGame(final int money, final String... chips)
	{
		TestGame.start();
		// The language screen is passed only when it is the one shown, and the wait allows up to
		// 120 s for the game to leave it.
		if (TestGame.screen() instanceof LangScreen)
		{
			tap("LangClickListener");
			TestGame.waitFor(() -> !(Chips.game().getScreen() instanceof LangScreen), 120000);
		}
		TestGame.run(() -> {
			GameSettings settings = GameSettings.getInstance();
			// The chosen language is read before the prefs are cleared and then written back, so
			// the reset keeps it.
			String language = settings.getLanguage();
			settings.prefs().clear();
			settings.setLanguage(language);
			settings.popNextScreen();
			settings.popIsLastScreenIsBidScreen();
			DataKeepers.getInstance().remove("boxes");
			Beats.getInstance().setBeatLocked(Beats.NO_BEAT, false);
			Beats.getInstance().reset();
			Backgrounds.getInstance().reset();
			BoxStorage.getInstance().reset();
			BoxStorage.getInstance().setGameMode(BoxStorage.MODE_ALL_OPENED_BOXES);
			GameModeSettings.getInstance().setMode(GameMode.PC);
			Player player = new Player();
			player.setName("Тест");
			player.setMale(true);
			player.addMoney(money);
			player.addChipNames(new Array<String>(chips));
			settings.saveMyPlayer(player);
			// With the flag set, BidScreen's next show() runs performUpdate(), so the screen
			// reflects the new player.
			Chips.game().sm().getScreen(BidScreen.class).setNeedUpdate(true);
		});
	}

	/** Sets the saved player's money. */
	public static void money(final int money)
	{
		TestGame.run(() -> {
			Player player = GameSettings.getInstance().loadMyPlayer();
			// The balance is set by removing all of it and then adding the new amount.
			player.removeMoney(player.getMoneyCount());
			player.addMoney(money);
			GameSettings.getInstance().saveMyPlayer(player);
		});
	}

	public static Player player()
	{
		return TestGame.call(() -> GameSettings.getInstance().loadMyPlayer());
	}

	/** The first actor (root included), depth first, that holds a listener of that class name. */
	public static Actor find(final Actor root, final String listenerClass)
	{
		return TestGame.call(() -> search(root != null ? root : TestGame.screen().getStage().getRoot(), listenerClass));
	}

	private static Actor search(Actor actor, String listenerClass)
	{
		for (EventListener l : actor.getListeners())
		{
			// Listeners are matched by simple class name, so a listener of an anonymous class,
			// whose simple name is empty, can never be found.
			if (l.getClass().getSimpleName().equals(listenerClass))
				return actor;
		}
		if (actor instanceof Group)
		{
			for (Actor child : ((Group) actor).getChildren())
			{
				Actor found = search(child, listenerClass);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The first actor of that class on the shown screen. */
	public static <T> T actor(Class<T> type)
	{
		Array<T> all = all(type);
		return all.size > 0 ? all.first() : null;
	}

	/** Every actor of that class on the shown screen, parents before children. */
	public static <T> Array<T> all(final Class<T> type)
	{
		return TestGame.call(() -> {
			Array<T> found = new Array<T>();
			Array<Actor> open = new Array<Actor>();
			open.add(TestGame.screen().getStage().getRoot());
			while (open.size > 0)
			{
				// Taking from the front makes this a breadth-first walk, which is what gives the
				// parents-before-children order.
				Actor actor = open.removeIndex(0);
				if (type.isInstance(actor))
					found.add(type.cast(actor));
				if (actor instanceof Group)
					open.addAll(((Group) actor).getChildren());
			}
			return found;
		});
	}

	/** The shown chip item (album page, collection, sell strip) that holds this chip. */
	public static ChipItem chipItem(String chipName)
	{
		Array<String> shown = new Array<String>();
		for (ChipItem item : all(ChipItem.class))
		{
			if (item.getChip() != null && item.getChipName().equals(chipName))
				return item;
			// Each shown item goes into the failure message, with null for an item that has no
			// chip.
			shown.add(item.getChip() == null ? null : item.getChipName());
		}
		throw new AssertionError("no chip item shows " + chipName + " on " + TestGame.screen() + ", only " + shown);
	}

	/** Taps the actor on the shown screen that holds a listener of that class name. */
	public static void tap(String listenerClass)
	{
		tap(null, listenerClass);
	}

	public static void tap(Actor root, String listenerClass)
	{
		// One frame passes before the search and another after the click, so the search sees the
		// previous step's result and the next step sees the effects of the tap.
		TestGame.frames(1);
		Actor actor = find(root, listenerClass);
		if (actor == null)
			throw new AssertionError("nothing to tap with a " + listenerClass + " on " + TestGame.screen());
		TestGame.click(actor);
		TestGame.frames(1);
	}

	/**
	 * Taps the actor that asks for text, and answers as the system text dialog would: with the
	 * text, or with a cancel when text is null.
	 */
	public static void type(String listenerClass, final String text)
	{
		final Input real = Gdx.input;
		final TextInputListener[] asked = new TextInputListener[1];
		// A proxy over the real Input forwards every call except getTextInput, which captures the
		// listener instead of opening a system dialog.
		Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class },
				(proxy, method, args) -> {
					if (!method.getName().equals("getTextInput"))
						return method.invoke(real, args);
					asked[0] = (TextInputListener) args[0];
					return null;
				});
		try
		{
			tap(listenerClass);
		}
		finally
		{
			// Restored in finally, so a failed tap does not leave the proxy installed for later
			// tests.
			Gdx.input = real;
		}
		if (asked[0] == null)
			throw new AssertionError("no text was asked for");
		TestGame.run(() -> {
			if (text == null)
				asked[0].canceled();
			else
				asked[0].input(text);
		});
	}

	/** Presses a key on the shown screen, as the keyboard (or Android's Back) would. */
	public static void key(final int keyCode)
	{
		TestGame.run(() -> {
			// The key goes straight to the stage, so AbstractScreen's keyDown override handles
			// Back and Escape just as it would a real key.
			TestGame.screen().getStage().keyDown(keyCode);
			TestGame.screen().getStage().keyUp(keyCode);
		});
		TestGame.frames(1);
	}

	/** From now on, records each Command the game hands to the platform layer (and still hands it on). */
	public static List<Command> recordCommands() throws Exception
	{
		// The private field is read and then replaced by reflection; the wrapper records each
		// command before passing it on to the listener it replaced.
		Field field = Chips.class.getDeclaredField("commandListener");
		field.setAccessible(true);
		final CommandListener platform = (CommandListener) field.get(Chips.game());
		final List<Command> sent = new ArrayList<Command>();
		field.set(Chips.game(), (CommandListener) command -> {
			sent.add(command);
			platform.commandReceived(command);
		});
		return sent;
	}

	/** The dialog shown on top of the shown screen, or null. */
	public static Dialog dialog()
	{
		return TestGame.call(() -> {
			Array<Actor> actors = TestGame.screen().getStage().getActors();
			// Walks from the last stage child backwards, since later children draw on top; only
			// direct children of the stage root are checked.
			for (int i = actors.size - 1; i >= 0; i--)
			{
				if (actors.get(i) instanceof Dialog && actors.get(i).isVisible())
					return (Dialog) actors.get(i);
			}
			return null;
		});
	}

	/** Taps Yes (or OK) on the dialog on top. */
	public static void yes()
	{
		Dialog dialog = dialog();
		if (dialog == null)
			throw new AssertionError("no dialog on " + TestGame.screen());
		// The search starts at the dialog, so only a listener inside it can match.
		tap(dialog, "OkeyClickListener");
	}

	public static void waitUntil(Callable<Boolean> condition)
	{
		// The condition is given up to 30 s.
		TestGame.waitFor(condition, 30000);
	}
}
