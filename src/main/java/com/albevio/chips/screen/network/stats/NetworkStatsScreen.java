/*
 * Shows end-of-match statistics for a network game as up to four stacked panels, each holding a
 * player's nickname and chips, between a top button bar and a continue button. On each update it
 * reloads names and chip lists from a shared data keeper. It shows the continue button only on the
 * hosting node and hides dialogs that other code registered through addDialogToClear. Back,
 * escape, the bar's back button and continue all run onBackOrEscapePressed: the host sends a
 * command, while a client is asked to confirm leaving.
 */
package com.albevio.chips.screen.network.stats;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.tablelayout.Value;
import com.albevio.chips.Chips;
import com.albevio.chips.common.detail.uipanel.UiButtonPanel;
import com.albevio.chips.common.detail.uipanel.UiPanelConfig;
import com.albevio.chips.common.ui.AnswerDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.ext.DataKeeper;
import com.albevio.chips.ext.DataKeepers;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.gamelist.GameListScreen;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class NetworkStatsScreen extends AbstractScreen
{
    /**
     * Fills the stage from the top; rows are added in constructor order: button bar, four panels,
     * then the continue button.
     */
    private Table contentTable;
    /**
     * Dialogs to hide on the next update, added by back presses here and by other code through
     * addDialogToClear.
     */
    private Array<Dialog> usedDialogs;
    private Actor continueButton;
    /**
     * Fixed at four; performUpdate fills the first ones in name order.
     */
    private SimpleStatPanel[] panels;

    public NetworkStatsScreen()
    {
        super("network-stats-screen");

        // The table must exist before the bar, panels and button are added to it as rows, and
        // their call order sets their vertical order.
        initBackground();
        initContentTable();
        initTopUiButtonPanel();
        initPanels();
        initContinueButton();

        usedDialogs = new Array<Dialog>();

        setNeedUpdate(true);
    }

    private void initBackground()
    {
        getConfig().needDrawBackgroundImage = true;

        setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
    }

    private void initContentTable()
    {
        contentTable = new Table();
        contentTable.top();
        contentTable.setFillParent(true);

        addActor(contentTable);
    }

    private void initTopUiButtonPanel()
    {
        UiPanelConfig config = new UiPanelConfig();

        config.screen = this;
        config.betweenButtonsActor = UiUtils.createRobotoBlackLabel(
                Chips.game().lc().translate("Статистика"),
                Gdx.graphics.getWidth() / 20,
                Color.WHITE
        );
        config.goBackListener = new GoBackClickListener();

        UiButtonPanel panel = new UiButtonPanel(config);

        contentTable.add(panel).expandX().fillX();
    }

    private void initPanels()
    {
        panels = new SimpleStatPanel[4];

        for(int i = 0; i < panels.length; i++)
        {
            SimpleStatPanel panel = new SimpleStatPanel();
            panels[i] = panel;

            // Each panel goes on its own row with a small relative top gap.
            contentTable.row();
            contentTable.add(panel).padTop(Value.percentHeight(0.02f));
        }
    }

    private void initContinueButton()
    {
        TextureRegion region = Chips.game().res().textures().get("common.pack", "long-button");
        String text = Chips.game().lc().translate("Продолжить");
        // Sizes scale with the screen; e.g. 720x1280 gives font size 48 and a 648x128 button.
        int fontSize = Gdx.graphics.getWidth() / 15;
        float width = Gdx.graphics.getWidth() * 0.9f;
        float height = Gdx.graphics.getHeight() * 0.1f;

        continueButton = UiUtils.createTextButton(region, text, fontSize, width, height);
        // Continue runs the same logic as back.
        continueButton.addListener(new GoBackClickListener());

        contentTable.row();
        contentTable.add(continueButton).padTop(Value.percentHeight(0.05f));
    }

    @Override
    public void performUpdate()
    {
        // The nickname list sits under a fixed key, and each player's chip region names sit under
        // that player's nickname.
        DataKeeper statsKeeper = DataKeepers.getInstance().get("network-game-stats");
        Array<String> playerNames = statsKeeper.getStringArray("player-nicknames");

        // Hiding first clears panels left from an earlier match with more players; e.g. three
        // names leave the fourth panel hidden.
        hideAllPanels();

        // panels has four slots, so the name list is expected to hold at most four names.
        for(int i = 0; i < playerNames.size; i++)
        {
            String nickname = playerNames.get(i);
            Array<String> playerChips = statsKeeper.getStringArray(nickname);
            SimpleStatPanel panel = panels[i];

            panel.setNickname(nickname);
            panel.setChips(playerChips);
            panel.setVisible(true);
        }

        // Only the host may continue; clients leave through the back path instead.
        continueButton.setVisible(Network.getInstance().amIServer());

        // Dialogs from an earlier visit, such as a timeout message, are dismissed when the screen
        // updates again.
        clearUsedDialogs();

        super.performUpdate();
    }

    private void clearUsedDialogs()
    {
        for(Dialog dlg : usedDialogs)
        {
            dlg.hide();
        }
        usedDialogs.clear();
    }

    public void addDialogToClear(Dialog dlg)
    {
        usedDialogs.add(dlg);
    }

    private void hideAllPanels()
    {
        for(SimpleStatPanel panel : panels)
        {
            panel.setVisible(false);
        }
    }

    @Override
    public void onBackOrEscapePressed()
    {
        if(Network.getInstance().amIServer())
        {
            // The host does not leave directly; it sends this command over the network.
            Network.getInstance().sendCommand(new OutcomingCommand()
            {
                @Override
                public String getCommand()
                {
                    return "network_stats_pressed";
                }
            });
        }
        else
        {
            Dialog messageDialog = new AnswerDialog(Chips.game().lc().translate("Вы уверены? Текущая игра будет потеряна!"))
            {
                @Override
                public void okayPressed()
                {
                    Commands.getInstance().leftGame();

                    Chips.game().sm().showScreen(GameListScreen.class);
                }
            };
            // Registered so that a later update hides it if it is still open.
            usedDialogs.add(messageDialog);
            messageDialog.show(getStage());
        }
    }

    /**
     * Shared by the top bar's back button and the continue button.
     */
    class GoBackClickListener extends ClickListener
    {
        @Override
        public void clicked(InputEvent event, float x, float y)
        {
            onBackOrEscapePressed();
        }
    }
}
