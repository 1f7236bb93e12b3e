/*
 * Runs a hot-seat rock-paper-scissors round among friends sharing one screen. A stack of
 * participant groups holds who still has to play. Each iteration reveals the first member of the
 * top group. Each shapeSelected call records one choice and reveals the next member, until
 * everyone has chosen and the play button appears. uefaClicked plays every recorded shape. Two
 * seconds later GameResolveRunnable assigns places and pops the group when the round settles it.
 * One second after that, IterationRunnable either ends the game with a dialog or starts the next
 * iteration.
 */
package com.albevio.chips.screen.uefa.logic.strategy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.UefaSettings;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.game.GameScreen;
import com.albevio.chips.screen.humansetup.HumanSetupScreen;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.albevio.chips.screen.uefa.logic.UefaEventListener;
import com.albevio.chips.screen.uefa.logic.UefaPlayer;
import com.albevio.chips.screen.uefa.logic.game.UefaGameResolver;

public class PlayVsFriendsUefaStrategy implements UefaEventListener {
	
	/**
	 * Stack of groups still to play; peek is the current group.
	 */
	private Array<Array<com.albevio.chips.screen.uefa.logic.UefaPlayer>> queues;
	/**
	 * Shapes chosen this round; index i belongs to member i of the current group. Cleared at every
	 * iteration.
	 */
	private Array<com.albevio.chips.screen.uefa.logic.Type> currentQueueTypes;
	private UefaGameResolver gameResolver;
	private Array<Player> players;
	
	private Array<UefaPlayer> uefaPlayers;
	private UEFAScreen uefaScreen;
	
	class IterationRunnable implements Runnable{
		@Override
		public void run() {
			if(isGameOver()){
				gameOver();
			}
			else{
				iteration();
			}
		}
	}
	
	class GameResolveRunnable implements Runnable{
		@Override
		public void run() {

			// The resolver keeps this group after the pop, and createQueues later relies on that.
			gameResolver.setUefaPlayers(queues.peek());
			// A single winner or a single looser settles the group's round, so the group is popped
			// before places are given.
			if (gameResolver.thereAreLooser() || gameResolver.thereAreWinner()){
				queues.pop();
				if (gameResolver.thereAreWinner()){
					gameResolver.getTheBest().win();
				}
				if (gameResolver.thereAreLooser()){
					gameResolver.getTheWorst().loose();
				}
			}
			else if (gameResolver.thereAreTwoPlayersGame()){
				queues.pop();
			}
			else if (isCurrentQuequeFinished()){
				queues.pop();
			}
			runAsAction(new IterationRunnable(), 1);
		}
	}

	/**
	 * The constructor ends by calling iteration, so queues and the resolver must exist first. The
	 * resolver starts with no participants, which counts as zero shapes and no 2–2 split, so the
	 * first group is every participant in game.
	 */
	public PlayVsFriendsUefaStrategy() {
		GameSettings.getInstance().setReturnScreen(HumanSetupScreen.class);
		uefaScreen = Chips.game().sm().getScreen(UEFAScreen.class);
		players = UefaSettings.getInstance().getPlayers();
		uefaScreen.setProfileButtonVisible(false);
		initUefaPlayers();
		
		queues = new Array<>();
		currentQueueTypes = new Array<>();
		gameResolver = new UefaGameResolver();
		iteration();
	}

	private void iteration() {
		currentQueueTypes.clear();
		// New groups are built only once every group has been popped.
		if (queues.size <= 0){
			createQueues();
		}
		
		hideWhoInGame();
		// Shape controls are shown and the play button is hidden until every member has chosen.
		uefaScreen.setControlsVisible(true);
		uefaScreen.getPlayButton().setVisible(false);
	}

	private boolean isCurrentQuequeFinished() {
		for (UefaPlayer player : queues.peek()) {
			if (player.isInGame()){
				return false;
			}
		}
		return true;
	}

	private void hideWhoInGame() {
		// Hides and clears everyone in game, then reveals and highlights only the first member of
		// the current group.
		for (UefaPlayer uefaPlayer : uefaScreen.getPlayersInGame()) {
			uefaPlayer.setVisible(false);
			uefaPlayer.setEmpty();
			uefaPlayer.setHighlighted(false);
		}
		queues.peek().first().setVisible(true);
		queues.peek().first().setHighlighted(true);
	}
	
	private void createQueues(){
		queues.clear();
		if (gameResolver.thereAreTwoPlayersGame()){
			// Worst pair is pushed first and best pair last, so the best pair plays next.
			queues.add(gameResolver.getTheWorstPlayers());
			queues.add(gameResolver.getTheBestPlayers());
		}
		else {
			Array<UefaPlayer> singleQueue = uefaScreen.getPlayersInGame();
			queues.add(singleQueue);
		}
	}

	private void initUefaPlayers() {
		// Screen slot i is matched to configured player i; the last slot is marked not own, so its
		// refresh keeps the assigned player.
		uefaScreen.setPlayerCount(players.size);
		uefaPlayers = uefaScreen.getAllPlayers();
		uefaPlayers.peek().setNoMy();
		
		for (int i = 0; i < uefaPlayers.size; i++) {
			uefaPlayers.get(i).setPlayer(players.get(i));
			uefaPlayers.get(i).refresh();
		}
		
	}
	
	private boolean isGameOver(){
		// Game over only when no group is left and no participant is still in game.
		boolean result = false;
		if (queues.size <= 0){
			result = true;
			for (UefaPlayer player : uefaScreen.getAllPlayers()) {
				if (player.isInGame()){
					result = false;
					break;
				}
			}
		}
		return result;
	}
	
	private void gameOver(){
		// The dialog shows the turn order; OK flags GameScreen for an update and switches to it.
		new MessageDialog(uefaScreen.getTurnOrder(), Gdx.graphics.getWidth() / 4 * 3, Gdx.graphics.getHeight() / 2, false) {

			@Override
			public void okayPressed() {
				Chips.game().sm().getScreen(GameScreen.class).setNeedUpdate(true);
				Chips.game().sm().showScreen(GameScreen.class);
			}
			
		}.show(uefaScreen.getStage());
	}
	
	@Override
	public void uefaClicked() {
		uefaScreen.setControlsVisible(false);
		// Needs one recorded shape per member of the current group, which shapeSelected has
		// gathered.
		for (int i = 0; i < queues.peek().size; i++){
			queues.peek().get(i).play(currentQueueTypes.get(i));
		}
		// Two seconds lets the hand animations finish before the shapes are judged.
		runAsAction(new GameResolveRunnable(), 2);
	}

	@Override
	public void shapeSelected(com.albevio.chips.screen.uefa.logic.Type type) {
		// When no member is hidden, everyone has chosen. Otherwise the last revealed member's icon
		// goes back to the empty hand, and the next hidden member is revealed and highlighted.
		currentQueueTypes.add(type);
		if (getFirstInvisiblePlayer() == null){
			uefaScreen.setControlsVisible(false);
			uefaScreen.getPlayButton().setVisible(true);
			uefaScreen.unhighlightPlayers();
		}
		else {
			getFirstVisiblePlayer().setEmpty();
			UefaPlayer firstInvisible = getFirstInvisiblePlayer();
			firstInvisible.setVisible(true);
			uefaScreen.unhighlightPlayers();
			firstInvisible.setHighlighted(true);
		}
	}

	private UefaPlayer getFirstVisiblePlayer() {
		// Scans from the end because members are revealed in order, so the last visible member is
		// the one who just chose.
		for (int i = queues.peek().size - 1; i >= 0; i--) {
			if (queues.peek().get(i).isVisible()){
				return queues.peek().get(i);
			}
		}
		return null;
	}

	private UefaPlayer getFirstInvisiblePlayer() {
		for (UefaPlayer player : queues.peek()) {
			if (!player.isVisible()){
				return player;
			}
		}
		return null;
	}

	public void runAsAction(Runnable runnable, float delay){
		// Runs the runnable on the stage after delay seconds.
		uefaScreen.getStage().addAction(Actions.sequence(Actions.delay(delay), Actions.run(runnable)));
	}
}
