/*
 * Judges one round of shapes among a group of participants. A clear result is possible only when
 * exactly two different shapes are present, because then one shape beats the other. The winner and
 * looser checks also need the beating shape, or the beaten one, to be held by exactly one
 * participant. A four-player 2–2 split is reported separately so the caller can split the group
 * into two pairs.
 */
package com.albevio.chips.screen.uefa.logic.game;

import com.badlogic.gdx.utils.Array;
import com.albevio.chips.screen.uefa.logic.Type;
import com.albevio.chips.screen.uefa.logic.UefaPlayer;

import java.util.HashSet;
import java.util.Set;

public class UefaGameResolver {

	private Array<UefaPlayer> uefaPlayers;

	public UefaGameResolver() {
		uefaPlayers = new Array<>();
	}

	public void setUefaPlayers(Array<UefaPlayer> uefaPlayers) {
		this.uefaPlayers = uefaPlayers;
	}

	public boolean thereAreWinner() {
		// Example: rock, rock, paper gives two different shapes, paper is best and held once, so
		// there is a winner.
		return getDifferentTypeCount() == 2
				&& getTypeCount(getTheBest().getType()) == 1;
	}

	public boolean thereAreTwoPlayersGame() {
		// Example: rock, rock, paper, paper among four players gives two shapes held twice each.
		return getDifferentTypeCount() == 2
				&& getTypeCount(getTheBest().getType()) == 2
				&& uefaPlayers.size == 4;
	}

	public boolean thereAreLooser() {
		// Example: paper, paper, rock gives rock as the worst shape, held once, so there is a
		// looser.
		return getDifferentTypeCount() == 2
				&& getTypeCount(getTheWorst().getType()) == 1;
	}

	public Array<UefaPlayer> getTheBestPlayers() {
		Array<UefaPlayer> toReturn = new Array<>();
		UefaPlayer theBest = getTheBest();
		for (UefaPlayer player : uefaPlayers) {
			if (player.getType() == theBest.getType()) {
				toReturn.add(player);
			}
		}
		return toReturn;
	}

	public Array<UefaPlayer> getTheWorstPlayers() {
		Array<UefaPlayer> toReturn = new Array<>();
		UefaPlayer theWorst = getTheWorst();
		for (UefaPlayer player : uefaPlayers) {
			if (player.getType() == theWorst.getType()) {
				toReturn.add(player);
			}
		}
		return toReturn;
	}

	public UefaPlayer getTheBest() {
		// Starts from the first participant and moves to any later one whose shape beats the
		// current best. With three shapes present the answer depends on order: rock, paper,
		// scissors moves to paper, then to scissors.
		UefaPlayer toReturn = uefaPlayers.get(0);
		Type theBest = uefaPlayers.get(0).getType();
		for (UefaPlayer opp : uefaPlayers) {
			if (opp.getType().better(theBest)) {
				theBest = opp.getType();
				toReturn = opp;
			}
		}
		return toReturn;
	}

	public UefaPlayer getTheWorst() {
		// Mirror of getTheBest: moves to any participant whose shape the current worst beats.
		UefaPlayer toReturn = uefaPlayers.get(0);
		Type worst = uefaPlayers.get(0).getType();
		for (UefaPlayer opponent : uefaPlayers) {
			if (worst.better(opponent.getType())) {
				worst = opponent.getType();
				toReturn = opponent;
			}
		}
		return toReturn;
	}

	public int getTypeCount(Type type) {
		int count = 0;
		for (UefaPlayer opp : uefaPlayers) {
			if (opp.getType() == type) {
				count++;
			}
		}
		return count;
	}

	public int getDifferentTypeCount() {
		// A set removes repeated shapes, so the size is 1, 2 or 3 for a non-empty group.
		Set<Type> differentTypes = new HashSet<>();
		for (UefaPlayer opp : uefaPlayers) {
			differentTypes.add(opp.getType());
		}
		return differentTypes.size();
	}

}
