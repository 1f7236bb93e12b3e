/*
 * Runs a UEFA round across networked players. The constructor registers the command handlers,
 * builds players from the bid screen's sorted names and binds them to screen slots by index; on
 * the server it hides every hand and starts iteration. Iteration asks each player without a place,
 * one at a time, to choose a shape. Once the selection count matches the players in the game,
 * everyone is shown and the uefa button appears. A click plays and broadcasts the shapes, clients
 * replay them through uefaPlay and commit back, and enough commits make the server resolve places,
 * send them, and then either start the game or reset for another round.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.game.GameScreen;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.bid.NetworkBidScreen;
import com.albevio.chips.screen.network.wait.WaitScreen;
import com.albevio.chips.screen.uefa.UEFAScreen;
import com.albevio.chips.screen.uefa.logic.Type;
import com.albevio.chips.screen.uefa.logic.UefaEventListener;
import com.albevio.chips.screen.uefa.logic.UefaPlayer;
import com.albevio.chips.screen.uefa.logic.game.UefaGameResolver;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.hand.selected.ShapeSelectedHandler;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.id.GetIdCmdHandler;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.order.ShowOrderCmdHandler;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.play.UefaPlayHandler;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.play.commit.UefaPlayerCommitHandler;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.play.result.UefaResultCmdHandler;
import com.albevio.chips.screen.uefa.logic.strategy.network.cmd.show.ShowGameScreenCmdHandler;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class PlayNetworkUefaStrategy implements UefaEventListener, IncomingCommandHandler {

	/**
	 * Sorted by name; index i matches slot i in uefaPlayers.
	 */
	private Array<Player> players;
	/**
	 * Chosen shape per player name for the current round; it is cleared between rounds.
	 */
	private ObjectMap<String, Type> selectedTypes;
	private UEFAScreen uefaScreen;
	/**
	 * Incremented on every setSelectedType call, including a repeated name, and compared against
	 * the count of players still in the game.
	 */
	private int shapeSelectedCount;
	/**
	 * Index of the player last asked to choose a shape; it is -1 before the first request of a
	 * round.
	 */
	private int currentShapeIndex;
	private Array<UefaPlayer> uefaPlayers;
	/**
	 * Names of players that reported finishing the replay of a round; cleared once enough arrive.
	 */
	private Array<String> uefaPlayCommits;
	private UefaGameResolver gameResolver;
	/**
	 * Last move-order dialog, which hideDialogs closes.
	 */
	private Dialog dialog;
	
	public PlayNetworkUefaStrategy() {
		selectedTypes = new ObjectMap<String, Type>();
		uefaPlayCommits = new Array<String>();
		uefaScreen = Chips.game().sm().getScreen(UEFAScreen.class);
		uefaScreen.setControlsVisible(false);
		uefaScreen.setProfileButtonVisible(false);
		gameResolver = new UefaGameResolver();
		
		// Each handler receives this strategy so it can call its public methods;
		// "uefa-shape-selected" is routed to onCommand here.
		Network.getInstance().addCommandHandler("shape-selected-by-user", new ShapeSelectedHandler(this));
		Network.getInstance().addCommandHandler("uefa-shape-selected", this);
		Network.getInstance().addCommandHandler("uefa-play", new UefaPlayHandler(this));
		Network.getInstance().addCommandHandler("uefa-play-commit", new UefaPlayerCommitHandler(this));
		Network.getInstance().addCommandHandler("uefa-result", new UefaResultCmdHandler(this));
		Network.getInstance().addCommandHandler("show_move_order", new ShowOrderCmdHandler(this));
		Network.getInstance().addCommandHandler("player_id", new GetIdCmdHandler(this));
		Network.getInstance().addCommandHandler("show_game_screen", new ShowGameScreenCmdHandler(this));
		
		initPlayers();
		initUefaPlayers();
		
		currentShapeIndex = -1;
	
		for (UefaPlayer player : uefaPlayers){
			player.setVisible(false);
		}
		
		// Only the server drives the rounds; other devices wait for commands.
		if (Network.getInstance().amIServer()){
			hideAllPlayers();
			iteration();
		}
	}
	
	/**
	 * Sorting makes the slot order depend only on the set of names. The local player's bid chips
	 * are then removed from the saved profile, which is looked up by email and password joined
	 * with '-'.
	 */
	private void initPlayers(){
		players = new Array<Player>();
		NetworkBidScreen bidScreen = Chips.game().sm().getScreen(NetworkBidScreen.class);
		WaitScreen waitScreen = Chips.game().sm().getScreen(WaitScreen.class);
		Array<String> playerNames = bidScreen.getPlayerNames();
		
		//sorted
		playerNames.sort();
		
		for (String playerName : playerNames){
			Player player = new Player();
			player.setEmail(playerName);
			player.setMale(waitScreen.getSex(playerName));
			player.setChipNames(new Array<String>(bidScreen.getPlayerChips(playerName)));
			player.setName(waitScreen.getNickname(playerName));
			players.add(player);
			
			// A name with no '-' makes emailParts[1] throw; for example, "a-b-c" requests the id
			// for "a-b".
			String[] emailParts = playerName.split("-");
			String email = emailParts[0] + "-" + emailParts[1];
			Commands.getInstance().getId(email);
		}
		
		uefaScreen.setPlayerCount(players.size);
		Player myPlayer = GameSettings.getInstance().loadMyPlayer();
		for (String chipName: bidScreen.getPlayerChips(myPlayer.getEmail() + "-" + myPlayer.getPassword())){
			myPlayer.removeChipName(chipName);
		}
		GameSettings.getInstance().saveMyPlayer(myPlayer);
	}
	
	/**
	 * Slot i takes players.get(i). This holds because setPlayerCount used players.size. The last
	 * slot loses its local flag.
	 */
	private void initUefaPlayers(){
		uefaPlayers = uefaScreen.getAllPlayers();
		uefaPlayers.peek().setNoMy();
		
		for (int i = 0; i < uefaPlayers.size; i++){
			uefaPlayers.get(i).setPlayer(players.get(i));
			uefaPlayers.get(i).refresh();
		}
	}
	
	/**
	 * Example: with three players in the game and two selections, the next unplaced player is
	 * asked; with three selections, everyone is shown and the uefa button appears.
	 */
	public void iteration(){
		if (getUefaPlayersCountInGame() == shapeSelectedCount){
			for (UefaPlayer player : uefaScreen.getAllPlayers()){
				player.setVisible(true);
				Commands.getInstance().uefaWaiting(player.getPlayer().getEmail(), true);
			}
			uefaScreen.setWaiting(false);
			uefaScreen.setUefaButtonVisible(true);
		}else{
			// Moves past the player last asked before searching, so the same player is not asked
			// twice in a row.
			currentShapeIndex ++;
			currentShapeIndex = getNextShapeIndex();
			Commands.getInstance().proposeChooseShape(players.get(currentShapeIndex).getEmail());
		}
	}
	
	private int getUefaPlayersCountInGame(){
		int count = 0;
		for (UefaPlayer player : uefaPlayers){
			// A place of 0 means the player is still in the game.
			if (player.getPlace() == 0){
				count ++;
			}
		}
		return count;
	}
	
	/**
	 * Searches forward from currentShapeIndex, and the i >= 0 check skips the -1 start. It then
	 * wraps around from 0 and returns -1 only when every slot already has a place.
	 */
	private int getNextShapeIndex(){
		for (int i = currentShapeIndex; i < players.size; i++){
			if (i >= 0 && uefaPlayers.get(i).getPlace() == 0){
				return i;
			}
		}
		
		for (int i = 0; i < uefaPlayers.size; i++){
			if (uefaPlayers.get(i).getPlace() == 0){
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Tells every player to hide their hand and enter the waiting state.
	 */
	private void hideAllPlayers(){
		for (Player player : players){
			Commands.getInstance().viewHandCommand(player.getEmail(), false);
			Commands.getInstance().uefaWaiting(player.getEmail(), true);
		}
	}
	
	@Override
	public void uefaClicked() {
		uefaScreen.setUefaButtonVisible(false);
		// Plays each selected shape locally, then broadcasts the names and shapes one second later
		// on the libGDX Timer.
		for (String playerName : selectedTypes.keys()){
			uefaScreen.getUefaPlayer(playerName).play(selectedTypes.get(playerName));
		}
		Timer.schedule(new Timer.Task() {
			
			@Override
			public void run() {
				showPlayForOtherPlayers();
			}
		}, 1f);
	}
	
	private void showPlayForOtherPlayers(){
		Array<String> playerNames = new Array<String>();
		Array<Type> playerTypes = new Array<Type>();
		for (int i = 0; i < players.size; i++){
			// Types follow the same order as the names. A placed player chose nothing this round
			// and is left out.
			if (!selectedTypes.containsKey(players.get(i).getEmail())){
				continue;
			}
			playerNames.add(players.get(i).getEmail());
			playerTypes.add(selectedTypes.get(players.get(i).getEmail()));
		}
		// Names and types are parallel arrays in player order.
		Commands.getInstance().uefaPlayCmd(playerNames, playerTypes);
	}

	/**
	 * Stores and sends the local choice, then hides the local view; on the server, iteration runs
	 * directly to ask the next player.
	 */
	@Override
	public void shapeSelected(Type type) {
		getMyUefaPlayer().setType(type);
		setSelectedType(Network.getInstance().getPlayerName(), type);
		Commands.getInstance().shapeSelected(Network.getInstance().getPlayerName(), type);
		getMyUefaPlayer().setVisible(false);
		uefaScreen.setControlsVisible(false);
		uefaScreen.setWaiting(true);
		
		if (Network.getInstance().amIServer()){
			iteration();
		}
	}
	
	/**
	 * Matches by email against the network player name and returns null when no slot matches.
	 */
	public UefaPlayer getMyUefaPlayer(){
		String myName = Network.getInstance().getPlayerName();
		for (UefaPlayer player : uefaPlayers){
			if (player.getPlayer().getEmail().equals(myName)){
				return player;
			}
		}
		return null;
	}

	@Override
	public void onCommand(String cmd) {
		// Splits on spaces, so the first token is the command name.
		String[] cmdParts = cmd.split(" ");
		
		if (cmdParts[0].equals("uefa-shape-selected")){
			shapeSelected(cmdParts);
		}
	}
	
	private void shapeSelected(String[] cmdParts){
		
	}
	
	public void setSelectedType(String player, Type type){
		selectedTypes.put(player, type);
		shapeSelectedCount ++;
	}
	
	/**
	 * Each slot is made visible and empty before the received shapes replay by name; the two
	 * arrays are read in parallel. The local player commits one second later.
	 */
	public void uefaPlay(Array<String> players, Array<Type> playerTypes){
		for (UefaPlayer player : uefaPlayers){
			player.setVisible(true);
			player.setEmpty();
		}
		uefaScreen.setWaiting(false);
		for (int i = 0; i < players.size; i++){
			uefaScreen.getUefaPlayer(players.get(i)).play(playerTypes.get(i));
		}
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				Commands.getInstance().commitUefaPlay(Network.getInstance().getPlayerName());
			}
		}, 1f);
	}

	/**
	 * Every commit counts, repeats included. With 4 players, resolution happens on the third
	 * commit, after which the list is cleared for the next round.
	 */
	public void uefaPlayedCommit(String player) {
		uefaPlayCommits.add(player);
		if (uefaPlayCommits.size == players.size - 1){
			uefaPlayCommits.clear();
			performUefaPlay();
			sendUefaResults();
			Timer.schedule(new Timer.Task() {
				
				@Override
				public void run() {
					// When the game is over, pressing OK sends the player ids in finishing order
					// with every player's bid chips and opens the game screen.
					if (isGameOver()){
						Commands.getInstance().showOrderCmd();
						new MessageDialog(uefaScreen.getTurnOrder(), 
								Gdx.graphics.getWidth() / 4 * 3, 
								Gdx.graphics.getHeight() / 2, false){

							@Override
							public void okayPressed() {
								Array<Integer> intPlayers = new Array<Integer>();
								for (Player player : uefaScreen.getOrderedPlayers()){
									intPlayers.add(player.getId());
								}
								NetworkBidScreen nbs = Chips.game().sm().getScreen(NetworkBidScreen.class);
								Array<String> playerChips = new Array<String>();
								for (Player player : players){
									for (String chipName : nbs.getPlayerChips(player.getEmail())){
										playerChips.add(chipName);
									}
								}
								Commands.getInstance().startGame(intPlayers, Network.getInstance().getGameId(), playerChips);
								Chips.game().sm().getScreen(GameScreen.class).setNeedUpdate(true);
								Chips.game().sm().showScreen(GameScreen.class);
							}
							
						}.show(uefaScreen.getStage());
					}else{
						// Resets the round state so iteration starts again from the first unplaced
						// player.
						shapeSelectedCount = 0;
						selectedTypes.clear();
						currentShapeIndex = -1;
						iteration();
					}
				}
			}, 1f);
		}
	}
	
	/**
	 * The game is over only when every slot has a non-zero place.
	 */
	private boolean isGameOver(){
		for (UefaPlayer player : uefaPlayers){
			if (player.getPlace() == 0){
				return false;
			}
		}
		return true;
	}
	
	private void performUefaPlay(){
		gameResolver.setUefaPlayers(uefaScreen.getPlayersInGame());
		if (gameResolver.thereAreLooser()){
			gameResolver.getTheWorst().loose();
		}
		if (gameResolver.thereAreWinner()){
			gameResolver.getTheBest().win();
		}
	}
	
	/**
	 * Sends the place of every slot, including 0 for players still in the game.
	 */
	private void sendUefaResults(){
		Array<String> players = new Array<String>();
		Array<Integer> places = new Array<Integer>();
		for (UefaPlayer p : uefaPlayers){
			players.add(p.getPlayer().getEmail());
			places.add(p.getPlace());
		}
		Commands.getInstance().uefaResultCmd(players, places);
	}

	public void setPlayerPlace(String name, int place) {
		uefaScreen.getUefaPlayer(name).setPlaceNumber(place);
	}

	/**
	 * Keeps the dialog so hideDialogs can close it; OK puts the screen into the waiting state.
	 */
	public void showMoveOrder() {
		dialog = new MessageDialog(uefaScreen.getTurnOrder(), 
				Gdx.graphics.getWidth() / 4 * 3, 
				Gdx.graphics.getHeight() / 2, 
				false){

			@Override
			public void okayPressed() {
				uefaScreen.setWaiting(true);
			}
			
		}.show(uefaScreen.getStage());
	}

	/**
	 * Linear search over players; returns null when no email matches.
	 */
	public Player getPlayerByEmail(String email) {
		for (Player player : players){
			if (player.getEmail().equals(email)){
				return player;
			}
		}
		return null;
	}
	
	public void hideDialogs(){
		if (dialog != null){
			dialog.hide();
		}
	}
	
}
