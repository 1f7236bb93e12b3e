/*
 * Builds and runs the in-game screen: a full-screen background, a top button panel, a profile
 * button, the chip stack, the beatter, the strength bar, a blinking beat label and a hidden pause
 * overlay, in that stacking order. Each performUpdate rebuilds the beatter, hides registered
 * dialogs, refills the hand pools, loads the background and then creates and initialises a
 * strategy for the current game mode. The strategy and other callers drive a round through the
 * public setters: players, chips, the beat, the beat-finished listener and the click listener for
 * the central beat area. Pause state lives in the chip stack, beatter and strength bar, and the
 * pause overlay's visibility follows it.
 */
package com.albevio.chips.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.stack.ChipStack;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.Pausable;
import com.albevio.chips.common.Sounds;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.gamemode.GameMode;
import com.albevio.chips.common.gamemode.GameModeSettings;
import com.albevio.chips.common.ui.AnswerDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actions.DefActions;
import com.albevio.chips.common.ui.actors.Actors;
import com.albevio.chips.common.ui.positioner.Positioner;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.achievement.Achievement;
import com.albevio.chips.screen.achievement.AchievementPopup;
import com.albevio.chips.screen.achievement.listener.AchievementListener;
import com.albevio.chips.screen.background.Background;
import com.albevio.chips.screen.background.Backgrounds;
import com.albevio.chips.screen.beat.Beat;
import com.albevio.chips.screen.beat.Beats;
import com.albevio.chips.screen.game.beatter.BeatListener;
import com.albevio.chips.screen.game.beatter.Beatter;
import com.albevio.chips.screen.game.hand.HandPanel;
import com.albevio.chips.screen.game.hand.HumanHands;
import com.albevio.chips.screen.game.hand.Orientation;
import com.albevio.chips.screen.game.strategy.GameScreenStrategy;
import com.albevio.chips.screen.menu.MenuScreen;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.settings.SettingsListener;
import com.albevio.chips.screen.uefa.UEFAScreen;

import ua.com.lorletia.sgf.actor.simple.SimpleActor;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

/**
 * Also registers itself as an achievement listener, so popups and PC-mode rewards arrive here
 * while the screen is active.
 */
public class GameScreen extends AbstractScreen implements AchievementListener, Pausable {

    private Table contentTable;
    private ChipStack chipStack;
    private Beatter beatter;
    private StrengthBar strengthBar;
    private Background background;
    private Actor profileButton;
    /**
     * Filled by createGamePlayer and emptied by clearPlayers; lookups for players not added
     * through setPlayers return null.
     */
    private ObjectMap<Player, GamePlayer> gamePlayerMapCache = new ObjectMap<Player, GamePlayer>();
    /**
     * Hand panels currently on the stage; clearPlayers removes each one and returns it to its
     * pool.
     */
    private Array<HandPanel> usedPanels = new Array<HandPanel>();
    /**
     * Dialogs registered here are hidden and forgotten on the next performUpdate.
     */
    private Array<Dialog> dialogsToClear = new Array<Dialog>();
    private Array<GamePlayer> gamePlayers = new Array<GamePlayer>();
    private SimpleActor gamePauseWindow;
    private Label beatLabel;
    private Actor shadowWithGamePauseWindow;
    /**
     * Pools of hand numbers 1 to 4 per sex, refilled each performUpdate and popped by
     * getUnicalHandsNumber, so players of the same sex get different numbers within a round.
     */
    private Array<Integer> maleHands = new Array<Integer>();
    private Array<Integer> femalHands = new Array<Integer>();
    private GameScreenStrategy strategy;
    /**
     * Receives only presses inside the central beat area, forwarded by
     * DelegateGameScreenClickListener; stays null until a strategy sets it.
     */
    private com.badlogic.gdx.scenes.scene2d.utils.ClickListener gameScreenListener;

    /**
     * Order matters here: the background is added first so it sits under everything, and the
     * content table must exist before the button panel is added to it. The pause window is added
     * last, so it starts above the other initial actors.
     */
    public GameScreen() {
        super("game-screen");
        AchieveSettings.getInstance().addAchivementListener(this);
        setupRootActor();
        initContentTable();
        initTopUiButtonPanel();
        initProfileButton();
        initChipStack();
        initBeatter();

        initStrengthBar();
        initBeatLabel();
        initGamePauseWindow();

        setNeedUpdate(true);
    }

    /**
     * Lets dialogs opened during a round be closed automatically when the screen is next updated.
     */
    public void addDialogToClear(Dialog dlg){
        dialogsToClear.add(dlg);
    }

    /**
     * A full-screen table aligned to the top; it holds only the top button panel.
     */
    private void initContentTable() {
        contentTable = new Table();
        contentTable.setFillParent(true);
        contentTable.top();
        addActor(contentTable);
    }

    /**
     * Settings are turned off in this panel, and its back button goes through
     * onBackOrEscapePressed, so it behaves like the device back key.
     */
    private void initTopUiButtonPanel() {
        UiPanelConfig config = new UiPanelConfig();
        config.needSettings = false;
        config.goBackListener = new GoBackListener();
        config.screen = this;
        UiButtonPanel panel = new UiButtonPanel(config);
        contentTable.add(panel).expandX().fillX();
    }

    private void initProfileButton() {
        profileButton = Actors.createRegionActor("common.pack", "profile").actor();
        profileButton.addListener(new ProfileListener());
        Positioner.forActor(profileButton)
                .applyConfig("faq")
                .leftOffset(0.6041f, false)
                .bottomOffset(0.122f, true);
        DefActions.forActor(profileButton).decIncOnClick(-0.05f);
        addActor(profileButton);
    }

    public void setProfileButtonVisible(boolean visible){
        this.profileButton.setVisible(visible);
    }

    /**
     * The pause window is nested in a full-screen dark shadow group, so showing or hiding the
     * shadow shows or hides both. The continue, settings and menu buttons are looked up by name in
     * the loaded window. The group starts hidden.
     */
    private void initGamePauseWindow() {
        shadowWithGamePauseWindow = Actors.createRegionGroupActor("common.pack", "dark-shadow").actor();
        Positioner.forActor(shadowWithGamePauseWindow).width(1f).height(1f);
        gamePauseWindow = (SimpleActor) Chips.game().res().actors().getActor("game-pause-window");
        gamePauseWindow.findActor("continue").addListener(new ContinueListener());
        gamePauseWindow.findActor("settings").addListener(new SettingsListener(getClass()));
        gamePauseWindow.findActor("menu").addListener(new MenuClickListener());
        ((Group) shadowWithGamePauseWindow).addActor(gamePauseWindow);
        addActor(shadowWithGamePauseWindow);
        shadowWithGamePauseWindow.setVisible(false);
    }

    /**
     * Runs from the constructor and on every performUpdate; any previous beatter is cleared and
     * removed so only one stays on the stage. The new one starts hidden and untouchable, so
     * touches reach the background. It has no beat listener, so setBeatFinishedListener must be
     * called after each update.
     */
    private void initBeatter() {
        if (beatter != null){
            beatter.clear();
            beatter.remove();
        }
        beatter = new Beatter();
        beatter.setHandVisible(false);
        beatter.setBeatVisible(false);
        beatter.setTouchable(Touchable.disabled);
        addActor(beatter);
    }

    private void initChipStack() {
        chipStack = new ChipStack();
        chipStack.setTouchable(Touchable.disabled);
        addActorToCenter(chipStack);
    }

    private void initStrengthBar() {
        strengthBar = new StrengthBar();
        strengthBar.setTouchable(Touchable.disabled);
        addActor(strengthBar);
    }

    /**
     * The font size is a twentieth of the screen width, for example 64 on a 1280-pixel-wide
     * screen. The label blinks forever with a 0.2 s fade in and a 0.2 s fade out, so each cycle
     * lasts 0.4 s.
     */
    private void initBeatLabel() {
        beatLabel = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Бей-бей-бей"), Gdx.graphics.getWidth() / 20, Color.WHITE);
        beatLabel.addAction(Actions.forever(
                Actions.sequence(
                        Actions.fadeIn(0.2f),
                        Actions.fadeOut(0.2f)
                )
        ));
        beatLabel.setTouchable(Touchable.disabled);
        addActor(beatLabel);
    }

    /**
     * Puts the bar's bottom edge at 32.22% of the screen height and centres it horizontally; for
     * example, a 400-pixel bar on a 1280-pixel screen gets x = 440. The label is centred and sits
     * on the bar's top edge, so this must run again whenever the bar is resized.
     */
    public void updateStrengthBarPosition() {
        strengthBar.setY(Gdx.graphics.getHeight() * 0.3222f);
        strengthBar.setX((Gdx.graphics.getWidth() - strengthBar.getWidth()) / 2);
        beatLabel.setPosition((Gdx.graphics.getWidth() - beatLabel.getPrefWidth()) / 2, strengthBar.getTop());
    }

    /**
     * The background fills the screen at its default origin, so its local touch coordinates match
     * screen coordinates, which the beat-area check relies on.
     */
    private void setupRootActor() {
        background = new Background();
        background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        background.addListener(new DelegateGameScreenClickListener());
        addActor(background);
    }

    /**
     * The beatter is rebuilt before setPaused(false), so the new beatter is the one that gets
     * unpaused. The hand pools are refilled before the strategy is initialised, so players created
     * from then on draw from full pools. Unhighlighting still works on the players from the
     * previous round.
     */
    @Override
    public void performUpdate() {
        initBeatter();
        clearDialogs();
        updateHandNumbers();
        shadowWithGamePauseWindow.setVisible(false);
        unhighlightGamePlayers();
        Beats.getInstance().freeAllBeats();
        background.init(Backgrounds.getInstance().getCurrentBackgroundName());
        initStrategy();
        updateStrengthBarPosition();
        setPaused(false);
        super.performUpdate();
    }

    /**
     * Hides every registered dialog and then empties the list, so each dialog is hidden once.
     */
    private void clearDialogs() {
        for (Dialog dlg:dialogsToClear){
            dlg.hide();
        }
        dialogsToClear.clear();
    }

    private void updateHandNumbers() {
        maleHands.clear();
        femalHands.clear();
        for (int i = 1; i <= 4; i++){
            maleHands.add(i);
            femalHands.add(i);
        }
    }

    public Array<GamePlayer> getPlayers(){
        return gamePlayers;
    }

    /**
     * The strategy comes from the current game mode setting and replaces the previous one on every
     * update.
     */
    private void initStrategy() {
        strategy = GameMode.getGameplayStrategy(GameModeSettings.getInstance().getMode());
        strategy.init();
    }

    /**
     * Turns the beatter to the angle of the player's seat. The beat and hand are shown only when
     * hand animation is enabled. The player's own hand panel is hidden while the beatter plays.
     * The player must already be mapped through setPlayers, because the lookup result is used
     * directly.
     */
    public void beat(Player player){
        beatter.setBeatterOrientation(getGamePlayerForPlayer(player).getPlayerAngle());
        getBeatter().setBeatVisible(GameSettings.getInstance().isHandAnimation());
        getBeatter().setHandVisible(GameSettings.getInstance().isHandAnimation());
        getGamePlayerForPlayer(player).setVisible(false);
        beatter.beat();
    }

    public GamePlayer getGamePlayerForPlayer(Player player) {
        return gamePlayerMapCache.get(player);
    }

    /**
     * The strength bar takes its size and textures from the beat's config, so it is repositioned
     * afterwards.
     */
    public void setBeat(Beat beat) {
        beatter.setBeat(beat);
        getStrengthBar().loadFromBeat(beat);
        updateStrengthBarPosition();

    }

    public void setBeatFinishedListener(BeatListener beatListener) {
        beatter.setBeatListener(beatListener);
    }

    public void setGameScreenClickedListener(com.badlogic.gdx.scenes.scene2d.utils.ClickListener listener){
        gameScreenListener = listener;
    }

    /**
     * The stack is reset before the new chips are set, so chips from earlier calls do not remain.
     */
    public void setChips(com.badlogic.gdx.utils.Array<Chip> chips) {
        chipStack.reset();
        chipStack.setChips(chips);
    }

    public void setPlayers(Array<Player> players) {
        clearPlayers();
        addPlayers(players);
    }

    /**
     * Positions are 1-based seat numbers turned into orientations. Two players get seats 2 and 4;
     * any other count fills seats in order, for example three players take seats 1, 2 and 3.
     */
    private void addPlayers(Array<Player> players) {
        // Two players sit opposite each other
        if (players.size == 2){
            gamePlayers.add(createGamePlayer(players.get(0), 2));
            gamePlayers.add(createGamePlayer(players.get(1), 4));
        } else {
            for (int i = 0; i < players.size; i++){
                gamePlayers.add(createGamePlayer(players.get(i), i + 1));
            }
        }
    }

    /**
     * Empties the player map and list and returns every hand panel to its pool, so a later
     * setPlayers starts from an empty table.
     */
    private void clearPlayers(){
        gamePlayerMapCache.clear();
        gamePlayers.clear();
        for (HandPanel panel:usedPanels){
            panel.remove();
            panel.returnToPool();
        }
        usedPanels.clear();

    }

    /**
     * The seat number selects the orientation, and the hand skin is drawn from the pool for the
     * player's sex. The panel's z-index is set just above the background, so it sits under the
     * chip stack, bar and overlays. The new GamePlayer is registered in the cache that beat and
     * the position getters read.
     */
    private GamePlayer createGamePlayer(Player player, int number) {
        HumanHands hands = HumanHands.createHands(player.isMale(),  Orientation.getOrientaion(number), getUnicalHandsNumber(player.isMale()));
        HandPanel panel = HandPanel.createHandPanel(hands, Chips.game().lc().translate(player.getName()));
        usedPanels.add(panel);
        addActor(panel);
        panel.setZIndex(background.getZIndex() + 1);
        GamePlayer result = new GamePlayer();
        result.setPlayer(player);
        result.setHandPanel(panel);
        gamePlayerMapCache.put(player, result);
        return result;
    }

    // Picks a random hand skin not yet taken in this round
    private int getUnicalHandsNumber(boolean male) {
        int result;
        if (male){
            maleHands.shuffle();
            result = maleHands.pop();
        } else {
            femalHands.shuffle();
            result = femalHands.pop();
        }
        return result;

    }

    public Beatter getBeatter(){
        return beatter;
    }

    public ChipStack getChipStack() {
        return chipStack;
    }

    public StrengthBar getStrengthBar() {
        return strengthBar;
    }

    /**
     * Returns the horizontal centre of the player's GamePlayer; getDyForPlayer below returns the
     * vertical centre in the same way.
     */
    public float getDxForPlayer(Player player){
        GamePlayer gamePlayer = getGamePlayerForPlayer(player);
        return gamePlayer.getX() + gamePlayer.getWidth() / 2;
    }

    public float getDyForPlayer(Player player) {
        GamePlayer gamePlayer = getGamePlayerForPlayer(player);
        return gamePlayer.getY()  + gamePlayer.getHeight() / 2;
    }

    /**
     * Only acts while the screen is active. It shows a popup and, in PC mode, adds 200 money to
     * the player held by the UEFA screen.
     */
    @Override
    public void achievementCompleted(Achievement achievement) {
        if (isActive()){
            addActor(new AchievementPopup(achievement, getStage()));
            if (GameModeSettings.getInstance().getMode() == GameMode.PC){
                UEFAScreen uefa = Chips.game().sm().getScreen(UEFAScreen.class);
                uefa.getMyPlayer().addMoney(200);
             }
        }
    }

    public Chip getTopChip(){
        return chipStack.getTopChip();
    }

    /**
     * Passes the flag to the chip stack, beatter and strength bar, and shows or hides the pause
     * overlay to match.
     */
    @Override
    public void setPaused(boolean paused) {
        chipStack.setPaused(paused);
        beatter.setPaused(paused);
        strengthBar.setPaused(paused);
        shadowWithGamePauseWindow.setVisible(paused);
    }


    /**
     * Reports paused if any one of the three parts is paused.
     */
    @Override
    public boolean isPaused() {
        return chipStack.isPaused() || beatter.isPaused() || strengthBar.isPaused();
    }

    public void unhighlightGamePlayers(){
        for (GamePlayer player:gamePlayers){
            player.setHighlighted(false);
        }
    }

    /**
     * Listens on the background and forwards presses to gameScreenListener only inside the beat
     * area. touchDown still calls the parent method, so ClickListener keeps tracking the press;
     * without that, clicked would never fire.
     */
    class DelegateGameScreenClickListener extends ClickListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (isInBeatAreaClicked(x, y) && gameScreenListener != null){
                gameScreenListener.touchDown(event, x, y, pointer, button);
            }
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (isInBeatAreaClicked(x,y) && gameScreenListener != null){
                gameScreenListener.clicked(event, x, y);
            }
        }

        // Only the central area, without a 20% margin on each side, counts as a beat
        private boolean isInBeatAreaClicked(float x, float y) {
            float dx = Gdx.graphics.getWidth() * 0.2f;
            float dy = Gdx.graphics.getHeight() * 0.2f;
            return (x > dx && x < Gdx.graphics.getWidth() - dx) && (y > dy && y < Gdx.graphics.getHeight() - dy);
        }
    }

    class GoBackListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBackOrEscapePressed();
        }
    }

    /**
     * A network game cannot be paused. Instead, after confirmation, the server closes the game or
     * a client announces that it left; then the connection is closed and the menu is shown. In
     * every other mode the game is paused and the overlay is brought in front of the actors added
     * since the constructor.
     */
    @Override
    public void onBackOrEscapePressed() {
        if (GameModeSettings.getInstance().getMode() == GameMode.NETWORK){
            new AnswerDialog(Chips.game().lc().translate("Вы уверены? Текущая игра будет утеряна!")){
                @Override
                    public void okayPressed(){
                    if (Network.getInstance().amIServer()){
                        Commands.getInstance().closeGame();
                    } else {
                        Commands.getInstance().leftGame();
                    }
                    Network.getInstance().close();
                    Chips.game().sm().showScreen(MenuScreen.class);
                }
            }.show(getStage());
        } else {
            setPaused(true);
            shadowWithGamePauseWindow.toFront();
            shadowWithGamePauseWindow.setVisible(true);
        }
    }

    /**
     * Resumes the round; setPaused(false) already hides the overlay as well.
     */
    class ContinueListener extends ClickListener{
        @Override
        public void clicked(InputEvent event, float x, float y) {
            setPaused(false);
            shadowWithGamePauseWindow.setVisible(false);
        }
    }

    /**
     * After confirmation, the chip stack is reset and the game returns to the screen queued in
     * GameSettings, or to the menu when none is queued. Declining resumes the game.
     */
    class MenuClickListener extends ClickListener{
        @Override
        public void clicked(InputEvent event, float x, float y) {
            new AnswerDialog(Chips.game().lc().translate("Вы уверены, что хотите прервать игру? Кепсы будут утеряны! Нажмите \"Да\", чтобы выйти.")){
                @Override
                public void okayPressed(){
                    chipStack.reset();
                    Sounds.getInstance().playClick();
                    Class<? extends  AbstractScreen> returnScreen = GameSettings.getInstance().popNextScreen();
                    if (returnScreen == null){
                        returnScreen = MenuScreen.class;
                    }
                    Chips.game().sm().showScreen(returnScreen);
                }

                @Override
                public void noPressed(){
                    setPaused(false);
                }
            }.show(GameScreen.this.getStage());

        }
    }

    public void setBeatLabelVisible(boolean b){
        beatLabel.setVisible(b);
    }

    @Override
    public void pause() {
        // A lifecycle pause also shows the pause overlay, in front of actors added after it, while
        // show and resume unpause and hide it.
        setPaused(true);
        shadowWithGamePauseWindow.toFront();
        super.pause();
    }

    @Override
    public void show() {
        setPaused(false);
        super.show();
    }

    @Override
    public void resume() {
        setPaused(false);
        super.resume();
    }
}
