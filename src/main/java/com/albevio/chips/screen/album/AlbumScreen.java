/*
 * Album screen where the player browses the current box's chips in a Book, selects them, and then
 * buys locked chips or sells unlocked ones, with money shown in the top bar. performUpdate reloads
 * the book from BoxStorage and refills playerChips from the saved player. The buy and sell
 * listeners load the player from GameSettings, change money and chip names, save, and then refresh
 * the book and the money panel. Each selection change lets chipStateChanged pulse the fitting
 * button and undo a selection the money cannot cover. Input passes a GestureDetector before the
 * stage, so flings over the book turn pages.
 */
package com.albevio.chips.screen.album;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.common.AchieveSettings;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.MoneyPanel;
import com.albevio.chips.common.detail.chipitem.ChipItem;
import com.albevio.chips.common.detail.chipitem.ChipItemListener;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.common.ui.actions.DefActions;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.achievement.Achievement;
import com.albevio.chips.screen.achievement.AchievementPopup;
import com.albevio.chips.screen.achievement.listener.AchievementListener;
import com.albevio.chips.screen.album.book.Book;
import com.albevio.chips.screen.boxes.BoxStorage;
import com.albevio.chips.screen.boxes.BoxesScreen;
import com.albevio.chips.screen.chipviewer.ChipViewScreen;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

/**
 * Экран альбома для просмотра коллекции фишек.
 */

public class AlbumScreen extends AbstractScreen implements ChipItemListener, AchievementListener
{
    private Actor sellButton;
    private Actor buyButton;
    /**
     * A single pulse action is shared by both buttons; it is rebuilt on each selection change and
     * run by at most one button.
     */
    private Action blinkAction;

    private Table contentTable;
    private Book book;
    private MoneyPanel moneyPanel;

    private GestureDetector gestureDetector;

    /**
     * Distinct names of the chips the player owns; its size feeds the all-chips-collected check
     * after a purchase.
     */
    private ObjectSet<String> playerChips;

    public AlbumScreen()
    {
        super("album-screen");
        initBackground();
        initContentTable();
        initUiButtonPanel();
        initBook();
        initButtons();
        initGestureDetector();

        setNeedUpdate(true);

        playerChips = new ObjectSet<String>();
        // Registered at construction, so completions also arrive while the screen is hidden;
        // achievementCompleted filters on isActive.
        AchieveSettings.getInstance().addAchivementListener(this);
    }

    private void initBackground()
    {
        getConfig().needDrawBackgroundImage = true;
        setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
    }

    private void initContentTable()
    {
        contentTable = new Table();
        addActor(contentTable);
        contentTable.setFillParent(true);
        contentTable.top();
    }

    private void initUiButtonPanel()
    {
        UiPanelConfig topButtonsPanelConfig = new UiPanelConfig();
        topButtonsPanelConfig.screen = this;
        topButtonsPanelConfig.needFaq = true;
        topButtonsPanelConfig.needSettings = false;
        topButtonsPanelConfig.goBackListener = new GoBackClickListener();

        moneyPanel = new MoneyPanel();
        topButtonsPanelConfig.betweenButtonsActor = moneyPanel;

        UiButtonPanel topButtons = new UiButtonPanel(topButtonsPanelConfig);
        // The FAQ slot is reused as a view button. Its image is swapped and its listeners are
        // cleared, so only ViewClickListener reacts to a click.
        topButtons.getFaqButton().setRegion(Chips.game().res().textures().get("common.pack", "view"));
        topButtons.getFaqButton().clearListeners();
        topButtons.getFaqButton().addListener(new ViewClickListener());
        DefActions.forActor(topButtons.getFaqButton()).decIncOnClick(-0.1f);

        contentTable.add(topButtons).expandX().fillX();
    }

    private void initBook()
    {
        contentTable.row();

        book = new Book();
        book.setChipItemListener(this);
        contentTable.add(book).padTop(5);
    }

    private void initButtons()
    {
        Table buttonsTable = new Table();

        // The button row's height is 9.08% of the screen height, the same as each button made by
        // createButton.
        buttonsTable.setSize(contentTable.getWidth(), Gdx.graphics.getHeight() * 0.0908f);

        buyButton = createButton("Купить");
        buyButton.addListener(new BuyClickListener());
        buttonsTable.add(buyButton).expandX();

        sellButton = createButton("Продать");
        sellButton.addListener(new SellClickListener());
        buttonsTable.add(sellButton).expandX();

        contentTable.row();
        contentTable.add(buttonsTable).padTop(5).fillX();
    }

    private Actor createButton(String text)
    {
        TextureRegion buttonRegion = Chips.game().res().textures().get("common.pack", "small-button");
        // The font is a tenth of the screen width and each button is 42.96% of it, so two fit side
        // by side. On a 1080 px wide screen that gives a 108 px font and buttons of about 464 px.
        int fontSize = Gdx.graphics.getWidth() / 10;
        float width = Gdx.graphics.getWidth() * 0.4296f;
        float height = Gdx.graphics.getHeight() * 0.0908f;

        Actor button = UiUtils.createTextButton(buttonRegion, Chips.game().lc().translate(text), fontSize, width, height);
        DefActions.forActor(button).decIncOnClick(-0.05f);

        return button;
    }

    private void initGestureDetector()
    {
        gestureDetector = new GestureDetector(new GestureDetector.GestureAdapter() {
            private float lastTouchX;
            private float lastTouchY;

            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                // A fling turns pages only when the touch that began it lay strictly inside the
                // book's bounds. Positive x velocity goes back a page and negative goes forward;
                // speeds between -10 and 10 are ignored.
                if (lastTouchX > book.getX() && lastTouchX < book.getRight() && lastTouchY > book.getY() && lastTouchY < book.getTop())
                {
                    if (velocityX > 10)
                        book.prevPage();
                    else if (velocityX < -10)
                        book.nextPage();
                }

                // Returning false lets the multiplexer pass the events on to the stage as well.
                return false;
            }

            @Override
            public boolean touchDown(float x, float y, int pointer, int button) {
                lastTouchX = x;
                // Touch y counts from the top of the screen, the stage's from the bottom.
                lastTouchY = Gdx.graphics.getHeight() - y;

                return false;
            }
        });
    }

    @Override
    public void performUpdate()
    {
        // The book is refilled from the current box on every update, so a change of box shows
        // here.
        book.setChips(BoxStorage.getInstance().getCurrentBox().getFullChipNames());

        playerChips.clear();
        // The set drops duplicates, so owning two copies of a chip counts once.
        playerChips.addAll(GameSettings.getInstance().loadMyPlayer().getUnicalChipNames());

        updatePlayerMoney();
        super.performUpdate();
    }

    private void updatePlayerMoney()
    {
        moneyPanel.update();
    }

    @Override
    public void onBackOrEscapePressed()
    {
        Chips.game().sm().showScreen(BoxesScreen.class);
    }

    @Override
    public void show()
    {
        super.show();
        // The gesture detector gets each event first, then the stage.
        Gdx.input.setInputProcessor(new InputMultiplexer(gestureDetector, getStage()));

        updatePlayerMoney();
    }

    @Override
    public void hide()
    {
        // Book items are freed only while the update flag is set. pause clears that flag, so a
        // hide that follows a pause keeps them.
        if (isNeedUpdate())
            book.freeItems();

        super.hide();
    }

    @Override
    public void pause()
    {
        setNeedUpdate(false);
        super.pause();
    }

    @Override
    public void chipStateChanged(String fullChipName, boolean isSelected, boolean isLocked)
    {
        // Both buttons stop pulsing and return to scale 1 before a new pulse is built, so an
        // interrupted pulse cannot leave a button enlarged.
        sellButton.removeAction(blinkAction);
        sellButton.setScale(1);
        buyButton.removeAction(blinkAction);
        buyButton.setScale(1);
        blinkAction = Actions.forever(Actions.sequence(
                Actions.scaleTo(1.05f, 1.05f, 0.6f), Actions.scaleTo(1f, 1f, 0.6f)));

        // Sell wins: any selected unlocked chip makes sell pulse, even when locked chips are
        // selected too. Buy pulses only when the selection is all locked, and neither pulses when
        // nothing is selected.
        if (book.getSelectedAndUnlockedChipCount() > 0)
            sellButton.addAction(blinkAction);
        else if (book.getSelectedAndLockedChipCount() > 0)
            buyButton.addAction(blinkAction);

        // Money 100 with selected locked chips costing 60 and 50 gives 110 > 100, so the chip just
        // changed is unselected and a dialog is shown. The check uses the panel's money count.
        if (getTotalCostCount() > moneyPanel.getMoneyCount())
        {
            book.unselectChipItem(fullChipName);
            new MessageDialog(Chips.game().lc().translate("У вас недостаточно денег!")).show(getStage());
        }
    }

    @Override
    public void chipClicked(Chip chip)
    {

    }

    @Override
    public void achievementCompleted(Achievement achievement)
    {
        // The listener stays registered while hidden, so the popup is added only when this screen
        // is active.
        if (isActive())
            addActor(new AchievementPopup(achievement, getStage(), true));
    }

    class GoBackClickListener extends ClickListener
    {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBackOrEscapePressed();
        }
    }

    class SellClickListener extends ClickListener
    {
        @Override
        public void clicked(InputEvent event, float x, float y)
        {
            Array<ChipItem> selectedUnlockedChipItems = book.getSelectedUnlocked();
            if (selectedUnlockedChipItems.size > 0)
            {
                // The sell costs are summed and the money is added in one step; then each selected
                // item removes one copy of its chip name.
                int selledMoney = 0;
                for (ChipItem chipItem: selectedUnlockedChipItems)
                    selledMoney += chipItem.getSellCost();

                Player player = GameSettings.getInstance().loadMyPlayer();
                player.addMoney(selledMoney);
                for (ChipItem chipItem: selectedUnlockedChipItems)
                {
                    player.removeChipName(chipItem.getChipName());
                    // A name leaves playerChips only when the player holds no copy of it any more;
                    // contains with false compares names by equals.
                    if (!player.getChipNames().contains(chipItem.getChipName(), false))
                        playerChips.remove(chipItem.getChipName());
                }

                // The player is saved before the book and money panel are refreshed, because the
                // refresh reads the new state.
                GameSettings.getInstance().saveMyPlayer(player);
                book.update();
                updatePlayerMoney();
            }
            else
                new MessageDialog(Chips.game().lc().translate("Выберите кепсы для продажи!")).show(getStage());
        }
    }

    class BuyClickListener extends ClickListener
    {
        @Override
        public void clicked(InputEvent event, float x, float y)
        {
            Array<ChipItem> selectedLockedChipItems = book.getSelectedLocked();
            if (selectedLockedChipItems.size > 0)
            {
                int moneyNeedCount = 0;
                for (ChipItem chipItem: selectedLockedChipItems)
                    moneyNeedCount += chipItem.getChipBuyCost();

                Player player = GameSettings.getInstance().loadMyPlayer();
                // The total is checked against the saved player's money, not the panel's value.
                if (player.getMoneyCount() >= moneyNeedCount)
                {
                    player.removeMoney(moneyNeedCount);
                    for (ChipItem chipItem: selectedLockedChipItems)
                    {
                        player.addChipName(chipItem.getChipName());
                        playerChips.add(chipItem.getChipName());
                    }

                    GameSettings.getInstance().saveMyPlayer(player);
                    book.update();
                    updatePlayerMoney();

                    // Runs after the save, using the distinct-chip count that now includes the
                    // purchased names.
                    AchieveSettings.getInstance().checkForAllChipsCollected(playerChips.size);
                }
                else
                    new MessageDialog(Chips.game().lc().translate("У вас недостаточно денег для покупки!")).show(getStage());
            }
            else
                new MessageDialog(Chips.game().lc().translate("Выберите кепсы для покупки!")).show(getStage());
        }
    }

    /**
     * Sums the buy costs of the currently selected locked chips; the result is 0 when none are
     * selected.
     */
    private int getTotalCostCount()
    {
        int selectedCost = 0;

        for (ChipItem chipItem: book.getSelectedLocked())
            selectedCost += chipItem.getChipBuyCost();

        return selectedCost;
    }

    class ViewClickListener extends ClickListener
    {

        @Override
        public void clicked(InputEvent event, float x, float y)
        {
            // The return screen and the unlocked chip names are set before ChipViewScreen is
            // shown, so it opens with them already in place.
            GameSettings.getInstance().setReturnScreen(AlbumScreen.class);
            Chips.game().sm().getScreen(ChipViewScreen.class).setUnicalChipNames(book.getAllUnlocked());
            Chips.game().sm().showScreen(ChipViewScreen.class);
        }
    }
}
