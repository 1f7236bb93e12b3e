/*
 * Shows the saved player's chips grouped by name with a copy count, paged twelve at a time in a
 * 4x3 matrix, and lets the player move single copies into a horizontal sell list and sell them for
 * money. performUpdate rebuilds the shared state (chips and chipCounts) from the saved player, and
 * the two chip listeners then move one copy at a time between the matrix and the sell list. Each
 * move re-renders the current page through updateChipViewer and refreshes the sell button and
 * total. Selling adds the list's total price to the player, removes the sold names, saves the
 * player and empties the list.
 */
package com.albevio.chips.screen.chipstack;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.MoneyPanel;
import com.albevio.chips.common.detail.chipitem.ChipItem;
import com.albevio.chips.common.detail.chipitem.ChipItemListener;
import com.albevio.chips.common.detail.chipitem.PricePanel;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actions.DefActions;
import com.albevio.chips.common.ui.actors.Actors;
import com.albevio.chips.common.ui.positioner.Positioner;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.boxes.BoxesScreen;
import com.albevio.chips.screen.chipviewer.ChipViewScreen;

import ua.com.lorletia.sgf.GraphicUtils;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class ChipStackScreen extends AbstractScreen {
    private Table contentTable;

    private MoneyPanel moneyPanel;

    private PricePanel totalSellPrice;

    private Actor sellButton;

    private Actor leftArrow, rightArrow;

    /**
     * Index into chips of the first chip on the shown page; it starts at 0 and the arrow listeners
     * move it in steps of 12.
     */
    private int currentChipPointer = 0;

    private ChipMatrixViewer myChips;

    /**
     * Distinct chip names that still have copies in the matrix; a name leaves this array once its
     * last copy moves to the sell list.
     */
    private Array<String> chips;
    /**
     * Copies per name left in the matrix. When a name's last copy moves out, the entry keeps its
     * value of 1, so moving it back only needs the name re-added to chips.
     */
    private ObjectMap<String, Integer> chipCounts = new ObjectMap<>();
    /**
     * Reused buffer holding the chips for the current page before they are handed to the matrix.
     */
    private Array<Chip> toViewerTmpChips = new Array<>();
    private ChipOneLineList chipsToBid;

    public ChipStackScreen() {
        super("chip-stack-screen");

        initBackground();
        initContentTable();

        initTopUiButtonPanel();

        initChipsToBid();
        initChipViewer();

        setNeedUpdate(true);
    }

    /**
     * The price panel is shown or hidden together with the sell button, so a total only appears
     * while the sell list has at least one chip.
     */
    private void updateSellButtonAndCost() {
        sellButton.setVisible(chipsToBid.getChipCount() > 0);
        totalSellPrice.setVisible(sellButton.isVisible());
        totalSellPrice.setCost(chipsToBid.getTotalSellPrice());
    }

    private void initBackground() {
        getConfig().background = Chips.game().res().textures().get("background.pack", "wood-background");
        getConfig().needDrawBackgroundImage = true;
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
        config.goBackListener = new GoBackListener();
        config.needSettings = false;

        moneyPanel = new MoneyPanel();
        config.betweenButtonsActor = moneyPanel;

        UiButtonPanel panel = new UiButtonPanel(config);

        contentTable.add(panel).expandX().fillX();
        // The top panel's FAQ button is reused as a "view" button: its region is swapped, its own
        // listeners are cleared so the FAQ action no longer fires, and ViewClickListener is
        // attached.
        panel.getFaqButton().setRegion(Chips.game().res().textures().get("common.pack", "view"));
        panel.getFaqButton().clearListeners();
        panel.getFaqButton().addListener(new ViewClickListener());
        DefActions.forActor(panel.getFaqButton()).decIncOnClick(-0.1f);
    }

    private void initChipViewer() {
        // The row spans the full screen width at the matrix's height, and each arrow cell uses
        // expandX to share the leftover width on its side of the matrix.
        Table table = new Table();
        table.setSize(
                Gdx.graphics.getWidth(),
                ChipMatrixViewer.HEIGHT
        );
        myChips = new ChipMatrixViewer(4, 3);
        myChips.setChipItemListener(new ChipViewerClickListener());

        leftArrow = Actors.createRegionActor("common.pack", "left-arrow").actor();
        leftArrow.addListener(new PrevPageListener());
        // Sizing is saved under a key and applied to the right arrow below, so both arrows share
        // one size.
        Positioner.forActor(leftArrow).sizeByHeight(0.0597f, 0.0937f).save("stack-screen-arrow");
        DefActions.forActor(leftArrow).decIncOnClick(0.1f);

        rightArrow = Actors.createRegionActor("common.pack", "right-arrow").actor();
        rightArrow.addListener(new NextPageListener());
        Positioner.forActor(rightArrow).applyConfig("stack-screen-arrow");
        DefActions.forActor(rightArrow).decIncOnClick(0.1f);

        table.add(leftArrow).expandX();
        table.add(myChips);
        table.add(rightArrow).expandX();

        contentTable.row();
        contentTable.add(table).width(table.getWidth()).height(table.getHeight());
    }

    private void initChipsToBid() {
        Table table = new Table();

        table.setBackground(GraphicUtils.toDrawable(Chips.game().res().textures().get("chip-stack-screen.pack", "chip-back")));
        // The panel is the sell list's width and 26.95% of the screen height, holding the
        // scrolling list above the sell row.
        table.setSize(ChipOneLineList.WIDTH, Gdx.graphics.getHeight() * 0.2695f);
        table.top();

        initChipsToBid(table);

        table.row();

        initSellButton(table);

        contentTable.row();
        contentTable.add(table).width(table.getWidth()).height(table.getHeight()).padTop(Value.percentHeight(0.0255f));
    }

    private void initChipsToBid(Table table) {
        chipsToBid = new ChipOneLineList();
        chipsToBid.setChipItemListener(new ChipsToBidClickListener());

        ScrollPane scroll = new ScrollPane(chipsToBid);
        // Only vertical scrolling is disabled, so the single line of chips scrolls sideways; bars
        // stay visible rather than fading.
        scroll.setScrollingDisabled(false, true);
        scroll.setFadeScrollBars(false);
        scroll.setSize(ChipOneLineList.WIDTH - 20, ChipOneLineList.HEIGHT);

        table.add(scroll).height(ChipOneLineList.HEIGHT).expandX().fillX().
                center().pad(10).padTop(5).padBottom(5);
    }

    private void initSellButton(Table table) {
        TextureRegion buttonRegion = Chips.game().res().textures().get("common.pack", "small-button");
        String text = Chips.game().lc().translate("Продать");
        // The label text size scales with the screen (width / 10), and the button takes 42% of the
        // width and 8.88% of the height.
        int textSize = Gdx.graphics.getWidth() / 10;
        float width = Gdx.graphics.getWidth() * 0.4200f;
        float height = Gdx.graphics.getHeight() * 0.0888f;
        sellButton = UiUtils.createTextButton(buttonRegion, text, textSize, width, height);
        sellButton.addListener(new SellClickListener());
        totalSellPrice = new PricePanel();
        totalSellPrice.setPosition(5, 5);

        Table bottomButtonTable = new Table();
        bottomButtonTable.left();
        bottomButtonTable.add(totalSellPrice).width(totalSellPrice.getWidth()).height(totalSellPrice.getHeight()).
                padLeft(Value.percentHeight(0.2f));
        // The right padding equals the price panel's width, which balances the panel on the left
        // so the button sits near the middle of the row.
        bottomButtonTable.add(sellButton).padLeft(5).expandX().padRight(totalSellPrice.getWidth());
        table.add(bottomButtonTable).expandX().fillX().padBottom(5);
    }

    @Override
    public void performUpdate() {
        // Counts copies per name from the saved player's list, e.g. names [A, B, A] give A=2 and
        // B=1, and chips becomes the two distinct keys.
        chipCounts.clear();
        for (String chipName : GameSettings.getInstance().loadMyPlayer().getChipNames()) {
            chipCounts.put(chipName, chipCounts.get(chipName, 0) + 1);
        }
        chips = chipCounts.keys().toArray();

        // Any chips left in the sell list are dropped and the screen returns to page 0, since the
        // counts were just rebuilt from saved data.
        chipsToBid.removeAllChips();
        sellButton.setVisible(false);
        totalSellPrice.setVisible(false);

        currentChipPointer = 0;

        updateChipViewer();

        moneyPanel.update();
    }

    private void updateChipViewer() {
        // chips comes from ObjectMap keys in no set order, and names are appended when chips come
        // back from the sell list, so sorting keeps the matrix alphabetical.
        chips.sort();

        toViewerTmpChips.clear();
        // Takes at most 12 names from currentChipPointer, e.g. with 25 names and pointer 24 only
        // index 24 is shown.
        for (int i = currentChipPointer, end = Math.min(
                currentChipPointer + 12, chips.size); i < end; ++i) {
            Chip toAdd = ChipStorage.getInstance().getChip(chips.get(i));
            toAdd.setNeedCount(true);
            toAdd.setCount(chipCounts.get(chips.get(i)));
            toViewerTmpChips.add(toAdd);
        }
        myChips.setChips(toViewerTmpChips);

        updateArrowsVisibility();
    }

    private void updateArrowsVisibility() {
        leftArrow.setVisible(currentChipPointer > 0);
        // The right arrow shows while another page follows: with 25 names, pointer 0 and 12 pass
        // (less than 13), and pointer 24 does not.
        rightArrow.setVisible(currentChipPointer < chips.size - 12);
    }

    @Override
    public void onBackOrEscapePressed() {
        Chips.game().sm().showScreen(BoxesScreen.class);
    }

    @Override
    public void hide() {
        // All screen state is emptied here and the matrix's chips go back to their pool;
        // performUpdate rebuilds chips and chipCounts from the saved player.
        chips.clear();
        chipCounts.clear();
        chipsToBid.clearChips();
        myChips.returnChipsToPool();
        super.hide();
    }

    class GoBackListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBackOrEscapePressed();
        }
    }

    class PrevPageListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            currentChipPointer -= 12;

            updateChipViewer();
        }
    }

    class NextPageListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            currentChipPointer += 12;

            updateChipViewer();
        }
    }

    class ViewClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Records this screen as the one to return to, and passes the player's unique chip
            // names to the viewer before switching to it.
            GameSettings.getInstance().setReturnScreen(ChipStackScreen.class);
            Chips.game().sm().getScreen(ChipViewScreen.class).setUnicalChipNames(GameSettings.getInstance().loadMyPlayer().getUnicalChipNames());
            Chips.game().sm().showScreen(ChipViewScreen.class);
        }
    }

    class SellClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            int totalSellMoneyPrice = chipsToBid.getTotalSellPrice();
            Player myPlayer = GameSettings.getInstance().loadMyPlayer();
            // Only the sell list is touched here: its chips were already subtracted from chips and
            // chipCounts when they were moved in, so the matrix needs no rebuild.
            myPlayer.addMoney(totalSellMoneyPrice);
            // drop the chips being sold from the saved chip list
            for (ChipItem item: chipsToBid.getChipItems()) {
                // One removeChipName call is made for each item in the sell list, so two sold
                // copies of a name give two calls.
                myPlayer.removeChipName(item.getChipName());
            }
            GameSettings.getInstance().saveMyPlayer(myPlayer);
            chipsToBid.removeAllChips();
            moneyPanel.updateFromPlayer(myPlayer);
            sellButton.setVisible(false);
            totalSellPrice.setVisible(sellButton.isVisible());
        }
    }

    class ChipsToBidClickListener implements ChipItemListener {
        @Override
        public void chipStateChanged(String fullChipName, boolean isSelected, boolean isLocked) {

        }

        @Override
        public void chipClicked(Chip chip) {
            // A name still in chips gets its count raised by one. A name that had left chips is
            // added back, and its count entry still holds 1 from when its last copy moved out.
            if (chips.contains(chip.getFullName(), false)) {
                chipCounts.put(chip.getFullName(), chipCounts.get(chip.getFullName()) + 1);
            } else {
                chips.add(chip.getFullName());
            }
            chipsToBid.removeChip(chip);
            updateChipViewer();
            updateSellButtonAndCost();
        }
    }

    class ChipViewerClickListener implements ChipItemListener {
        @Override
        public void chipStateChanged(String fullChipName, boolean isSelected, boolean isLocked) {

        }

        @Override
        public void chipClicked(Chip chip) {
            // The last copy (count 1) removes the name from the matrix but leaves its count at 1;
            // otherwise the count drops by one, e.g. 3 becomes 2.
            if (chipCounts.get(chip.getFullName()) <= 1) {
                chips.removeValue(chip.getFullName(), false);
            } else {
                chipCounts.put(chip.getFullName(), chipCounts.get(chip.getFullName()) - 1);
            }
            // The chip put in the sell list is a fresh ChipStorage lookup by full name rather than
            // the clicked matrix chip.
            Chip toAdd = ChipStorage.getInstance().getChip(chip.getFullName());
            updateChipViewer();
            chipsToBid.insertChip(toAdd);
            updateSellButtonAndCost();
        }
    }
}
