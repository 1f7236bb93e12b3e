/*
 * Handles the server's reply to a login request. A reply starting with "login_ok" stores the id
 * that follows on the Network singleton and opens the game list. A reply starting with "login_no"
 * that carries the "update_game_to_latest" reason shows an update prompt on the connect screen. A
 * bare "login_no" returns to the game mode screen. Any other text throws.
 */
package com.albevio.chips.screen.network.connect.cmd.login;

import com.albevio.chips.Chips;
import com.albevio.chips.android.Command;
import com.albevio.chips.common.ui.AnswerDialog;
import com.albevio.chips.screen.gamemode.GameModeScreen;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.connect.ConnectScreen;
import com.albevio.chips.screen.network.gamelist.GameListScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class LoginAnswer implements IncomingCommandHandler {
    @Override
    public void onCommand(String cmd) {
        if (cmd.startsWith("login_ok")) {
            loginOk(cmd);
        } else if (cmd.startsWith("login_no")) {
            loginBad(cmd);
        } else {
            throw new IllegalArgumentException("No handlers for "+ cmd);
        }
    }

    private void loginOk(String cmd) {
        // Takes the second space-separated token, so "login_ok 42" gives 42. A missing token
        // throws ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        int id = Integer.parseInt(cmd.split(" ")[1]);
        Network.getInstance().setNetworkId(id);
        Chips.game().sm().showScreen(GameListScreen.class);
    }

    private void loginBad(String cmd) {
        String[] cmdParts = cmd.split(" ");
        if (cmdParts.length > 1) {
            if (cmdParts[1].equals("update_game_to_latest")) {
                AnswerDialog dlg = new AnswerDialog(
                        Chips.game().lc().translate("Ваш клиент устарел. Обновить?")
                ) {
                    @Override
                    public void okayPressed() {
                        // Accepting sends the rate command and closes the connection before it
                        // leaves the connect flow.
                        Chips.game().sendCommand(Command.RATE_FOR_GAME);
                        Network.getInstance().close();
                        Chips.game().sm().showScreen(GameModeScreen.class);
                    }

                    @Override
                    public void noPressed() {
                        Chips.game().sm().showScreen(GameModeScreen.class);
                    }
                };
                // The dialog is registered with the ConnectScreen and drawn on that screen's
                // stage.
                ConnectScreen connectScreen = Chips.game().sm().getScreen(ConnectScreen.class);
                connectScreen.addUsedDialog(dlg);
                dlg.show(connectScreen.getStage());
            }
        } else {
            Chips.game().sm().showScreen(GameModeScreen.class);
        }
    }
}
