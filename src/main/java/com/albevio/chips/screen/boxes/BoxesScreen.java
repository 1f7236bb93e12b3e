/*
 * Album selection screen. It stacks three rows in a full-screen table: a button bar with the title
 * and money, a horizontal scroll of one BoxPanel entry per box number, and a chip-column image.
 * The image leads either back to bidding or on to the chip stack. A repeating action snaps the
 * scroll to the nearest box once the user stops moving it. Back navigation takes the next entry
 * from GameSettings' screen history and falls back to the menu when none is left. The screen
 * listens for achievements but only shows popups while active.
 */
package com.albevio.chips.screen.boxes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.MoneyPanel;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actions.DefActions;
import com.albevio.chips.common.ui.actors.Actors;
import com.albevio.chips.screen.achievement.Achievement;
import com.albevio.chips.screen.achievement.AchievementPopup;
import com.albevio.chips.screen.achievement.listener.AchievementListener;
import com.albevio.chips.screen.bid.BidScreen;
import com.albevio.chips.screen.chipstack.ChipStackScreen;
import com.albevio.chips.screen.menu.MenuScreen;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class BoxesScreen extends AbstractScreen implements AchievementListener {
    private ScrollPane boxScroll;
    private Dialog msgDialog;
    private BoxPanel boxPanel;
    private UpdateArrowsVisibilityRunnable updateRunnable = new UpdateArrowsVisibilityRunnable();
    private Table contentTable;
    private MoneyPanel moneyPanel;

    public BoxesScreen() {
        super("boxes-screen");

        // The order matters: contentTable must exist before the other init methods add to it, and
        // each later call adds one row below the previous.
        initBackground();
        initContentTable();
        initTopUiButtonPanel();
        initBoxPanel();
        initChipsColumn();

        AchieveSettings.getInstance().addAchivementListener(this);
        // The same flag is checked in show(), where it also decides whether a leftover dialog is
        // discarded.
        setNeedUpdate(true);
    }

    private void initBackground() {
        setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
        getConfig().needDrawBackgroundImage = true;
    }

    private void initContentTable() {
        contentTable = new Table();
        addActor(contentTable);
        contentTable.setFillParent(true);
        contentTable.top();
    }

    private void initTopUiButtonPanel() {
        //----------top buttons----------
        UiPanelConfig config = new UiPanelConfig();

        config.needUpdateScreenOnReturn = true;
        config.goBackListener = new GoBackClickedListener();
        config.needSettings = false;
        config.screen = this;

        Table topTable = new Table();

        // The font size is a fifteenth of the screen width; a 720 px wide screen gives 48.
        topTable.add(UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Альбомы"), Gdx.graphics.getWidth() / 15, Color.WHITE)).padRight(10f);

        moneyPanel = new MoneyPanel(false);
        topTable.add(moneyPanel);

        config.betweenButtonsActor = topTable;

        contentTable.add(new UiButtonPanel(config)).expandX().fillX();
    }

    private void initBoxPanel() {
        boxPanel = new BoxPanel();
        // Every 0.3 seconds the panel runs the snap check, for as long as the panel acts.
        boxPanel.addAction(Actions.forever(
                Actions.sequence(Actions.delay(0.3f), Actions.run(updateRunnable))
        ));

        for (int boxNumber : BoxStorage.getInstance().getBoxNumbers()) {
            boxPanel.addBox(boxNumber);
        }

        // Called once all boxes are added so the panel's height is known before the scroll pane is
        // sized from it.
        boxPanel.update();

        boxScroll = new ScrollPane(boxPanel);
        boxScroll.setOverscroll(false, false);
        boxScroll.setFadeScrollBars(false);
        // Only horizontal scrolling stays enabled.
        boxScroll.setScrollingDisabled(false, true);
        // Makes the scroll pane 2% taller than the panel, for example 408 for a 400 px panel.
        boxScroll.setSize(Gdx.graphics.getWidth(), boxPanel.getHeight() * 1.02f);
        contentTable.row();
        contentTable.add(boxScroll).padTop(Value.percentHeight(0.0195f));
    }

    private void initChipsColumn() {
        Actor chipsColumn = Actors.createRegionActor("boxes-screen.pack", "caps-column").actor();

        // The size is a fixed aspect of the screen width: 720 px gives about 405 by 136.
        chipsColumn.setSize(Gdx.graphics.getWidth() * 0.5625f, Gdx.graphics.getWidth() * 0.1888f);
        chipsColumn.addListener(new BoxColumnClickListener());
        DefActions.forActor(chipsColumn).decIncOnClick(-0.05f);

        contentTable.row();
        contentTable.add(chipsColumn).padTop(Value.percentHeight(0.039f));
    }

    @Override
    public void onBackOrEscapePressed() {
        // Popping consumes the history entry, so pressing back again goes one screen further.
        Class<? extends AbstractScreen> returnScreen = GameSettings.getInstance().popNextScreen();

        if (returnScreen != null) {
            // Returning to bidding restores the default mode, so a single-box choice does not leak
            // into the bid screen.
            if (GameSettings.getInstance().popIsLastScreenIsBidScreen()) {
                BoxStorage.getInstance().setGameMode(BoxStorage.MODE_ALL_OPENED_BOXES);
            }

            Chips.game().sm().showScreen(returnScreen);
        } else {
            Chips.game().res().screens().showScreen(MenuScreen.class);
        }
    }

    @Override
    public void show() {
        // A dialog left from an earlier visit is dropped only when the screen is about to be
        // refreshed.
        if (isNeedUpdate() && msgDialog != null) {
            msgDialog.hide();
            msgDialog = null;
        }

        super.show();
    }

    @Override
    public void performUpdate() {
        boxPanel.update();
        moneyPanel.update();
    }

    @Override
    public void achievementCompleted(Achievement achievement) {
        // The listener stays registered while another screen is shown, so inactive instances skip
        // the popup.
        if (isActive()) {
            addActor(new AchievementPopup(achievement, getStage()));
            moneyPanel.update();
        }
    }

    class GoBackClickedListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBackOrEscapePressed();
        }
    }

    class UpdateArrowsVisibilityRunnable implements Runnable {
        @Override
        public void run() {
            float scrollX = boxScroll.getScrollX();
            float nearestX = boxPanel.getNearestChip(scrollX);

            // Snaps only when the user is not dragging, the fling has stopped, and the offset is
            // at least a tenth of HORIZONTAL_BOX_DIST. With a distance of 100, offsets under 10
            // stay untouched, which keeps the snap from fighting small drifts or an active
            // gesture.
            if (!boxScroll.isPanning() && Math.abs(boxScroll.getVelocityX()) <= 0f && Math.abs(scrollX - nearestX) >= BoxPanel.HORIZONTAL_BOX_DIST / 10f) {
                boxScroll.setScrollX(nearestX);
            }
        }
    }

    class BoxColumnClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // When the bid screen is waiting in the history, its entry is popped here because
            // BidScreen is shown directly instead of through onBackOrEscapePressed.
            if (GameSettings.getInstance().popIsLastScreenIsBidScreen()) {
                BoxStorage.getInstance().setGameMode(BoxStorage.MODE_ALL_OPENED_BOXES);
                GameSettings.getInstance().popNextScreen();
                Chips.game().sm().showScreen(BidScreen.class);
            } else {
                Chips.game().sm().showScreen(ChipStackScreen.class);
            }
        }
    }

}
