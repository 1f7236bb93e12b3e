/*
 * Handles the server notice that a game closed: the game id is the second token; if it is this
 * client's game, the list screen is shown, and its row is then removed either way.
 */
package com.albevio.chips.screen.network.gamelist.cmd.closegame;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.gamelist.GameListScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class CloseGameAnswer implements IncomingCommandHandler {

    @Override
    public void onCommand(String cmd) {
        int gameId = Integer.parseInt(cmd.split(" ")[1]);

        if(gameId == Network.getInstance().getGameId()) {
            Chips.game().sm().showScreen(GameListScreen.class);
        }

        Chips.game().sm().getScreen(GameListScreen.class).removeGameItem(gameId);
    }
}
