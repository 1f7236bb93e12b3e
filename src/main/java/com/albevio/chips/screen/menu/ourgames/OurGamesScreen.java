/*
 * Shows a list of other games on a wood background: a top button panel with a back button and a
 * translated title, then one GameItem per game in a single column. The constructor fills a
 * full-screen content table in order, so the panel takes the first row and each game gets its own
 * row below it. Clicks become platform commands sent through the game object. The panel's back
 * button and the back or escape key both return to the menu screen.
 */
package com.albevio.chips.screen.menu.ourgames;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.albevio.chips.Chips;
import com.albevio.chips.android.Command;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.screen.menu.MenuScreen;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class OurGamesScreen extends AbstractScreen {

    private Table contentTable;

    public OurGamesScreen() {
        super("our-games-screen");
        initBackground();
        initContentTable();
        initTopUiButtonPanel();
        initOurGames();
    }

    private void initBackground() {
        getConfig().needDrawBackgroundImage = true;
        setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
    }

    private void initContentTable() {
        contentTable = new Table();
        contentTable.top();
        // Filling the parent and aligning to the top keeps the rows stacked from the top edge of
        // the stage, whatever their total height.
        contentTable.setFillParent(true);
        addActor(contentTable);
    }

    private void initTopUiButtonPanel() {
        UiPanelConfig config = new UiPanelConfig();
        // The panel's back button takes the same path as the hardware back key.
        config.goBackListener = new GoBackListener();
        config.betweenButtonsActor = UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Наши игры"), Gdx.graphics.getWidth() / 20, Color.WHITE);
        config.screen = this;
        UiButtonPanel panel = new UiButtonPanel(config);
        contentTable.add(panel).expandX().fillX();
    }

    private void initOurGames() {
        // Starts a new row so the games sit below the button panel rather than beside it.
        contentTable.row();
        GameItem smashStickers = new GameItem(Chips.game().res().textures().get("common.pack", "stickers-icon"),
                "Выбивание наклеек", "игра, знакомая с детства");
        // Only the icon of this item reacts to clicks, while the Touch item below listens on its
        // whole row and the middle item has no listener at all.
        smashStickers.getIconImage().addListener(new SmashStickersClickListener());
        // Each row gets a top gap of 5% of the screen height, for example 64 pixels on a
        // 1280-pixel-tall screen.
        contentTable.add(smashStickers).size(GameItem.WIDTH, GameItem.HEIGHT).padTop(Gdx.graphics.getHeight() * 0.05f);
        GameItem bloodShooter = new GameItem(Chips.game().res().textures().get("common.pack", "no-icon"),
                "Blood shooter", "в процессе...");
        contentTable.row();
        contentTable.add(bloodShooter).size(GameItem.WIDTH, GameItem.HEIGHT).padTop(Gdx.graphics.getHeight() * 0.05f);

        GameItem touch = new GameItem(Chips.game().res().textures().get("common.pack", "touch-icon"),
                "Touch", "в процессе...");
        touch.addListener(new TouchClickListener());
        contentTable.row();
        contentTable.add(touch).size(GameItem.WIDTH, GameItem.HEIGHT).padTop(Gdx.graphics.getHeight() * 0.05f);
    }

    @Override
    public void onBackOrEscapePressed() {
        Chips.game().sm().showScreen(MenuScreen.class);
    }

    class GoBackListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBackOrEscapePressed();
        }
    }

    class TouchClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Chips.game().sendCommand(Command.GO_TOUCH_PAGE);
        }
    }

    class SmashStickersClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            Chips.game().sendCommand(Command.GO_SMASH_STICKERS_PAGE);
        }

    }

}
