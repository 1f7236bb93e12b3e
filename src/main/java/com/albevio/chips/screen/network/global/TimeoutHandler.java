/*
 * Reacts to a timeout notice naming a network id by showing a message over the current screen, but
 * only when it is one of four in-game or waiting screens. Pressing OK ends the session from this
 * side: the host closes the game and a client leaves it, then the game list is shown. The dialog
 * is handed to the screen it was shown on, so that screen can hide it later.
 */
package com.albevio.chips.screen.network.global;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.MessageDialog;
import com.albevio.chips.screen.game.GameScreen;
import com.albevio.chips.screen.network.Commands;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.gamelist.GameListScreen;
import com.albevio.chips.screen.network.stats.NetworkStatsScreen;
import com.albevio.chips.screen.network.wait.WaitScreen;
import com.albevio.chips.screen.uefa.UEFAScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;
import ua.com.lorletia.sgf.screen.manager.AbstractScreen;

public class TimeoutHandler implements IncomingCommandHandler
{
    @Override
    public void onCommand(String cmd)
    {
        // The id is the command's second space-separated token.
        int id = Integer.parseInt(cmd.split(" ")[1]);

        // Skipped only when the timed-out id is this node's own and this node is the server; every
        // other combination shows the message.
        if((id != Network.getInstance().getNetworkId() || !Network.getInstance().amIServer()))
        {
            AbstractScreen screen = (AbstractScreen) Chips.game().getScreen();

            // On any other screen the notice is ignored.
            if(screen == Chips.game().sm().getScreen(UEFAScreen.class)
                    || screen == Chips.game().sm().getScreen(GameScreen.class)
                    || screen == Chips.game().sm().getScreen(NetworkStatsScreen.class)
                    || screen == Chips.game().sm().getScreen(WaitScreen.class))
            {
                Dialog dlg = new MessageDialog(Chips.game().lc().translate("Оппонент не отвечает. Игра завершена."))
                {
                    @Override
                    public void okayPressed()
                    {
                        // The role is checked when OK is pressed, not when the dialog opens.
                        if(Network.getInstance().amIServer())
                        {
                            Commands.getInstance().closeGame();
                        }
                        else
                        {
                            Commands.getInstance().leftGame();
                        }

                        Chips.game().sm().showScreen(GameListScreen.class);
                    }
                };
                dlg.show(screen.getStage());

                // Each of the four screens keeps its own list, so the dialog is registered with
                // the one it was shown on; NetworkStatsScreen hides listed dialogs on its next
                // update.
                if(screen == Chips.game().sm().getScreen(GameScreen.class))
                {
                    Chips.game().sm().getScreen(GameScreen.class).addDialogToClear(dlg);
                }
                else if(screen == Chips.game().sm().getScreen(UEFAScreen.class))
                {
                    Chips.game().sm().getScreen(UEFAScreen.class).addDialogToClear(dlg);
                }
                else if(screen == Chips.game().sm().getScreen(NetworkStatsScreen.class))
                {
                    Chips.game().sm().getScreen(NetworkStatsScreen.class).addDialogToClear(dlg);
                }
                else if(screen == Chips.game().sm().getScreen(WaitScreen.class))
                {
                    Chips.game().sm().getScreen(WaitScreen.class).addDialogToClear(dlg);
                }
            }
        }
    }
}
