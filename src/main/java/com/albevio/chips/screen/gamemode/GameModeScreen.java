/*
 * Builds a fixed screen on construction: a wooden background, a full-screen table with the back
 * panel and title on top, and three mode buttons in rows below it. The computer and network
 * buttons clear the stored return screen, set the shared game mode and mark the next screen for an
 * update before showing it. The friends button only switches screen. Back, by key or by button,
 * goes to the main menu.
 */
package com.albevio.chips.screen.gamemode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.gamemode.GameMode;
import com.albevio.chips.common.gamemode.GameModeSettings;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.screen.bid.BidScreen;
import com.albevio.chips.screen.humansetup.HumanSetupScreen;
import com.albevio.chips.screen.menu.MenuScreen;
import com.albevio.chips.screen.network.connect.ConnectScreen;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

/**
 * Choice of the game mode: against the computer, with friends on one device, or over the network.
 */
public class GameModeScreen extends AbstractScreen {

    private Table contentTable;

    /**
     * The table must exist before the panel and buttons, which are all added to it as rows in call
     * order.
     */
    public GameModeScreen() {
        super("game-mode-screen");
        initBackground();
        initContentTable();
        initTopUiButtonPanel();
        initModeButtons();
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
        // The font size is a twentieth of the screen width, 24 pixels on a 480 wide screen.
        config.betweenButtonsActor = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Играть"), Gdx.graphics.getWidth() / 20, Color.WHITE);
        UiButtonPanel panel = new UiButtonPanel(config);
        contentTable.add(panel).expandX().fillX();
    }

    private void initModeButtons() {
        // Call order sets the top-to-bottom order, and the first button gets the larger gap below
        // the panel.
        addModeButton("Игра с компьютером", new PcClickListener(), 0.1f);
        addModeButton("Игра с друзьями", new FriendsClickListener(), 0.03f);
        addModeButton("Сетевая игра", new NetworkClickListener(), 0.03f);
    }

    private void addModeButton(String text, ClickListener listener, float padTop) {
        TextureRegion buttonRegion = Chips.game().res().textures().get("common.pack", "medium-button");
        // All sizes follow the screen: on 480 by 800 the font is 32 and the button about 442 by 80
        // pixels.
        int fontSize = Gdx.graphics.getWidth() / 15;
        float width = Gdx.graphics.getWidth() * 0.9218f;
        float height = Gdx.graphics.getHeight() * 0.1f;
        Actor button = UiUtils.createTextButton(buttonRegion, Chips.game().lc().translate(text), fontSize, width, height);
        button.addListener(listener);
        contentTable.row();
        // The gap is a fraction of the table's height; the table fills the screen, so 0.1 and 0.03
        // give 80 and 24 pixels on an 800 high screen.
        contentTable.add(button).padTop(Value.percentHeight(padTop));
    }

    @Override
    public void onBackOrEscapePressed() {
        // Used by both the Back key and the panel's back button.
        Chips.game().sm().showScreen(MenuScreen.class);
    }

    class GoBackClickedListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBackOrEscapePressed();
        }
    }

    class PcClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // A stale return screen would send the game's pause "menu" elsewhere.
            GameSettings.getInstance().popNextScreen();
            GameModeSettings.getInstance().setMode(GameMode.PC);
            // The flag is set before showing, so the bid screen updates for the mode just chosen.
            Chips.game().sm().getScreen(BidScreen.class).setNeedUpdate(true);
            Chips.game().sm().showScreen(BidScreen.class);
        }
    }

    class FriendsClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Leaves the return screen and the game mode as they are.
            Chips.game().sm().showScreen(HumanSetupScreen.class);
        }
    }

    class NetworkClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            GameSettings.getInstance().popNextScreen();
            GameModeSettings.getInstance().setMode(GameMode.NETWORK);
            // The connect screen connects in its update.
            Chips.game().sm().getScreen(ConnectScreen.class).setNeedUpdate(true);
            Chips.game().sm().showScreen(ConnectScreen.class);
        }
    }
}
