/*
 * Runs a UEFA round against computer opponents. The constructor sets four players, gives each
 * non-local player a random name and loads the saved profile into the local one. A click on the
 * uefa control hides the controls and makes every player still in the game play, the local one
 * with the last selected shape. After 1.5 seconds ResolveGameRunnable marks a winner and a loser.
 * When the resolver reports a two-player game, TwoPlayersGameResolveRunnable draws two different
 * random shapes and assigns two consecutive places. Once nobody is in the game, a dialog shows the
 * order and then returns to the game screen.
 */
package com.albevio.chips.screen.uefa.logic.strategy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.Names;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.game.GameScreen;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.albevio.chips.screen.uefa.logic.Type;
import com.albevio.chips.screen.uefa.logic.UefaEventListener;
import com.albevio.chips.screen.uefa.logic.UefaPlayer;
import com.albevio.chips.screen.uefa.logic.game.UefaGameResolver;

public class PlayVsPcUefaStrategy implements UefaEventListener {

	private UEFAScreen uefaScreen;
	/**
	 * Shape the local player plays on the next round; it starts as paper and shapeSelected
	 * replaces it.
	 */
	private Type myType;
	
	public PlayVsPcUefaStrategy() {
		uefaScreen = Chips.game().sm().getScreen(UEFAScreen.class);
		myType = Type.paper;
		
		uefaScreen.setPlayerCount(4);
		// The shown shape and myType both start as paper, so a click before any selection plays
		// paper.
		getMyPlayer().setType(Type.paper);
		setPlayerNames();
		uefaScreen.setProfileButtonVisible(true);
	}
	
	/**
	 * Each non-local player gets a new Player with a random sex and a name drawn to match it,
	 * while the local player gets the saved profile; refresh runs for every player so each view
	 * shows its new data.
	 */
	private void setPlayerNames(){
		
		for (UefaPlayer player : uefaScreen.getAllPlayers()){
			if (!player.isMy()){
				Player compPlayer = new Player();
				compPlayer.setMale(MathUtils.randomBoolean());
				if (compPlayer.isMale()){
					compPlayer.setName(Names.randomMaleName());
				}else{
					compPlayer.setName(Names.randomFemaleName());
				}
				player.setPlayer(compPlayer);
			}else{
				player.setPlayer(GameSettings.getInstance().loadMyPlayer());
			}
			
			player.refresh();
		}
	}
	
	@Override
	public void uefaClicked() {
		uefaScreen.setControlsVisible(false);
		performGame();
	}
	
	/**
	 * Linear search over all players; it throws if none is flagged as local, so every caller
	 * relies on the screen holding one.
	 */
	private UefaPlayer getMyPlayer(){
		for (UefaPlayer player : uefaScreen.getAllPlayers()){
			if (player.isMy()){
				return player;
			}
		}
		throw new IllegalStateException("Cant find my player!");
	}
	
	/**
	 * Only players still in the game play; the resolution is queued 1.5 seconds later so the play
	 * animation shows first.
	 */
	private void performGame(){
		Array<UefaPlayer> players = uefaScreen.getPlayersInGame();
		for (UefaPlayer player : players){
			if (player.isMy()){
				player.play(myType);
			}else{
				player.play();
			}
		}
		runAsAction(new ResolveGameRunnable(), 1.5f);
	}
	
	@Override
	public void shapeSelected(Type type) {
		getMyPlayer().setType(type);
		myType = type;
	}
	
	/**
	 * Queues the runnable as a stage action after delay seconds, so it runs during the stage's
	 * action processing rather than at once; this holds even with a delay of 0.
	 */
	public void runAsAction(Runnable runnable, float delay){
		uefaScreen.getStage().addAction(Actions.sequence(Actions.delay(delay), Actions.run(runnable)));
	}
	
	class ResolveGameRunnable implements Runnable{

		@Override
		public void run() {
			// Checks all players, not only those in the game, so the end is reached only when
			// every player has left.
			if (isGameOver()){
				runAsAction(new EndGameRunnable(), 0f);
			}else{
				UefaGameResolver gameResolver = new UefaGameResolver();
				gameResolver.setUefaPlayers(uefaScreen.getPlayersInGame());
				if(gameResolver.thereAreWinner()){
					gameResolver.getTheBest().win();
				}
				if (gameResolver.thereAreLooser()){
					gameResolver.getTheWorst().loose();
				}
				// Controls come back only while the local player is still in the game.
				uefaScreen.setControlsVisible(getMyPlayer().isInGame());
				
				// If the local player is not in the best pair, that pair plays off for places 1
				// and 2; otherwise the worst pair plays off for places 3 and 4.
				if (gameResolver.thereAreTwoPlayersGame()){
					Array<UefaPlayer> bestPlayes = gameResolver.getTheBestPlayers();
					if (!bestPlayes.contains(getMyPlayer(), true)){
						new TwoPlayersGameResolveRunnable(bestPlayes, 1).run();
					}else{
						new TwoPlayersGameResolveRunnable(gameResolver.getTheWorstPlayers(), 3).run();
					}
				}else{
					// With the local player out, nobody clicks, so the next round starts at once
					// for the players who remain.
					if (!getMyPlayer().isInGame()){
						performGame();
					}
				}
			}
		}
		
		private boolean isGameOver(){
			for (UefaPlayer player : uefaScreen.getAllPlayers()){
				if (player.isInGame()){
					return false;
				}
			}
			return true;
		}
		
		class EndGameRunnable implements Runnable{

			@Override
			public void run() {
				uefaScreen.setControlsVisible(false);
				// Records whether the first player in the order is the screen's own player; the
				// two are compared by reference.
				AchieveSettings.getInstance().uefaResult(uefaScreen.getOrderedPlayers().first() == uefaScreen.getMyPlayer());
				new MessageDialog(uefaScreen.getTurnOrder(), 
						Gdx.graphics.getWidth() / 4 * 3, 
						Gdx.graphics.getHeight() / 2, false){

					@Override
					public void okayPressed() {
						
						Chips.game().sm().getScreen(GameScreen.class).setNeedUpdate(true);
						Chips.game().sm().showScreen(GameScreen.class);
					}
					
				}.show(uefaScreen.getStage());
			}
			
		}
	}
	
	class TwoPlayersGameResolveRunnable implements Runnable{

		/**
		 * Better place of the pair; the loser gets minPlace + 1.
		 */
		private int minPlace;
		private Array<UefaPlayer> players;
		
		public TwoPlayersGameResolveRunnable(Array<UefaPlayer> players, int minPlace) {
			this.minPlace = minPlace;
			this.players = players;
		}
		
		@Override
		public void run() {
			uefaScreen.setControlsVisible(false);
			
			for (UefaPlayer player : players){
				player.play();
			}
			// The players animate first; shapes are drawn and places set one second later.
			runAsAction(new TwoPlayersRunnable(), 1f);
		}
		
		/**
		 * Shuffles before each pop, and pop removes the drawn shape, so the two players always get
		 * different random shapes.
		 */
		private void setupPlayerTypes(){
			Array<Type> types = new Array<Type>();
			types.addAll(Type.values());
			for (UefaPlayer player : players){
				types.shuffle();
				player.setType(types.pop());
			}
		}
		
		/**
		 * Uses only indexes 0 and 1. If player 0's type beats player 1's, player 0 gets minPlace;
		 * otherwise player 1 does. For example, with minPlace 3 the two players end in places 3
		 * and 4.
		 */
		private void resolveGame(){
			if (players.get(0).getType().better(players.get(1).getType())){
				players.get(0).setPlaceNumber(minPlace);
				players.get(1).setPlaceNumber(minPlace + 1);
			}else{
				players.get(1).setPlaceNumber(minPlace);
				players.get(0).setPlaceNumber(minPlace + 1);
			}
			uefaScreen.setControlsVisible(getMyPlayer().isInGame());
		}
		
		class TwoPlayersRunnable implements Runnable{
			@Override
			public void run() {
				setupPlayerTypes();
				resolveGame();
			}
		}
	}

}
