/*
 * Handles a notice that a player left a game. The command's second and third space-separated
 * tokens are parsed as player id and game id. The player is then dropped from the waiting screen
 * and the listed game's player count is lowered. If this node is hosting and a match screen is
 * showing, it also closes the game.
 */
package com.albevio.chips.screen.network.global;

import com.badlogic.gdx.Screen;
import com.albevio.chips.Chips;
import com.albevio.chips.screen.game.GameScreen;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.gamelist.GameListScreen;
import com.albevio.chips.screen.network.gamelist.ui.GameItem;
import com.albevio.chips.screen.network.wait.WaitScreen;
import com.albevio.chips.screen.uefa.UEFAScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;
import ua.com.lorletia.sgf.screen.manager.ScreenManager;

public class LeftFromGameHandler implements IncomingCommandHandler
{
    @Override
    public void onCommand(String cmd)
    {
        // Only the tokens after the first are read as numbers; e.g. tokens "<name> 7 3" give
        // playerId 7 and gameId 3.
        String[] cmdParts = cmd.split(" ");
        int playerId = Integer.parseInt(cmdParts[1]);
        int gameId = Integer.parseInt(cmdParts[2]);

        Chips.game().sm().getScreen(WaitScreen.class).removePlayer(playerId);
        GameItem gameItem = Chips.game().sm().getScreen(GameListScreen.class).getItemById(gameId);
        // The game may be absent from the list, in which case only the waiting screen is updated.
        if(gameItem != null)
        {
            gameItem.setConnectedPlayerCount(gameItem.getConnectedPlayerCount()-1);
        }

        Screen currentScreen = Chips.game().getScreen();
        ScreenManager sm = Chips.game().sm();

        // Screens are compared by identity with the manager's instances, so closing happens only
        // while a match screen is current.
        if(currentScreen == sm.getScreen(UEFAScreen.class) || currentScreen == sm.getScreen(GameScreen.class))
        {
            if(Network.getInstance().amIServer())
            {
                Commands.getInstance().closeGame();
            }
        }
    }
}
