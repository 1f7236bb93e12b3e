/*
 * Applies a server update of a game's player count: the second token is the game id and the third
 * is the new count, which replaces the row's value and label.
 */
package com.albevio.chips.screen.network.gamelist.cmd.update;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.network.gamelist.GameListScreen;
import com.albevio.chips.screen.network.gamelist.ui.GameItem;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class UpdateGameHandler implements IncomingCommandHandler {
    @Override
    public void onCommand(String cmd) {
        String[] cmdParts = cmd.split(" ");

        int gameId = Integer.parseInt(cmdParts[1]);
        int playerCount = Integer.parseInt(cmdParts[2]);

        GameItem item = Chips.game().sm().getScreen(GameListScreen.class).getItemById(gameId);
        // Updates for games without a row in the list are ignored.
        if(item != null) {
            item.setConnectedPlayerCount(playerCount);
        }
    }
}
