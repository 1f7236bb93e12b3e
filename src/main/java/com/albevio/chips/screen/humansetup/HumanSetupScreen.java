/*
 * Shows the friends-game setup screen: a top button panel, three player panels and a chip-count
 * row, stacked top to bottom in one full-screen table in the order the constructor adds them.
 * Clicking panel i's number button leaves the first i panels editable, so the visible panels
 * always form a prefix, and getPlayerCount, allPlayersHaveNames and createPlayers rely on that.
 * Clicking a chip count checks that every visible panel has a name. It then stores the friend
 * players plus the player loaded from game settings, sets the friends game mode and switches to
 * the bid screen. Back and escape both return to the game mode screen.
 */
package com.albevio.chips.screen.humansetup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.UefaSettings;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.gamemode.GameMode;
import com.albevio.chips.common.gamemode.GameModeSettings;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.gamemode.GameModeScreen;
import com.albevio.chips.screen.humanbid.HumanBidScreen;

import ua.com.lorletia.sgf.localize.Localize;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class HumanSetupScreen extends AbstractScreen {
    private Table contentTable;
    private Array<HumanSetupPanel> humanPanels;
    private CountPanel countPanel;

    public HumanSetupScreen() {
        super("human-setup-screen");
        initBackground();
        initContentTable();
        initTopUiButtonPanel();
        initTopLabel();
        initHumanPanels();
        initBottomLabel();
        initCountPanel();
        // Starts with one player panel open; the other two show only their number buttons.
        setUnlockedHumanSetupPanelCount(1);
    }

    private void initBackground() {
        setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
        getConfig().needDrawBackgroundImage = true;
    }

    private void initContentTable() {
        contentTable = new Table();
        contentTable.setFillParent(true);
        addActor(contentTable);
        contentTable.top();
    }

    private void initTopUiButtonPanel() {
        UiPanelConfig config = new UiPanelConfig();
        config.screen = this;
        config.goBackListener = new GoBackClickedListener();
        config.betweenButtonsActor = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Игра с друзьями"), Gdx.graphics.getWidth() / 25, Color.WHITE);
        UiButtonPanel panel = new UiButtonPanel(config);
        contentTable.add(panel).expandX().fillX();
    }

    private void initTopLabel() {
        contentTable.row();
        Localize lc = Chips.game().lc();
        int fontSize = Gdx.graphics.getWidth() / 15;
        contentTable.add(UiUtils.createRobotoBlackLabel(lc.translate("Выберите количество"), fontSize, Color.WHITE)).padTop(Value.percentHeight(0.0183f));
        contentTable.row();
        contentTable.add(UiUtils.createRobotoBlackLabel(lc.translate("друзей"), fontSize, Color.WHITE));
    }

    private void initHumanPanels() {
        humanPanels = new Array<HumanSetupPanel>();
        // Panel i's number button opens i panels, so the three buttons select one, two or three
        // friends.
        for (int i = 1; i <= 3; i++) {
            HumanSetupPanel setupPanel = new HumanSetupPanel(i);
            humanPanels.add(setupPanel);
            setupPanel.setNumberClickListener(new HumanPanelsUnlocker(i));
            contentTable.row();
            contentTable.add(setupPanel).width(setupPanel.getWidth()).height(setupPanel.getHeight()).padTop(Value.percentHeight(0.031f));
        }
    }

    private void initBottomLabel() {
        contentTable.row();
        Localize lc = Chips.game().lc();
        int fontSize = Gdx.graphics.getWidth() / 15;
        contentTable.add(UiUtils.createRobotoBlackLabel(lc.translate("Выберите количество"), fontSize, Color.WHITE)).padTop(Value.percentHeight(0.0283f));
        contentTable.row();
        contentTable.add(UiUtils.createRobotoBlackLabel(lc.translate("фишек"), fontSize, Color.WHITE));
    }

    private void initCountPanel() {
        countPanel = new CountPanel(Gdx.graphics.getWidth() * 0.9218f, Gdx.graphics.getHeight() * 0.0791f, 1, 3, 5, 7);
        // Steps through 1, 3, 5 and 7 to match the numbers given to CountPanel; any other key
        // would make addNumberClickListener fail on a missing button.
        for (int i = 1; i <= 7; i += 2) {
            countPanel.addNumberClickListener(i, new NumberClickedListener(i));
        }
        contentTable.row();
        contentTable.add(countPanel).padTop(Value.percentHeight(0.0503f));
    }

    private void setUnlockedHumanSetupPanelCount(int count) {
        for (int i = 0; i < humanPanels.size; i++) {
            // Panels with an index below count are shown. For example, count 2 shows indexes 0 and
            // 1 and hides index 2.
            humanPanels.get(i).setUiVisible(i < count);
        }
    }

    private boolean allPlayersHaveNames() {
        // Checks only the visible prefix of panels, so names typed into panels that were later
        // hidden are ignored.
        for (int i = 0; i < getPlayerCount(); i++) {
            String playerName = humanPanels.get(i).getPlayerName();
            // An empty name and a null one both block the start.
            if (playerName == null || playerName.equals("")) {
                return false;
            }
        }
        return true;
    }

    private int getPlayerCount() {
        int result = 0;
        for (HumanSetupPanel panel : humanPanels) {
            if (panel.isUiVisible()) {
                result++;
            }
        }
        return result;
    }

    class HumanPanelsUnlocker extends ClickListener {
        private int unlockedPanelCount;

        public HumanPanelsUnlocker(int unlockedPanelCount) {
            this.unlockedPanelCount = unlockedPanelCount;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            setUnlockedHumanSetupPanelCount(unlockedPanelCount);
            Gdx.input.setOnscreenKeyboardVisible(false);
        }
    }

    class NumberClickedListener extends ClickListener {
        private int number;

        public NumberClickedListener(int number) {
            this.number = number;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Example: with two panels open and 5 clicked, three players are stored, two friends
            // and the local one, each holding 5 random chip names.
            if (allPlayersHaveNames()) {
                UefaSettings.getInstance().setPlayers(createPlayers());
                GameModeSettings.getInstance().setMode(GameMode.FRIENDS);
                Chips.game().sm().showScreen(HumanBidScreen.class);
                Gdx.input.setOnscreenKeyboardVisible(false);
            } else {
                // The dialog is shown on this screen's stage; nothing is stored and the screen
                // stays put.
                new MessageDialog(Chips.game().lc().translate("Введите имена для всех игроков!")).show(getStage());
            }
        }

        private Array<Player> createPlayers() {
            Array<Player> toReturn = new Array<Player>();
            int count = getPlayerCount();
            for (int i = 0; i < count; i++) {
                Player friendPlayer = new Player();
                friendPlayer.setMale(humanPanels.get(i).isMaleSelected());
                friendPlayer.setName(humanPanels.get(i).getPlayerName());
                // number is the clicked chip count, so each player receives that many random chip
                // names.
                friendPlayer.addChipNames(ChipStorage.getInstance().getRandomChipNames(number));
                toReturn.add(friendPlayer);
            }
            Player myPlayer = GameSettings.getInstance().loadMyPlayer();
            // Clearing first replaces, rather than adds to, any chip names already held by the
            // loaded player.
            myPlayer.getChipNames().clear();
            myPlayer.addChipNames(ChipStorage.getInstance().getRandomChipNames(number));
            // The local player is always appended after the friends, in panel order.
            toReturn.add(myPlayer);
            return toReturn;
        }
    }

    class GoBackClickedListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Sends the top panel's back button through the same handler as the device back or
            // escape key.
            onBackOrEscapePressed();
        }
    }

    @Override
    public void onBackOrEscapePressed() {
        Chips.game().sm().showScreen(GameModeScreen.class);
    }
}
