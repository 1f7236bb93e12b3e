/*
 * Turns the server's game list reply into list rows: each space-separated token after the keyword
 * describes one game, which is parsed into a pooled GameItem and inserted into the game list
 * screen.
 */
package com.albevio.chips.screen.network.gamelist.cmd.gamelist;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.network.gamelist.GameListScreen;
import com.albevio.chips.screen.network.gamelist.ui.GameItem;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class GameListAnswer implements IncomingCommandHandler {
    @Override
    public void onCommand(String cmd) {
        String[] cmdParts = cmd.split(" ");

        // Index 0 is the command keyword, so games start at 1; a reply with no games adds nothing.
        for(int i = 1; i < cmdParts.length; i++) {
            // Fields within a token are joined by underscores: id, name, connected players,
            // maximum players, and bid count at index 5; a token with fewer than six fields
            // throws.
            String[] gameParts = cmdParts[i].split("_");

            int gameId = Integer.parseInt(gameParts[0]);
            String gameName = gameParts[1];
            int connectedUserCount = Integer.parseInt(gameParts[2]);
            int maxUserCount = Integer.parseInt(gameParts[3]);
            int bidCount = Integer.parseInt(gameParts[5]);

            GameItem item = GameItem.createGameItem();
            item.setGameId(gameId);
            item.setGameName(gameName);
            item.setConnectedPlayerCount(connectedUserCount);
            item.setTotalPlayerCount(maxUserCount);
            item.setBidCount(bidCount);

            Chips.game().sm().getScreen(GameListScreen.class).insertGameItem(item);
        }
    }
}
