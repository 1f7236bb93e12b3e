/*
 * Builds the screen for creating a network game as rows of one top-anchored table. From top to
 * bottom it holds a panel with a back button and a title, a game-name field limited to 20
 * characters, a player-count picker, a chip-count picker and a create button. The constructor must
 * run initContentTable before the later init steps, because each of them appends rows to
 * contentTable. Pressing create checks that the local player owns at least as many chips as the
 * chip count selected and that a name was typed. Only then does it send the request through
 * Commands. Back returns to the game list.
 */
package com.albevio.chips.screen.network.create;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.screen.humansetup.CountPanel;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.bid.NetworkBidScreen;
import com.albevio.chips.screen.network.gamelist.GameListScreen;

import ua.com.lorletia.sgf.TextUtils;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class CreateGameScreen extends AbstractScreen {
    /**
     * Root layout table. The init methods append its rows in constructor order, so reordering
     * those calls reorders the screen.
     */
    private Table contentTable;
    private TextField gameName;
    private CountPanel playerCountPanel;
    private CountPanel chipCountPanel;

    public CreateGameScreen() {
        super("create-game-screen");

        initBackground();
        initContentTable();
        initTopUiButtons();

        initGameName();
        initPlayerCount();
        initChipCount();
        initCreateGameButton();
    }

    private void initBackground() {
        setBackground(
                Chips.game().res().textures().get("background.pack", "wood-background")
        );
        // Tells the base screen to draw the texture set just above.
        getConfig().needDrawBackgroundImage = true;
    }

    private void initContentTable() {
        contentTable = new Table();
        // Filling the parent and aligning to the top stacks the rows from the top edge rather than
        // centring them.
        contentTable.setFillParent(true);
        contentTable.top();
        addActor(contentTable);
    }

    private void initTopUiButtons() {
        UiPanelConfig config = new UiPanelConfig();
        config.needFaq = false;
        config.needSettings = false;
        // The panel's back button reuses the same path as the hardware back or escape key.
        config.goBackListener = new GoBackClickedListener();

        // Font size is a fraction of screen width, so a 720px-wide screen gives 36 here and 48 for
        // the /15 labels below.
        config.betweenButtonsActor = UiUtils.createRobotoBlackLabel(
                Chips.game().lc().translate("Создать игру"),
                Gdx.graphics.getWidth() / 20,
                Color.WHITE
        );

        UiButtonPanel panel = new UiButtonPanel(config);
        contentTable.add(panel).expandX().fillX();
    }

    private void initGameName() {
        contentTable.row();
        contentTable.add(
                UiUtils.createRobotoBlackLabel(
                        Chips.game().lc().translate("Название игры"),
                        Gdx.graphics.getWidth() / 15,
                        Color.WHITE
                )
        ).padTop(Value.percentHeight(0.01f));

        Group textFieldWrapper = new Group();
        // The wrapper fixes the field's size at 91.53% of screen width and 7.32% of screen height.
        // The text field is then placed inside it.
        textFieldWrapper.setSize(
                Gdx.graphics.getWidth() * 0.9153f,
                Gdx.graphics.getHeight() * 0.0732f
        );

        gameName = UiUtils.insertTextFieldIntoActor(
                textFieldWrapper,
                Chips.game().res().textures().get("network.pack", "input")
        );
        // Removes the most recently added listener from the new text field.
        gameName.getListeners().pop();
        gameName.getStyle().fontColor = Color.WHITE;
        TextUtils.setMaximumInputText(gameName, 20);

        contentTable.row();
        contentTable.add(textFieldWrapper).padTop(Value.percentHeight(0.01f));
    }

    private void initPlayerCount() {
        contentTable.row();
        contentTable.add(
                UiUtils.createRobotoBlackLabel(
                        Chips.game().lc().translate("Количество игроков"),
                        Gdx.graphics.getWidth() / 15,
                        Color.WHITE
                )
        ).padTop(Value.percentHeight(0.0878f));

        // Offers only the value 2 as a player count.
        playerCountPanel = new CountPanel(
                Gdx.graphics.getWidth() * 0.9153f,
                Gdx.graphics.getHeight() * 0.0761f,
                2
        );
        playerCountPanel.setSelectedRegion(
                Chips.game().res().textures().get("network.pack", "selected-number-button")
        );

        contentTable.row();
        contentTable
                .add(playerCountPanel)
                .width(playerCountPanel.getWidth())
                .height(playerCountPanel.getHeight());
    }

    private void initChipCount() {
        contentTable.row();
        contentTable.add(
                UiUtils.createRobotoBlackLabel(
                        Chips.game().lc().translate("Количество кепсов"),
                        Gdx.graphics.getWidth() / 15,
                        Color.WHITE
                )
        ).padTop(Value.percentHeight(0.0878f));

        // Offers chip counts 1 to 5.
        chipCountPanel = new CountPanel(
                Gdx.graphics.getWidth() * 0.9153f,
                Gdx.graphics.getHeight() * 0.0761f,
                1, 2, 3, 4, 5
        );
        chipCountPanel.setSelectedRegion(
                Chips.game().res().textures().get("network.pack", "selected-number-button")
        );

        contentTable.row();
        // Uses playerCountPanel's size, which equals this panel's, since both were built from the
        // same width and height factors.
        contentTable
                .add(chipCountPanel)
                .width(playerCountPanel.getWidth())
                .height(playerCountPanel.getHeight());
    }

    private void initCreateGameButton() {
        TextureRegion buttonRegion = Chips.game().res().textures().get("network.pack", "red-button-long");

        String text =  Chips.game().lc().translate("Создать игру");
        int fontSize = Gdx.graphics.getWidth() / 15;
        float width = Gdx.graphics.getWidth() * 0.9153f;
        float height = Gdx.graphics.getHeight() * 0.0894f;

        Actor createGameButton = UiUtils.createTextButton(buttonRegion, text, fontSize, width, height);
        createGameButton.addListener(new CreateGameListener());

        contentTable.row();
        contentTable.add(createGameButton).padTop(Value.percentHeight(0.0585f));
    }

    @Override
    public void onBackOrEscapePressed() {
        Chips.game().sm().showScreen(GameListScreen.class);
    }

    @Override
    public void performUpdate() {
        // Each update of this screen resets the player's chips held by the NetworkBidScreen
        // instance.
        Chips.game().sm().getScreen(NetworkBidScreen.class).resetPlayerChips();
    }

    class GoBackClickedListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBackOrEscapePressed();
        }
    }

    class CreateGameListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // playerCount is the number of chip names saved for the local player, not a player
            // count. For example, owning 3 chips and selecting 4 shows the "not enough chips"
            // message.
            int bidCount = chipCountPanel.getSelectedNumber();
            int playerCount = GameSettings.getInstance().loadMyPlayer().getChipNames().size;

            if (playerCount >= bidCount) {
                // Only an empty name is rejected, so a name of spaces is still sent.
                if (gameName.getText() != null && !gameName.getText().equals("")) {
                    // Argument order is name, then player count, then chip count.
                    Commands.getInstance().createGame(gameName.getText(),
                            playerCountPanel.getSelectedNumber(), chipCountPanel.getSelectedNumber());
                } else {
                    new MessageDialog(Chips.game().lc().translate("Введите название игры!")).show(getStage());
                }
            } else {
                new MessageDialog(Chips.game().lc().translate("У вас не хватает фишек!")).show(getStage());
            }
        }
    }
}
