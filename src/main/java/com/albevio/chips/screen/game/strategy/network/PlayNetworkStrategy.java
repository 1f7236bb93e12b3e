/*
 * Drives the game screen during a networked round by reacting to server commands and sending the
 * local player's moves back. init wires up the screen, players, bid chips, listeners and command
 * handlers. After that, start_beat opens the strength bar, two taps send beat_finished, and
 * beat_result names the beating player and the chips to smash. The beatter's finish callback
 * smashes the stack. The stack listener then flies the chips to that player, records them in the
 * stats keeper and, once they are centered, commits the result. The gameNow flag is the shared
 * gate, and taps act only while it is false.
 */
package com.albevio.chips.screen.game.strategy.network;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.chip.stack.StackEventListener;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.ext.DataKeeper;
import com.albevio.chips.ext.DataKeepers;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.beat.Beats;
import com.albevio.chips.screen.game.GameScreen;
import com.albevio.chips.screen.game.beatter.BeatListener;
import com.albevio.chips.screen.game.strategy.GameScreenStrategy;
import com.albevio.chips.screen.game.strategy.network.cmd.ShowStatsCmdHandler;
import com.albevio.chips.screen.game.strategy.network.cmd.beat.BeatResultHandler;
import com.albevio.chips.screen.game.strategy.network.cmd.start.StartBeatCmdHandler;
import com.albevio.chips.screen.game.strategy.network.cmd.wait.GameWaitCmdHandler;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.bid.NetworkBidScreen;
import com.albevio.chips.screen.network.wait.WaitScreen;
import com.albevio.chips.screen.uefa.UEFAScreen;

public class PlayNetworkStrategy implements GameScreenStrategy
{
	private GameScreen gameScreen;
	/**
	 * False only between start_beat and the second tap, while the local player may take the beat;
	 * true after init, after startWaiting and after that tap.
	 */
	private boolean gameNow;
	/**
	 * Player who made the current beat, picked by id in gameResult; used to aim the flying chips
	 * and to tag the stats.
	 */
	private Player beatPlayer;
	/**
	 * Chip names from the latest beat_result, read when the beat animation finishes.
	 */
	private Array<String> chips;
	/**
	 * Full names of chips the local player won during the round; saveMyPlayer appends them to the
	 * stored player.
	 */
	private Array<String> beatByMeChipNames;
	private DataKeeper statsKeeper;

	/**
	 * Reaction to start_beat: shows and runs the strength bar and opens the tap gate by clearing
	 * gameNow.
	 */
	public void startBeat ()
	{
		gameScreen.getStrengthBar().setVisible(true);
		gameScreen.getStrengthBar().start();
		gameScreen.setBeatLabelVisible(true);
		gameNow = false;
	}
	
	public void startWaiting ()
	{
		gameScreen.getStrengthBar().setVisible(false);
		gameScreen.setBeatLabelVisible(false);
		gameNow = true;
	}
	
	/**
	 * Reaction to beat_result. If several players share the id, the last one wins; if none
	 * matches, beatPlayer keeps its previous value. The stack is hidden and a new beat is built
	 * from the current top chip and played for that player, and smashing waits for
	 * BeatFinishedListener.
	 */
	public void gameResult (int playerId, Array<String> chips)
	{
		this.chips = chips;
		
		for (Player player : Chips.game().sm().getScreen(UEFAScreen.class).getUnorderedPlayers())
			if (player.getId() == playerId)
				beatPlayer = player;
		gameScreen.getChipStack().setVisible(false);
		gameScreen.setBeat(Beats.getInstance().createBeat(gameScreen.getTopChip()));
		gameScreen.beat(beatPlayer);
	}

	@Override
	public void init ()
	{
		gameNow = true;
		beatByMeChipNames = new Array<String>();
		gameScreen = Chips.game().sm().getScreen(GameScreen.class);
		gameScreen.setProfileButtonVisible(false);
		
		statsKeeper = DataKeepers.getInstance().get("network-game-stats");
		// Cleared so that stats from an earlier round do not mix into this one.
		statsKeeper.clear();
		
		// Order matters: initChips sets the chips before the beat below is built from the top
		// chip.
		initBeat();
		initPlayers();
		initChips();
		initListeners();
		initHandlers();
		
		gameScreen.setBeat(Beats.getInstance().createNoBeat());
		// The stack gets no strength bar; startBeat and the tap listener drive the bar directly.
		gameScreen.getChipStack().setStrengthBar(null);
		gameScreen.setBeat(Beats.getInstance().createBeat(gameScreen.getTopChip()));
		gameScreen.getBeatter().setBeatVisible(false);
	}
	
	private void initBeat ()
	{
		gameScreen.setBeat(Beats.getInstance().createNoBeat());
	}
	
	private void initPlayers ()
	{
		Array<Player> players = Chips.game().sm().getScreen(UEFAScreen.class).getUnorderedPlayers();
		gameScreen.setPlayers(players);
	}
	
	private void initChips ()
	{
		Array<String> chipNames = Chips.game().sm().getScreen(NetworkBidScreen.class).getAllBidChips();
		Array<Chip> chips = ChipStorage.getInstance().getChips(chipNames);
		gameScreen.setChips(chips);
	}
	
	private void initListeners ()
	{
		gameScreen.setGameScreenClickedListener(new GameScreenClickListener());
		gameScreen.getBeatter().setBeatListener(new BeatFinishedListener());
		// Old stack listeners are removed first, so a repeated init leaves only one
		// ChipStackListener reacting to smashes.
		gameScreen.getChipStack().clearStackEventListeners();
		gameScreen.getChipStack().addStackEventListener(new ChipStackListener());
	}
	
	/**
	 * Called at round end: loads the stored player, appends every chip the local player won this
	 * round, and saves the player back.
	 */
	public void saveMyPlayer ()
	{
		Player myPlayer = GameSettings.getInstance().loadMyPlayer();
		myPlayer.addChipNames(beatByMeChipNames);
		GameSettings.getInstance().saveMyPlayer(myPlayer);
	}
	
	private void initHandlers ()
	{
		// Each handler gets this strategy so it can call back into it when its command arrives.
		Network.getInstance().addCommandHandler("start_beat", new StartBeatCmdHandler(this));
		Network.getInstance().addCommandHandler("start_game_waiting", new GameWaitCmdHandler(this));
		Network.getInstance().addCommandHandler("beat_result", new BeatResultHandler(this));
		Network.getInstance().addCommandHandler("show_stats", new ShowStatsCmdHandler(this));
	}
	
	class BeatFinishedListener implements BeatListener
	{
		@Override
		public void beatFinished ()
		{
			gameScreen.getBeatter().setHandVisible(false);
			// Smashes using the chip names from the last beat_result, then shows the stack again,
			// since gameResult hid it.
			gameScreen.getChipStack().smash(chips);
			gameScreen.getChipStack().setVisible(true);
		}
	}
	
	class ChipStackListener implements StackEventListener
	{
		@Override
		public void chipsSmashed (Array<Chip> chips)
		{
			// The target is the beating player's position on screen, so the opened chips fly to
			// that player.
			float destX = gameScreen.getDxForPlayer(beatPlayer);
			float destY = gameScreen.getDyForPlayer(beatPlayer);
			gameScreen.getChipStack().sendOpenedChipsTo(destX, destY);
			// Only chips won by the local player, matched by network id, go into the list saved at
			// round end.
			if (beatPlayer.getId() == Network.getInstance().getNetworkId())
				for (Chip chip : chips)
					beatByMeChipNames.add(chip.getFullName());
			
			// Stats
			WaitScreen ws = Chips.game().sm().getScreen(WaitScreen.class);
			String nickname = ws.getNickname(beatPlayer.getEmail());
			// The nickname list stays free of duplicates (compared with equals, not identity).
			// Each nickname is also the key of an array of every chip that player took, so two
			// beats of 2 and 3 chips leave 5 names.
			if (!statsKeeper.getStringArray("player-nicknames").contains(nickname, false))
				statsKeeper.addToStringArray("player-nicknames", nickname);
			
			for (Chip chip : chips)
				statsKeeper.addToStringArray(nickname, chip.getFullName());
		}

		@Override
		public void chipsSentToActor ()
		{
			// Next animation step; centering finishes in chipsCentered.
			gameScreen.getChipStack().centerChips();
			gameScreen.getGamePlayerForPlayer(beatPlayer).setVisible(true);
			gameScreen.getBeatter().setBeatVisible(false);
		}

		@Override
		public void chipsCentered ()
		{
			// Sends the commit only after the smash, the flight and the centering have all
			// completed.
			Commands.getInstance().beatCommitResultCmd();
		}

		@Override
		public void endChipsInStack () {
		}
	}
	
	class GameScreenClickListener extends ClickListener
	{
		@Override
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
		{
			// Taps act only while gameNow is false. The first tap stops the running bar and keeps
			// the label shown. The next tap closes the gate, hides the bar and the label, asks the
			// beatter to hide the beat, and sends beat_finished. Further taps do nothing until the
			// next start_beat.
			if (!gameNow)
				if (gameScreen.getStrengthBar().isRunningNow())
				{
					gameScreen.getStrengthBar().stop();
					gameScreen.setBeatLabelVisible(true);
				}
				else
				{
					gameScreen.setBeatLabelVisible(false);
					gameNow = true;
					gameScreen.getBeatter().setNeedHideBeat(true);
					gameScreen.getStrengthBar().setVisible(false);
					Commands.getInstance().beatFinished();
				}
			return super.touchDown(event, x, y, pointer, button);
		}
	}
}
