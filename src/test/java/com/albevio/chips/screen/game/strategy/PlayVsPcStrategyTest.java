/*
 * Plays rounds against the computer through the real screens: bid, turn order on the UEFA screen,
 * the game and the statistics. It also covers the pause window, leaving a round, and which chips
 * make up the stack. The helpers toGame and number hold the shared steps. Loops that wait for the
 * game poll with TestGame.call and step a few frames between checks, each under a time limit.
 */
package com.albevio.chips.screen.game.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.common.ui.AnswerDialog;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.screen.bid.BidScreen;
import com.albevio.chips.screen.boxes.BoxPanel;
import com.albevio.chips.screen.boxes.BoxStorage;
import com.albevio.chips.screen.compstats.CompStatsScreen;
import com.albevio.chips.screen.game.GameScreen;
import com.albevio.chips.screen.menu.MenuScreen;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

/** A round against the computer: bid, turn order, beats, statistics. */
public class PlayVsPcStrategyTest
{
	private static final String	CHIP	= "1box-1";

	@Test
	public void roundFromBidToStats()
	{
		Steps.freshGame(200, CHIP, CHIP);
		TestGame.show(BidScreen.class);
		Steps.tap("PlayClickListener");
		// Play with an empty bid shows a message and stays on the bid screen.
		assertTrue("an empty bid is refused", Steps.dialog() instanceof MessageDialog);
		assertTrue(TestGame.screen() instanceof BidScreen);
		Steps.yes();

		// One of the player's two chips goes into the bid, leaving one in the collection.
		Steps.tap("MoveChipToBidListener");
		final GameScreen game = toGame();
		// A three-minute limit, so a round that never ends fails instead of hanging.
		long end = System.currentTimeMillis() + 180000;
		while (Steps.dialog() == null)
		{
			assertTrue("the round ends", System.currentTimeMillis() < end);
			// On the player's turn the first tap stops the strength bar and the second one beats.
			if (TestGame.call(() -> game.getStrengthBar().isVisible() && !game.isPaused()))
				Steps.tap("DelegateGameScreenClickListener");
			// Five frames between checks let the bar and the computer's turns move on.
			TestGame.frames(5);
		}
		Steps.yes();
		assertTrue(TestGame.screen() instanceof CompStatsScreen);

		// Four chips lay in the stack, so a quarter (the bid) is the player's share.
		int won = Steps.player().getChipNames().size - 1;
		assertEquals(won, number("chip-count-at-round"));
		assertEquals(won - 1, number("total-won-chip-count") - number("total-loose-chip-count"));
		Steps.tap("GoBackClickedListener");
		assertTrue(TestGame.screen() instanceof BidScreen);
	}

	/** Leaving the turn order, then the paused round, after the album for play was chosen. */
	@Test
	public void pauseWindow()
	{
		Steps.freshGame(200, CHIP, CHIP);
		TestGame.show(BidScreen.class);
		// Choosing an album for play from the bid screen brings the player back to the bid screen.
		Steps.tap("AlbumClickListener");
		Steps.tap(Steps.actor(BoxPanel.class).getBox(1), "BoxClickedListener");
		assertTrue(TestGame.screen() instanceof BidScreen);

		Steps.tap("MoveChipToBidListener");
		Steps.tap("PlayClickListener");
		Steps.tap("UEFAGoBackClickListener");
		// Confirming the exit from the turn order loses the chip already in the bid.
		Steps.yes();
		assertTrue(TestGame.screen() instanceof BidScreen);
		assertEquals("the lost bid is gone", 0, ((BidScreen) TestGame.screen()).getMyBidChipNames().size);

		Steps.tap("MoveChipToBidListener");
		GameScreen game = toGame();

		// ESCAPE pauses the game, and Continue resumes it.
		Steps.key(Keys.ESCAPE);
		assertTrue(game.isPaused());
		Steps.tap("ContinueListener");
		assertFalse(game.isPaused());

		// BACK pauses again. Going to the menu from the pause window asks first, and confirming
		// loses the second bid as well.
		Steps.key(Keys.BACK);
		Steps.tap("MenuClickListener");
		assertTrue(Steps.dialog() instanceof AnswerDialog);
		Steps.yes();
		assertTrue(TestGame.screen() instanceof MenuScreen);
		assertEquals("both bids are lost", 0, Steps.player().getChipNames().size);
	}

	/** Bid chips plus three random chips for each, all from the album chosen for play. */
	@Test
	public void stackOfTheRound()
	{
		Steps.freshGame(200);
		TestGame.run(() -> {
			// Box 2 is unlocked and chosen, and the mode is set to the selected box, so the random
			// chips must come from it.
			BoxStorage.getInstance().setBoxLocked(2, false);
			BoxStorage.getInstance().setCurrentBoxNumber(2);
			BoxStorage.getInstance().setGameMode(BoxStorage.MODE_SELECTED_BOX);
		});
		TestGame.show(BidScreen.class);
		Steps.tap("MoveChipToBidListener");
		Steps.tap("MoveChipToBidListener");
		Array<String> bid = new Array<String>(((BidScreen) TestGame.screen()).getMyBidChipNames());

		GameScreen game = toGame();
		Array<String> stack = new Array<String>();
		for (Actor actor : game.getChipStack().getChildren())
			stack.add(((Chip) actor).getFullName());
		// The round's stack holds eight chips in all.
		assertEquals(8, stack.size);
		for (String name : bid)
			assertTrue(stack.removeValue(name, false));
		for (String name : stack)
			assertTrue(name, name.startsWith("2box-"));
	}

	/** Plays the turn order (taps the UEFA button until every seat has a place) and starts the game. */
	private static GameScreen toGame()
	{
		Steps.tap("PlayClickListener");
		final UEFAScreen uefa = (UEFAScreen) TestGame.screen();
		long end = System.currentTimeMillis() + 60000;
		// The loop ends when the dialog that closes the turn order appears. The play button is
		// tapped whenever it shows.
		while (Steps.dialog() == null)
		{
			assertTrue("every seat gets a place", System.currentTimeMillis() < end);
			if (TestGame.call(() -> uefa.getPlayButton().isVisible()))
				Steps.tap("PlayClickedListener");
			TestGame.frames(5);
		}
		// Confirming that dialog starts the game, so the current screen is then the GameScreen.
		Steps.yes();
		return (GameScreen) TestGame.screen();
	}

	private static int number(String label)
	{
		// Reads a whole-number label from the statistics screen by its actor name.
		return Integer.parseInt(((Label) TestGame.screen().findByName(label)).getText().toString());
	}
}
