/*
 * Builds one settings screen with two panels stacked in a single cell below a title bar, switching
 * visibility and title between them. The settings panel shows three toggle labels, whose text is
 * rebuilt from Sounds and GameSettings on every change, and buttons for the profile panel, the
 * about screen and a confirmed reset of progress. The profile panel loads the stored player into a
 * name field and two sex buttons. Nothing is saved until Back, which checks the name, stores it
 * with the sex and returns to the screen set by setReturnScreen. Hiding always switches the screen
 * back to the settings panel.
 */
package com.albevio.chips.screen.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.Sounds;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.AnswerDialog;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actors.TextureRegionActor;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.about.AboutScreen;
import com.albevio.chips.screen.background.Backgrounds;
import com.albevio.chips.screen.beat.Beats;
import com.albevio.chips.screen.boxes.BoxStorage;
import com.albevio.chips.screen.menu.MenuScreen;

import ua.com.lorletia.sgf.localize.Localize;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

/**
 * Music, effects and hand animation toggles, reset of progress and the way to the about screen;
 * the profile panel changes the player's name and sex. Back returns to the screen that opened it.
 */
public class SettingsScreen extends AbstractScreen {

    private Table contentTable;
    /**
     * Shared by both panels; showSettingsPanel and showProfilePanel each set its text.
     */
    private Label titleLabel;
    private Table settingsPanel;
    private Table profilePanel;
    /**
     * These start empty and get their text from updateToggles.
     */
    private Label musicLabel, soundLabel, handAnimationLabel;
    private TextField nameField;
    private TextureRegionActor maleButton, femaleButton;
    private TextureRegion maleRegion, femaleRegion, maleSelectedRegion, femaleSelectedRegion;
    /**
     * The sex chosen on the profile panel, kept here until Back saves it.
     */
    private boolean maleSelected;
    /**
     * True while no system text dialog is open; it stops repeated taps from opening a second one.
     */
    private boolean messageListenerClosed = true;

    /**
     * Used when no listener has set a target yet.
     */
    private Class<? extends AbstractScreen> returnScreen = MenuScreen.class;
    private boolean needUpdateScreenOnReturn;

    /**
     * showSettingsPanel runs last because it writes to the labels and panels that the earlier
     * calls create.
     */
    public SettingsScreen() {
        super("settings-screen");
        initBackground();
        initContentTable();
        initTopUiButtonPanel();
        initPanels();
        showSettingsPanel();
    }

    private void initBackground() {
        getConfig().needDrawBackgroundImage = true;
        setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
    }

    private void initContentTable() {
        contentTable = new Table();
        contentTable.setFillParent(true);
        contentTable.top();
        addActor(contentTable);
    }

    private void initTopUiButtonPanel() {
        UiPanelConfig config = new UiPanelConfig();
        config.screen = this;
        config.needSettings = false;
        config.goBackListener = new GoBackListener();
        titleLabel = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Настройки"), Gdx.graphics.getWidth() / 15, Color.WHITE);
        config.betweenButtonsActor = titleLabel;
        UiButtonPanel panel = new UiButtonPanel(config);
        contentTable.add(panel).expandX().fillX();
    }

    /**
     * Both panels share one cell; only one of them is visible.
     */
    private void initPanels() {
        // Both panels are built before the stack that holds them; the profile panel is added last,
        // so it lies on top.
        initSettingsPanel();
        initProfilePanel();
        Stack panels = new Stack();
        panels.add(settingsPanel);
        panels.add(profilePanel);
        contentTable.row();
        contentTable.add(panels).expandX().fillX();
    }

    private void initSettingsPanel() {
        settingsPanel = new Table();
        settingsPanel.top();
        // The order of these calls is the order of the rows: three toggles, then three buttons.
        musicLabel = addToggle(new MusicClickListener());
        soundLabel = addToggle(new SoundClickListener());
        handAnimationLabel = addToggle(new HandAnimationClickListener());
        addButton("Профиль", new ProfileClickListener());
        addButton("О нас", new AboutClickListener());
        addButton("Сбросить прогресс", new ResetClickListener());
    }

    private Label addToggle(ClickListener listener) {
        Label label = UiUtils.createRobotoBlackLabel("", Gdx.graphics.getWidth() / 15, Color.WHITE);
        label.addListener(listener);
        settingsPanel.row();
        // The gap is in pixels, 4 percent of the screen height: 32 on 800.
        settingsPanel.add(label).padTop(Gdx.graphics.getHeight() * 0.04f);
        return label;
    }

    private void addButton(String text, ClickListener listener) {
        TextureRegion buttonRegion = Chips.game().res().textures().get("common.pack", "medium-button");
        int fontSize = Gdx.graphics.getWidth() / 15;
        float width = Gdx.graphics.getWidth() * 0.9218f;
        // Slightly lower than the menu's buttons: 9 percent of the height, 72 pixels on 800.
        float height = Gdx.graphics.getHeight() * 0.09f;
        Actor button = UiUtils.createTextButton(buttonRegion, Chips.game().lc().translate(text), fontSize, width, height);
        button.addListener(listener);
        settingsPanel.row();
        settingsPanel.add(button).padTop(Gdx.graphics.getHeight() * 0.03f);
    }

    private void initProfilePanel() {
        profilePanel = new Table();
        profilePanel.top();

        Group nameWrapper = new Group();
        // The field's size comes from this wrapper: 70 by 8 percent of the screen, 336 by 64
        // pixels on 480 by 800.
        nameWrapper.setSize(Gdx.graphics.getWidth() * 0.7f, Gdx.graphics.getHeight() * 0.08f);
        nameField = UiUtils.insertStandardTextfieldIntoActor(nameWrapper);
        // The text comes from the system input dialog, as on the name screen.
        nameField.clearListeners();
        // Taps are caught by the wrapper, which opens the input dialog.
        nameWrapper.addListener(new NameInputListener());
        // Spans both columns, so the name sits over the two sex buttons in the next row.
        profilePanel.add(nameWrapper).colspan(2).width(nameWrapper.getWidth()).height(nameWrapper.getHeight())
                .padTop(Gdx.graphics.getHeight() * 0.05f);

        maleRegion = Chips.game().res().textures().get("human-setup-screen.pack", "male");
        femaleRegion = Chips.game().res().textures().get("human-setup-screen.pack", "female");
        maleSelectedRegion = Chips.game().res().textures().get("human-setup-screen.pack", "male-selected");
        femaleSelectedRegion = Chips.game().res().textures().get("human-setup-screen.pack", "female-selected");
        // Square buttons a fifth of the width wide, 96 pixels on 480.
        float size = Gdx.graphics.getWidth() * 0.2f;
        maleButton = new TextureRegionActor(maleRegion);
        maleButton.setSize(size, size);
        // Each button's listener carries the sex it stands for.
        maleButton.addListener(new SexClickListener(true));
        femaleButton = new TextureRegionActor(femaleRegion);
        femaleButton.setSize(size, size);
        femaleButton.addListener(new SexClickListener(false));
        profilePanel.row();
        profilePanel.add(maleButton).size(size, size).padTop(Gdx.graphics.getHeight() * 0.05f);
        profilePanel.add(femaleButton).size(size, size).padTop(Gdx.graphics.getHeight() * 0.05f);
    }

    /**
     * Called before this screen is shown; the settings listener passes both values.
     */
    public void setReturnScreen(Class<? extends AbstractScreen> returnScreen, boolean needUpdateScreenOnReturn) {
        this.returnScreen = returnScreen;
        this.needUpdateScreenOnReturn = needUpdateScreenOnReturn;
    }

    public void showSettingsPanel() {
        // The toggle texts are read again here, so a change made elsewhere shows when the panel
        // opens.
        updateToggles();
        titleLabel.setText(Chips.game().lc().translate("Настройки"));
        settingsPanel.setVisible(true);
        profilePanel.setVisible(false);
    }

    public void showProfilePanel() {
        // The stored player is read on every opening, so the name and sex start from what was last
        // saved, not from an earlier unsaved edit.
        Player myPlayer = GameSettings.getInstance().loadMyPlayer();
        nameField.setText(myPlayer.getName());
        setMaleSelected(myPlayer.isMale());
        titleLabel.setText(Chips.game().lc().translate("Профиль"));
        settingsPanel.setVisible(false);
        profilePanel.setVisible(true);
    }

    private void updateToggles() {
        musicLabel.setText(toggleText("Музыка", Sounds.getInstance().isMusic()));
        soundLabel.setText(toggleText("Эффекты", Sounds.getInstance().isSound()));
        handAnimationLabel.setText(toggleText("Анимация руки", GameSettings.getInstance().isHandAnimation()));
    }

    private String toggleText(String name, boolean enabled) {
        Localize lc = Chips.game().lc();
        // For example, a disabled music toggle reads as the translated name, a colon and a space,
        // then the translated word for off.
        return lc.translate(name) + ": " + lc.translate(enabled ? "Вкл" : "Выкл");
    }

    private void setMaleSelected(boolean male) {
        maleSelected = male;
        // The chosen sex gets its selected image and the other its plain one: male true gives
        // male-selected and female.
        maleButton.setRegion(male ? maleSelectedRegion : maleRegion);
        femaleButton.setRegion(male ? femaleRegion : femaleSelectedRegion);
    }

    /**
     * The player is reset first, so unlocking the first album again finds its chips and does not
     * give them twice.
     */
    private void resetProgress() {
        Player myPlayer = GameSettings.getInstance().loadMyPlayer();
        myPlayer.reset();
        GameSettings.getInstance().saveMyPlayer(myPlayer);
        // The other stores are reset after the player is saved.
        BoxStorage.getInstance().reset();
        Backgrounds.getInstance().reset();
        Beats.getInstance().reset();
        AchieveSettings.getInstance().reset();
        // The name stays, so the name screen will not start the one month count again.
        AchieveSettings.getInstance().setInstallTime(System.currentTimeMillis());
    }

    @Override
    public void hide() {
        super.hide();
        // A plain settings button opens the settings panel; the profile listeners choose the
        // profile panel before showing this screen.
        showSettingsPanel();
    }

    @Override
    public void onBackOrEscapePressed() {
        // The checks run only when the profile panel is open; from the settings panel, Back just
        // returns.
        if (profilePanel.isVisible()) {
            // A missing or empty name shows a dialog and returns early: nothing is saved and the
            // screen stays.
            if (nameField.getText() == null || nameField.getText().equals("")) {
                new MessageDialog(Chips.game().lc().translate("Введите ваше имя!"), Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 3)
                        .show(getStage());
                return;
            }
            // The name and sex are written only here, on leaving the profile panel.
            Player myPlayer = GameSettings.getInstance().loadMyPlayer();
            myPlayer.setName(nameField.getText());
            myPlayer.setMale(maleSelected);
            GameSettings.getInstance().saveMyPlayer(myPlayer);
        }
        // The screen comes back as it was unless it asked for an update, so a game in progress
        // goes on.
        AbstractScreen screen = Chips.game().sm().getScreen(returnScreen);
        boolean needUpdate = screen.isNeedUpdate();
        // For example, if the return screen holds true and settings was opened with false, it is
        // shown with false and then given true back for its later shows.
        screen.setNeedUpdate(needUpdateScreenOnReturn);
        Chips.game().sm().showScreen(returnScreen);
        screen.setNeedUpdate(needUpdate);
    }

    class GoBackListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBackOrEscapePressed();
        }
    }

    class MusicClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The click plays before the flag flips, as in the hand toggle; the effects toggle
            // plays it after.
            Sounds.getInstance().playClick();
            Sounds.getInstance().setMusicEnabled(!Sounds.getInstance().isMusic());
            updateToggles();
        }
    }

    class SoundClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Sounds.getInstance().setSoundEnabled(!Sounds.getInstance().isSound());
            Sounds.getInstance().playClick();
            updateToggles();
        }
    }

    class HandAnimationClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Sounds.getInstance().playClick();
            GameSettings.getInstance().setHandAnimation(!GameSettings.getInstance().isHandAnimation());
            updateToggles();
        }
    }

    class ProfileClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Stays on this screen; only the panels and the title change.
            showProfilePanel();
        }
    }

    class AboutClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Chips.game().sm().showScreen(AboutScreen.class);
        }
    }

    class ResetClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Only okayPressed is overridden, so progress is reset only when the dialog is
            // confirmed.
            new AnswerDialog(Chips.game().lc().translate("Вы уверены? Весь прогресс будет утерян!")) {
                @Override
                public void okayPressed() {
                    resetProgress();
                }
            }.show(getStage());
        }
    }

    class SexClickListener extends ClickListener {
        private boolean male;

        public SexClickListener(boolean male) {
            this.male = male;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            Sounds.getInstance().playClick();
            // Changes only the images and the pending choice; saving waits for Back.
            setMaleSelected(male);
        }
    }

    class NameInputListener extends ClickListener implements Input.TextInputListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // While a dialog is pending, the tap is ignored.
            if (messageListenerClosed) {
                String title = Chips.game().lc().translate("Введите сообщение");
                Gdx.input.setOnscreenKeyboardVisible(true);
                // The system dialog is prefilled with the current name and answers through input
                // or canceled.
                Gdx.input.getTextInput(this, title, nameField.getText());
                messageListenerClosed = false;
            }
        }

        @Override
        public void input(String text) {
            // Any text is taken as it comes, an empty one too; Back then refuses to leave until a
            // name is entered.
            messageListenerClosed = true;
            nameField.setText(text);
        }

        @Override
        public void canceled() {
            // Cancelling only frees the guard; the name stays as it was.
            messageListenerClosed = true;
        }
    }
}
