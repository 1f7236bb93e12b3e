/*
 * Handles the server refusing a join: it clears the game list screen's waiting state, then shows a
 * translated message dialog on that screen's stage.
 */
package com.albevio.chips.screen.network.gamelist.cmd.join;

import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.screen.network.gamelist.GameListScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class JoinNoHandler implements IncomingCommandHandler {

    @Override
    public void onCommand(String cmd) {
        GameListScreen gameListScreen = Chips.game().sm().getScreen(GameListScreen.class);

        gameListScreen.setWaiting(false);

        // The second token names the reason; diff_proto gets a version-mismatch message, and any
        // other reason gets a generic connection error.
        if(cmd.split(" ")[1].equals("diff_proto")) {
            new MessageDialog(Chips.game().lc().translate("Ваша версия игры не совместима с данной версией сервера")).show(gameListScreen.getStage());
        } else {
            new MessageDialog(Chips.game().lc().translate("Ошибка подключения!")).show(gameListScreen.getStage());
        }
    }
}
