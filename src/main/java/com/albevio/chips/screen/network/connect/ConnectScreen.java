/*
 * Shows a loading animation and a translated connecting label while the game connects to the
 * server and sends registration. The constructor adds the registration and login answer handlers
 * before any connection attempt, so replies have a handler waiting. performUpdate does the
 * connecting; on failure a message dialog sends the player back to the game mode screen, which the
 * back key also does after closing the network.
 */
package com.albevio.chips.screen.network.connect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.common.ui.UiUtils;
import com.albevio.chips.screen.gamemode.GameModeScreen;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.connect.cmd.login.LoginAnswer;
import com.albevio.chips.screen.network.connect.cmd.reg.RegAnswer;

import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class ConnectScreen extends AbstractScreen {

    private Table contentTable;
    /**
     * Dialogs collected through addUsedDialog; each performUpdate hides them and empties the list
     * before it connects.
     */
    private Array<Dialog> usedDialogs;

    public ConnectScreen() {
        super("connect-server-screen");
        setupBackground();

        initContentTable();

        usedDialogs = new Array<Dialog>();

        registerCommandHandlers();
        setNeedUpdate(true);
    }

    public void addUsedDialog(Dialog dlg){
        usedDialogs.add(dlg);
    }

    private void setupBackground(){
        setBackground(Chips.game().res().textures().get("background.pack", "wood-background"));
        getConfig().needDrawBackgroundImage = true;
    }

    private void initContentTable(){
        contentTable = new Table();
        contentTable.setFillParent(true);
        contentTable.add(new ConnectLoader());
        contentTable.row();
        contentTable.add(UiUtils.createRobotoBlackLabel(Chips.game().lc().translate("Подключение к серверу"), Gdx.graphics.getWidth() / 15, Color.WHITE));

        addActor(contentTable);
    }

    private void registerCommandHandlers(){
        RegAnswer regAnswer = new RegAnswer();
        // One RegAnswer instance serves both the success and failure replies, and one LoginAnswer
        // serves both login replies.
        Network.getInstance().addCommandHandler("reg_ok", regAnswer);
        Network.getInstance().addCommandHandler("reg_no", regAnswer);

        LoginAnswer loginAnswer = new LoginAnswer();
        Network.getInstance().addCommandHandler("login_ok", loginAnswer);
        Network.getInstance().addCommandHandler("login_no", loginAnswer);
    }

    @Override
    public void performUpdate() {
        clearUsedDialogs();
        try{
            Network.getInstance().connect();
            Commands.getInstance().register();
        }
        catch (Exception e){
            MessageDialog dialog = new MessageDialog(Chips.game().lc().translate("Невозможно связаться с сервером. Проверьте ваше интернет подключение.")){
                @Override
                public void okayPressed(){
                    Chips.game().sm().showScreen(GameModeScreen.class);
                }
            };
            dialog.show(getStage());
        }
    }

    private void clearUsedDialogs(){
        for(Dialog dlg : usedDialogs){
            dlg.hide();
        }
        usedDialogs.clear();
    }

    @Override
    public void onBackOrEscapePressed() {
        Network.getInstance().close();
        Chips.game().sm().showScreen(GameModeScreen.class);
    }
}
