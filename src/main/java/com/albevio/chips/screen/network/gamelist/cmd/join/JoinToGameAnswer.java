/*
 * Handles the server's report that a player joined a game, sent as player id then game id. The
 * matching list row's connected count goes up by one, and the client moves to the bid screen only
 * for its own pending join.
 */
package com.albevio.chips.screen.network.gamelist.cmd.join;

import com.albevio.chips.Chips;
import com.albevio.chips.ext.DataKeepers;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.bid.NetworkBidScreen;
import com.albevio.chips.screen.network.gamelist.GameListScreen;
import com.albevio.chips.screen.network.gamelist.ui.GameItem;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class JoinToGameAnswer implements IncomingCommandHandler {
    @Override
    public void onCommand(String cmd) {
        String[] cmdParts = cmd.split(" ");
        int playerId = Integer.parseInt(cmdParts[1]);
        int gameId = Integer.parseInt(cmdParts[2]);

        GameItem item = Chips.game().sm().getScreen(GameListScreen.class).getItemById(gameId);

        // Games without a row in the list skip the count update.
        if(item != null) {
            item.setConnectedPlayerCount(item.getConnectedPlayerCount() + 1);
        }

        boolean myGame = gameId == Network.getInstance().getGameId();
        boolean myConnect = playerId == Network.getInstance().getNetworkId();
        boolean waitForConnect = Chips.game().sm().getScreen(GameListScreen.class).isWaiting();

        // All three must hold: the game is the one stored in Network, the joining player is this
        // client, and the list screen is still waiting. Joins by other players only change the
        // counter.
        if(myGame && myConnect && waitForConnect) {
            // The row's bid count is stored as bid-count in the network data keeper before the
            // screen switch.
            DataKeepers.getInstance().get("network").setInt("bid-count", item.getBidCount());
            Chips.game().sm().showScreen(NetworkBidScreen.class);
        }
    }
}
