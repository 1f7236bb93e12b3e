/*
 * Runs a turn-based round among local players, where turn order comes from UEFAScreen's ordered
 * list and everyone shares one chip stack. init wires the listeners, pools every player's chosen
 * chips into the stack, sets a random beat and starts the first turn. Each turn takes two taps:
 * the first stops the strength bar and the second has the current player beat. When the beat
 * finishes the stack is smashed, and the stack listener credits the chips, sends them to the
 * player, recenters and after 0.5 s passes the turn on. currentPlayerIndex and gameNow are shared
 * by all three listeners and gate the taps.
 */
package com.albevio.chips.screen.game.strategy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.chip.stack.StackEventListener;
import com.albevio.chips.common.UefaSettings;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.beat.Beats;
import com.albevio.chips.screen.friendstats.FriendStatsScreen;
import com.albevio.chips.screen.game.GameScreen;
import com.albevio.chips.screen.game.beatter.BeatListener;
import com.albevio.chips.screen.uefa.UEFAScreen;

public class PlayVsFriendsStrategy implements GameScreenStrategy {
    private GameScreen gameScreen;
    private Array<Player> orderedPlayers;
    /**
     * Starts at -1 so that the first nextPlayer() call from init lands on index 0.
     */
    private int currentPlayerIndex = -1;
    /**
     * True from the tap that starts a beat until the delayed turn change resets it; while true,
     * taps do nothing.
     */
    private boolean gameNow;

    @Override
    public void init() {
        gameScreen = Chips.game().sm().getScreen(GameScreen.class);
        gameScreen.setProfileButtonVisible(false);
        // Order matters: nextPlayer() must run last because it indexes orderedPlayers, which
        // initPlayers fills, and it starts the strength bar.
        initListeners();
        initGameChips();
        initPlayers();
        gameScreen.setBeat(Beats.getInstance().createRandomBeat());
        gameScreen.getBeatter().setBeatVisible(false);
        // In this mode the stack gets no strength bar.
        gameScreen.getChipStack().setStrengthBar(null);
        nextPlayer();
    }

    private void initPlayers() {
        // Turns follow the ordered list, while the screen is given the unordered list.
        orderedPlayers = Chips.game().sm().getScreen(UEFAScreen.class).getOrderedPlayers();
        gameScreen.setPlayers(Chips.game().sm().getScreen(UEFAScreen.class).getUnorderedPlayers());
    }

    private void initGameChips() {
        Array<Chip> chips = new Array<Chip>();
        // Pools every player's chips for this game into one stack and resets their round wins.
        // Each list is cleared after copying, so the same chips are not added again on a later
        // init. Example: players holding 3 and 2 chips give a stack of 5.
        for (Player player : UefaSettings.getInstance().getPlayers()) {
            player.setWonByRound(0);
            for (String chipName : player.getChipsForCurrentGame()) {
                chips.add(ChipStorage.getInstance().getChip(chipName));
            }
            player.getChipsForCurrentGame().clear();
        }
        gameScreen.setChips(chips);
    }

    private void initListeners() {
        gameScreen.setGameScreenClickedListener(new GameScreenClickListener());
        gameScreen.setBeatFinishedListener(new BeatFinishedListener());
        // Clears the old listeners first so only this strategy's listener gets stack events.
        gameScreen.getChipStack().clearStackEventListeners();
        gameScreen.getChipStack().addStackEventListener(new ChipStackListener());
    }

    private void nextPlayer() {
        nextPlayerIndex();
        highlightCurrentPlayer();
        gameScreen.setBeatLabelVisible(false);
        gameScreen.getStrengthBar().setVisible(true);
        gameScreen.getStrengthBar().start();
    }

    private void nextPlayerIndex() {
        currentPlayerIndex++;
        // Wraps the index; with 3 players the turns go 0, 1, 2, 0.
        if(currentPlayerIndex > orderedPlayers.size-1)
            currentPlayerIndex = 0;
    }

    private void highlightCurrentPlayer() {
        // Clears every highlight first so that only the current player stays highlighted.
        gameScreen.unhighlightGamePlayers();
        gameScreen.getGamePlayerForPlayer(getCurrentPlayer()).setHighlighted(true);
    }

    private Player getCurrentPlayer() {
        return orderedPlayers.get(currentPlayerIndex);
    }

    class GameScreenClickListener extends ClickListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // A beat is in progress: the tap is passed to the base listener and has no game
            // effect.
            if(gameNow) return super.touchDown(event, x, y, pointer, button);
            // First tap stops the running bar and shows the beat label; the next tap, with the bar
            // stopped, starts the beat.
            if(gameScreen.getStrengthBar().isRunningNow()){
                gameScreen.getStrengthBar().stop();
                gameScreen.setBeatLabelVisible(true);
            }
            else {
                gameNow = true;
                gameScreen.setBeatLabelVisible(false);
                // The beat stays visible in this mode.
                gameScreen.getBeatter().setNeedHideBeat(false);
                gameScreen.getStrengthBar().setVisible(false);
                gameScreen.beat(getCurrentPlayer());
            }
            return super.touchDown(event, x, y, pointer, button);
        }
    }

    class BeatFinishedListener implements BeatListener {
        @Override
        public void beatFinished() {
            gameScreen.getBeatter().setHandVisible(false);
            gameScreen.getChipStack().smash();
            gameScreen.getChipStack().setVisible(true);
        }
    }

    class ChipStackListener implements StackEventListener {
        @Override
        public void chipsSmashed(final Array<Chip> chips) {
            // Credits the smashed chips and their count to the current player; 4 chips add 4 to
            // wonByRound.
            getCurrentPlayer().addChips(chips);
            getCurrentPlayer().incWonByRound(chips.size);
            float dx = gameScreen.getDxForPlayer(getCurrentPlayer());
            float dy = gameScreen.getDyForPlayer(getCurrentPlayer());
            gameScreen.getChipStack().sendOpenedChipsTo(dx, dy);
        }

        @Override
        public void chipsSentToActor() {
            gameScreen.getChipStack().centerChips();
            gameScreen.getGamePlayerForPlayer(getCurrentPlayer()).setVisible(true);
            gameScreen.getBeatter().setBeatVisible(false);
        }

        @Override
        public void chipsCentered() {
            // Only when chips remain, the turn passes after 0.5 s and gameNow is reset so the next
            // player's taps count. With none left nothing is scheduled, so gameNow stays true and
            // taps are ignored.
            if(gameScreen.getChipStack().getUnusedChipCount() > 0) {
                gameScreen.getChipStack().addAction(Actions.sequence(Actions.delay(0.5f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        nextPlayer();
                        gameNow = false;
                    }
                }))));
            }
        }

        @Override
        public void endChipsInStack() {
            // The round-over dialog is shown on the game stage; pressing OK opens
            // FriendStatsScreen.
            new MessageDialog(Chips.game().lc().translate("Раунд завершен!")){
                @Override
                public void okayPressed() {
                    Chips.game().sm().showScreen(FriendStatsScreen.class);
                }
            }.show(gameScreen.getStage());
        }
    }
}
