/*
 * Handles the announcement of a new game: tokens give id, name, maximum players and, at index 5,
 * bid count. A row is built with one connected player. If the game id equals this client's network
 * id, the game counts as this client's own: it is recorded in Network and the network data keeper,
 * and the bid screen is shown. Otherwise the row is added to the game list.
 */
package com.albevio.chips.screen.network.gamelist.cmd.newgame;

import com.albevio.chips.Chips;
import com.albevio.chips.ext.DataKeepers;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.bid.NetworkBidScreen;
import com.albevio.chips.screen.network.gamelist.GameListScreen;
import com.albevio.chips.screen.network.gamelist.ui.GameItem;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class NewGameAnswer implements IncomingCommandHandler {
    @Override
    public void onCommand(String cmd) {
        String[] cmdParts = cmd.split(" ");

        int gameId = Integer.parseInt(cmdParts[1]);
        String gameName = cmdParts[2];
        int maxUserCount = Integer.parseInt(cmdParts[3]);
        int bidCount = Integer.parseInt(cmdParts[5]);

        GameItem gameItem = GameItem.createGameItem();
        gameItem.setGameId(gameId);
        gameItem.setGameName(gameName);
        gameItem.setTotalPlayerCount(maxUserCount);
        // A new game starts with exactly one connected player.
        gameItem.setConnectedPlayerCount(1);
        gameItem.setBidCount(bidCount);

        if(Network.getInstance().getNetworkId() == gameId) {
            DataKeepers.getInstance().get("network").setInt("bid-count", bidCount);
            Network.getInstance().setGameId(gameId);
            Network.getInstance().setGameItem(gameItem);

            Chips.game().sm().showScreen(NetworkBidScreen.class);
        } else {
            Chips.game().sm().getScreen(GameListScreen.class).insertGameItem(gameItem);
        }
    }
}
