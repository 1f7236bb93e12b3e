/*
 * Runs a round of the user's player against the other players from UEFAScreen, cycling through
 * four turns. The stack holds the user's bid chips plus three random chips per bid chip. On the
 * user's turn, taps stop the strength bar and then trigger the beat; on another player's turn
 * nextPlayer beats at once with a random beat. After beatFinished smashes the stack,
 * ChipFinishedListener credits the chips and, for the user only, updates achievements and stats.
 * It then sends the chips to the player, recenters and passes the turn after 0.5 s. When the stack
 * runs out, round totals go to CompStatSettings, and a dialog saves the user's player and opens
 * CompStatsScreen.
 */
package com.albevio.chips.screen.game.strategy;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.chip.stack.StackEventListener;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.CompStatSettings;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.achievement.Achievement;
import com.albevio.chips.screen.beat.Beats;
import com.albevio.chips.screen.bid.BidScreen;
import com.albevio.chips.screen.compstats.CompStatsScreen;
import com.albevio.chips.screen.game.GameScreen;
import com.albevio.chips.screen.game.beatter.BeatListener;
import com.albevio.chips.screen.uefa.UEFAScreen;

public class PlayVsPcStrategy implements GameScreenStrategy {
    /**
     * Starts at -1 so the first nextPlayer() call selects index 0.
     */
    private int currentPlayerIndex = -1;
    private Player myPlayer;
    private boolean isGameNow;
    private GameScreen gameScreen;
    private Array<Player> players;
    private Array<Player> orderedPlayers;
    /**
     * Stack size at the start of the round; used for the one-hit and hit-all achievements and for
     * the quarter-share win/loss sum.
     */
    private int startChipCount;

    private Player getCurrentPlayer(){
        return orderedPlayers.get(currentPlayerIndex);
    }

    @Override
    public void init() {
        // Clears the stats screen's achievements before the new round begins.
        Chips.game().sm().getScreen(CompStatsScreen.class).clearAchievs();
        gameScreen = Chips.game().sm().getScreen(GameScreen.class);
        gameScreen.setProfileButtonVisible(true);
        // initGameChips must come before initBeat, which may build the beat from the top chip.
        // initPlayers must come before initMyUnicalChips, which reads myPlayer. chipHitByMe must
        // exist before any smash can add to it.
        initGameChips();
        initBeat();
        initPlayers();
        initListeners();
        initMyUnicalChips();
        chipHitByMe = new Array<String>();
        nextPlayer();
    }

    private void initMyUnicalChips() {
        // Seeds the set with the names the user already owns; since it is a set, chips won later
        // with the same name do not raise its size.
        myUnicalChips.addAll(myPlayer.getChipNames());
    }

    private void initBeat() {
        // Uses the current beat if one exists; otherwise builds one from the top chip and hides
        // the stack.
        if(Beats.getInstance().thereIsBeat())
            gameScreen.setBeat(Beats.getInstance().createBeat(Beats.getInstance().getCurrentBeat()));
        else{
            gameScreen.setBeat(Beats.getInstance().createBeat(gameScreen.getTopChip()));
            gameScreen.getChipStack().setVisible(false);
        }
        gameScreen.getBeatter().setBeatVisible(false);
    }

    private void initPlayers() {
        players = Chips.game().sm().getScreen(UEFAScreen.class).getUnorderedPlayers();
        orderedPlayers = Chips.game().sm().getScreen(UEFAScreen.class).getOrderedPlayers();
        myPlayer = Chips.game().sm().getScreen(UEFAScreen.class).getMyPlayer();
        gameScreen.setPlayers(players);
    }

    private void initListeners() {
        gameScreen.setGameScreenClickedListener(new ScreenClickedListener());
        gameScreen.setBeatFinishedListener(new BeatFinishedListener());
        gameScreen.getChipStack().clearStackEventListeners();
        gameScreen.getChipStack().addStackEventListener(new ChipFinishedListener());
    }

    private void initGameChips() {
        // Example: 2 bid chips give 2 + 2*3 = 8 chips, so startChipCount is 8.
        int bidChipCount = Chips.game().sm().getScreen(BidScreen.class).getMyBidChipNames().size;
        ChipStorage chipStorage = ChipStorage.getInstance();

        Array<Chip> chips = new Array<Chip>();

        chips.addAll(chipStorage.getChips(Chips.game().sm().getScreen(BidScreen.class).getMyBidChipNames()));
        chips.addAll(ChipStorage.getInstance().getRandomChips(bidChipCount*3));
        gameScreen.setChips(chips);
        startChipCount = chips.size;
    }

    private void nextPlayer() {
        currentPlayerIndex++;
        // Wraps after index 3, so orderedPlayers must hold at least four players.
        if(currentPlayerIndex > 3)
            currentPlayerIndex = 0;
        // The strength bar is shown only on the user's turn.
        gameScreen.getStrengthBar().setVisible(getCurrentPlayer() == myPlayer);
        gameScreen.setBeatLabelVisible(false);

        // No unhighlight here; chipsSmashed clears highlights after each hit.
        gameScreen.getGamePlayerForPlayer(getCurrentPlayer()).setHighlighted(true);

        // User's turn: rebuild the beat, start the bar and link it to the stack, then wait for
        // taps. Other player's turn: beat at once with a random beat and no bar, but only while
        // chips remain.
        if(getCurrentPlayer() == myPlayer){
            gameScreen.getChipStack().setVisible(true);
            if(Beats.getInstance().thereIsBeat()){
                gameScreen.setBeat(Beats.getInstance().createBeat(Beats.getInstance().getCurrentBeat()));
            }
            else {
                gameScreen.setBeat(Beats.getInstance().createBeat(gameScreen.getTopChip()));
            }
            gameScreen.getBeatter().setBeatVisible(false);
            gameScreen.getStrengthBar().start();
            gameScreen.getChipStack().setStrengthBar(gameScreen.getStrengthBar());
        }
        else {
            if(gameScreen.getChipStack().getUnusedChipCount()>0) {
                gameScreen.getBeatter().setNeedHideBeat(false);
                gameScreen.getChipStack().setVisible(true);
                gameScreen.setBeat(Beats.getInstance().createRandomBeat());
                gameScreen.beat(getCurrentPlayer());
                gameScreen.getChipStack().setStrengthBar(null);
            }
        }
    }

    /**
     * Distinct chip names the user owns or has won this round; its size drives the collect
     * achievements.
     */
    private ObjectSet<String> myUnicalChips = new ObjectSet<String>();

    class ChipFinishedListener implements StackEventListener {
        @Override
        public void chipsSmashed(final Array<Chip> chips) {
            Player currentPlayer = getCurrentPlayer();
            currentPlayer.addChips(chips);
            gameScreen.unhighlightGamePlayers();
            // Achievements and stats are updated only for the user's hits.
            if(currentPlayer == myPlayer){
                for (Chip chip : chips) {
                    myUnicalChips.add(chip.getFullName());
                }

                AchieveSettings aSets = AchieveSettings.getInstance();
                for (Chip chip : chips) {
                    chipHitByMe.add(chip.getFullName());
                }
                // Keeps the largest number of chips taken in one hit.
                int prevMaxCount = CompStatSettings.getInstance().getMaxChipCountAtTime();
                if(chips.size > prevMaxCount)
                    CompStatSettings.getInstance().setMaxChipCountAtTime(chips.size);

                chipCountHitByMe += chips.size;
                // Exact counts only: a hit of 6 unlocks nothing, and a hit of 7 unlocks hit7.
                switch (chips.size){
                    case 5: aSets.setAchievementLocked(Achievement.hit5, false); break;
                    case 7: aSets.setAchievementLocked(Achievement.hit7, false); break;
                    case 10: aSets.setAchievementLocked(Achievement.hit10, false); break;
                    case 14: aSets.setAchievementLocked(Achievement.hit14, false); break;
                }
                // Every chip of the stack taken in one hit.
                if(chips.size == startChipCount)
                    aSets.setAchievementLocked(Achievement.allonehit, false);

                // Checked against the set size right after this hit, so a hit taking it from 48 to
                // 52 does not match 50 here.
                switch (myUnicalChips.size){
                    case 50: AchieveSettings.getInstance().setAchievementLocked(Achievement.collect50, false); break;
                    case 100: AchieveSettings.getInstance().setAchievementLocked(Achievement.collect100, false); break;
                    case 200: AchieveSettings.getInstance().setAchievementLocked(Achievement.collect200, false); break;
                    case 300: AchieveSettings.getInstance().setAchievementLocked(Achievement.collect300, false); break;
                }

                AchieveSettings.getInstance().checkForAllChipsCollected(myUnicalChips.size);
            }
            // For every player, the opened chips fly to that player's on-screen offset.
            float dx = gameScreen.getDxForPlayer(getCurrentPlayer());
            float dy = gameScreen.getDyForPlayer(getCurrentPlayer());
            gameScreen.getChipStack().sendOpenedChipsTo(dx, dy);
        }

        @Override
        public void chipsSentToActor() {
            gameScreen.getChipStack().centerChips();
            gameScreen.getBeatter().setBeatVisible(false);
            gameScreen.getGamePlayerForPlayer(getCurrentPlayer()).setVisible(true);
        }

        @Override
        public void chipsCentered() {
            // With chips left, the turn passes after 0.5 s and isGameNow is cleared so the user's
            // taps count again.
            if(gameScreen.getChipStack().getUnusedChipCount() > 0) {
                gameScreen.getChipStack().addAction(Actions.sequence(Actions.delay(0.5f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        nextPlayer();
                        isGameNow = false;
                    }
                }))));
            }
        }

        @Override
        public void endChipsInStack() {
            // The user hit every chip in the stack during the round.
            if(startChipCount == chipCountHitByMe)
                AchieveSettings.getInstance().setAchievementLocked(Achievement.hitall, false);

            CompStatSettings.getInstance().setChipCountAtRound(chipCountHitByMe);
            CompStatSettings.getInstance().setWonInRoundChips(chipHitByMe);
            // The user's share is a quarter of the stack, using integer division. With 16 chips
            // the share is 4: hitting 3 adds 1 lost chip, and hitting 6 adds 2 won chips. With 10
            // chips the share is 2.
            if(chipCountHitByMe < (startChipCount/4))
                CompStatSettings.getInstance().increaseTotalLooseChipCount((startChipCount/4) - chipCountHitByMe);
            else
                CompStatSettings.getInstance().increaseTotalWonChipCount(chipCountHitByMe - (startChipCount/4));

            new MessageDialog(Chips.game().lc().translate("Раунд завершен!")){
                @Override
                public void okayPressed() {
                    // On OK, the user's player is saved, BidScreen is flagged to refresh and the
                    // stats screen opens.
                    GameSettings.getInstance().saveMyPlayer(myPlayer);
                    Chips.game().sm().getScreen(BidScreen.class).setNeedUpdate(true);
                    Chips.game().sm().showScreen(CompStatsScreen.class);
                }
            }.show(gameScreen.getStage());
        }
    }

    /**
     * Total chips the user hit this round; chipHitByMe holds their names, repeats included.
     */
    private int chipCountHitByMe;
    private Array<String> chipHitByMe;

    class ScreenClickedListener extends ClickListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Taps act only when no beat is running, it is the user's turn and chips remain.
            if(!isGameNow && getCurrentPlayer() == myPlayer &&
                    gameScreen.getChipStack().getUnusedChipCount() > 0){
                if(gameScreen.getStrengthBar().isRunningNow()){
                    gameScreen.getStrengthBar().stop();
                    gameScreen.setBeatLabelVisible(true);
                }
                else{
                    gameScreen.setBeatLabelVisible(false);
                    isGameNow = true;
                    // With no current beat, the beatter takes the stack's top chip, the beat is
                    // hidden and the stack is hidden during the beat. Otherwise the beat is
                    // rebuilt from the current one and the stack stays visible.
                    if(!thereIsBeat()) {
                        gameScreen.getBeatter().setChipForBeat(gameScreen.getChipStack().getTopChip());
                    }
                    else {
                        gameScreen.setBeat(Beats.getInstance().createBeat(Beats.getInstance().getCurrentBeat()));
                    }
                    gameScreen.getBeatter().setNeedHideBeat(!thereIsBeat());
                    gameScreen.getStrengthBar().setVisible(false);
                    gameScreen.beat(getCurrentPlayer());
                    gameScreen.getChipStack().setVisible(thereIsBeat());
                }
            }
            return super.touchDown(event, x, y, pointer, button);
        }

        private boolean thereIsBeat() {
            return Beats.getInstance().thereIsBeat();
        }
    }

    class BeatFinishedListener implements BeatListener {
        @Override
        public void beatFinished() {
            gameScreen.getBeatter().setHandVisible(false);
            // Both branches smash; only the bar given to the stack differs: the user's bar on the
            // user's turn, none otherwise.
            if(getCurrentPlayer() == myPlayer){
                gameScreen.getChipStack().setStrengthBar(gameScreen.getStrengthBar());
                gameScreen.getChipStack().smash();
            }
            else {
                gameScreen.getChipStack().setStrengthBar(null);
                gameScreen.getChipStack().smash();
            }
            gameScreen.getChipStack().setVisible(true);
        }
    }
}
