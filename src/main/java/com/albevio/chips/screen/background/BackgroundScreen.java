/*
 * Lets the player browse backgrounds one at a time with left and right arrows, showing the
 * player's money and each background's price. A background that is already opened becomes the
 * current one as soon as it is shown. The constructor builds a top-anchored table row by row:
 * button panel, money panel, viewer row with arrows, price. performUpdate reloads the list and the
 * stored index from Backgrounds and then redraws. The arrows shift the index, and BackgroundViewer
 * calls update after a purchase. update reads allBackgrounds, so performUpdate must run before any
 * update.
 */
package com.albevio.chips.screen.background;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.common.detail.MoneyPanel;
import com.albevio.chips.common.detail.chipitem.PricePanel;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actions.DefActions;
import com.albevio.chips.common.ui.actors.Actors;
import com.albevio.chips.common.ui.positioner.Positioner;
import com.albevio.chips.screen.bid.BidScreen;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class BackgroundScreen extends AbstractScreen {

    private BackgroundViewer backgroundViewer;
    private Table contentTable;
    protected MoneyPanel moneyPanel;
    protected PricePanel price;
    protected Actor nextBackground;
    protected Actor prevBackground;
    protected Table centerTable;
    private Array<String> allBackgrounds;
    private int currentBackgroundIndex;

    /**
     * initContentTable must come before the other init calls, since they all add to contentTable;
     * rows appear top to bottom in the order of these calls.
     */
    public BackgroundScreen() {
        super("background-screen");
        initBackground();
        initContentTable();
        initTopUiButtonPanel();
        initMoneyPanel();
        initBackgroundViewer();
        initBackgroundPrice();

        this.setNeedUpdate(true);
    }

    private void initBackground() {
        setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
        getConfig().needDrawBackgroundImage = true;
    }

    private void initBackgroundPrice() {
        price = PricePanel.createPrice();
        contentTable.row();
        contentTable.add(price).width(price.getWidth()).height(price.getHeight()).padTop(Value.percentHeight(0.039f));
    }

    private void initBackgroundViewer() {
        centerTable = new Table();
        // The middle row spans the full screen width at the viewer's height; the two arrows expand
        // on X and so share the width the viewer leaves.
        centerTable.setSize(Gdx.graphics.getWidth(), BackgroundViewer.HEIGHT);
        contentTable.row();
        contentTable.add(centerTable).width(centerTable.getWidth()).height(centerTable.getHeight()).padTop(Value.percentHeight(0.039f));

        prevBackground = Actors.createRegionActor("common.pack", "left-arrow").actor();
        prevBackground.addListener(new PrevItemClickListener());
        Positioner.forActor(prevBackground).sizeByWidth(0.1171f, 0.2031f);
        DefActions.forActor(prevBackground).decIncOnClick(-0.05f);
        centerTable.add(prevBackground).expandX();

        // Called between the two arrows so that the cells read previous, center, next.
        initCenterPart();

        nextBackground = Actors.createRegionActor("common.pack", "right-arrow").actor();
        nextBackground.addListener(new NextItemClickListener());
        Positioner.forActor(nextBackground).sizeByWidth(0.1171f, 0.2031f);
        DefActions.forActor(nextBackground).decIncOnClick(-0.05f);
        centerTable.add(nextBackground).expandX();
    }

    /**
     * Subclasses may override this to put something other than a BackgroundViewer in the middle
     * cell; update still needs backgroundViewer to be set.
     */
    protected void initCenterPart() {
        backgroundViewer = new BackgroundViewer();
        centerTable.add(backgroundViewer).width(backgroundViewer.getWidth()).height(backgroundViewer.getHeight());
    }

    private void initMoneyPanel() {
        moneyPanel = new MoneyPanel();
        contentTable.row();
        contentTable.add(moneyPanel).expandX().left().padLeft(Value.percentWidth(0.0403f)).padTop(Value.percentHeight(0.0244f));
    }

    private void initTopUiButtonPanel() {
        UiPanelConfig config = new UiPanelConfig();
        config.screen = this;
        config.goBackListener = new GoBackClickListener();
        config.betweenButtonsActor = getTitleActor();
        UiButtonPanel panel = new UiButtonPanel(config);
        contentTable.add(panel).expandX().fillX();
    }

    protected Actor getTitleActor() {
        // The font size is a twentieth of the screen width; for example, a 720 px screen gives 36.
        return UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Выбор фона"), Gdx.graphics.getWidth() / 20, Color.WHITE);
    }

    private void initContentTable() {
        contentTable = new Table();
        contentTable.setFillParent(true);
        contentTable.top();
        addActor(contentTable);
    }

    @Override
    public void onBackOrEscapePressed() {
        Chips.game().sm().showScreen(BidScreen.class);
    }

    @Override
    public void performUpdate() {
        allBackgrounds = Backgrounds.getInstance().getAvailableBackgrounds();
        // Passing false makes indexOf compare names with equals rather than by identity.
        currentBackgroundIndex = allBackgrounds.indexOf(Backgrounds.getInstance().getCurrentBackgroundName(), false);
        update();
    }

    /**
     * No bounds check here: update hides the next arrow at the last index, which keeps the index
     * in range.
     */
    protected void nextClicked() {
        currentBackgroundIndex++;
        update();
    }

    protected void previousClicked() {
        currentBackgroundIndex--;
        update();
    }

    /**
     * For three backgrounds at index 0, next is shown (0 < 2) and previous hidden (0 > 0 is
     * false); at index 2, next is hidden. A locked background is shown with its price but is not
     * stored as the current one.
     */
    protected void update() {
        backgroundViewer.setBackgroundName(getCurrentBackgroundName());
        nextBackground.setVisible(currentBackgroundIndex < allBackgrounds.size - 1);
        prevBackground.setVisible(currentBackgroundIndex > 0);
        moneyPanel.update();
        price.setCost(Backgrounds.getInstance().getCost(getCurrentBackgroundName()));
        if (Backgrounds.getInstance().isBackgroundOpened(getCurrentBackgroundName())) {
            Backgrounds.getInstance().setCurrentBackground(getCurrentBackgroundName());
        }
    }

    private String getCurrentBackgroundName() {
        return allBackgrounds.get(currentBackgroundIndex);
    }

    /**
     * Same action as the back key: return to BidScreen.
     */
    class GoBackClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBackOrEscapePressed();
        }
    }

    class PrevItemClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            previousClicked();
        }
    }

    class NextItemClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            nextClicked();
        }
    }
}
