/*
 * A fresh game opens UEFAScreen before each test. The resolver helper sets shapes on the screen's
 * own seats and builds a UefaGameResolver over them on the game thread. The tests check the beats
 * relation of the shapes, how the resolver sorts one round into a winner, a loser or two pairs,
 * and how the order of wins and losses becomes the screen's turn order.
 */
package com.albevio.chips.screen.uefa.logic.game;

import static com.albevio.chips.screen.uefa.logic.Type.paper;
import static com.albevio.chips.screen.uefa.logic.Type.rock;
import static com.albevio.chips.screen.uefa.logic.Type.scissors;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.albevio.chips.Steps;
import com.albevio.chips.TestGame;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.albevio.chips.screen.uefa.logic.Type;
import com.albevio.chips.screen.uefa.logic.UefaPlayer;
import com.badlogic.gdx.utils.Array;

/** The turn order: rock-paper-scissors rounds over the four seats of a game against the computer. */
public class UefaGameResolverTest
{
	@Before
	public void turnOrderScreen()
	{
		Steps.freshGame(200);
		TestGame.show(UEFAScreen.class);
	}

	@Test
	public void whoWinsAndWhoLoses()
	{
		for (Type t : Type.values())
		{
			// No shape beats itself, so equal shapes never decide anything.
			assertFalse(t.better(t));
		}
		assertTrue(rock.better(scissors) && scissors.better(paper) && paper.better(rock));
		assertFalse(scissors.better(rock) || paper.better(scissors) || rock.better(paper));

		// One paper against three rocks: seat 0 beats everyone, so there is a single winner and no
		// loser or pair split.
		UefaGameResolver resolver = resolver(paper, rock, rock, rock);
		assertTrue(resolver.thereAreWinner());
		assertSame(seat(0), resolver.getTheBest());
		assertFalse(resolver.thereAreLooser() || resolver.thereAreTwoPlayersGame());

		// Three rocks against one scissors: seat 3 alone loses, and no one is a sole winner.
		resolver = resolver(rock, rock, rock, scissors);
		assertTrue(resolver.thereAreLooser());
		assertSame(seat(3), resolver.getTheWorst());
		assertFalse(resolver.thereAreWinner());

		// Two scissors against two papers splits the seats into a winning pair (0 and 3) and a
		// losing pair (1 and 2).
		resolver = resolver(scissors, paper, paper, scissors);
		assertTrue(resolver.thereAreTwoPlayersGame());
		assertEquals(new Array<UefaPlayer>(new UefaPlayer[] { seat(0), seat(3) }), resolver.getTheBestPlayers());
		assertEquals(new Array<UefaPlayer>(new UefaPlayer[] { seat(1), seat(2) }), resolver.getTheWorstPlayers());

		// When all three shapes appear, or all four seats show the same shape, the round decides
		// nothing.
		resolver = resolver(rock, paper, scissors, rock);
		assertFalse(resolver.thereAreWinner() || resolver.thereAreLooser() || resolver.thereAreTwoPlayersGame());
		resolver = resolver(paper, paper, paper, paper);
		assertFalse(resolver.thereAreWinner() || resolver.thereAreLooser() || resolver.thereAreTwoPlayersGame());
	}

	/** Winners take the best free place, losers the worst; the turn order follows the places. */
	@Test
	public void placesGiveTheTurnOrder()
	{
		Array<Player> order = TestGame.call(() -> {
			// The first winner takes the best place and the second the next, so the order opens
			// with seat 2, then seat 3. The first loser takes the worst place and the second the
			// one above it, so the order ends with seat 1, then seat 0.
			seat(2).win();
			seat(0).loose();
			seat(3).win();
			seat(1).loose();
			return ((UEFAScreen) TestGame.screen()).getOrderedPlayers();
		});
		assertEquals(new Array<Player>(new Player[] { seat(2).getPlayer(), seat(3).getPlayer(), seat(1).getPlayer(),
				seat(0).getPlayer() }), order);
	}

	/** Judges the four seats of a game against the computer, showing these shapes. */
	private static UefaGameResolver resolver(final Type... shapes)
	{
		return TestGame.call(() -> {
			UefaGameResolver resolver = new UefaGameResolver();
			// The seats are the screen's own objects, so each call overwrites the shapes set by
			// the previous one.
			Array<UefaPlayer> seats = ((UEFAScreen) TestGame.screen()).getPlayersInGame();
			for (int i = 0; i < shapes.length; i++)
				seats.get(i).setType(shapes[i]);
			resolver.setUefaPlayers(seats);
			return resolver;
		});
	}

	private static UefaPlayer seat(int i)
	{
		// Reads the full seat list of the current screen; must run where TestGame.screen() is the
		// UEFAScreen shown in the setup.
		return ((UEFAScreen) TestGame.screen()).getAllPlayers().get(i);
	}
}
