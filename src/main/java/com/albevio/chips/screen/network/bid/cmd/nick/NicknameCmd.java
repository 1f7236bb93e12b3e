/*
 * Builds the nickname message with the local player's unique network name, display name,
 * wait-screen flag, sex and network id, and records that sex on the wait screen as a side effect.
 */
package com.albevio.chips.screen.network.bid.cmd.nick;

import com.albevio.chips.Chips;
import com.albevio.chips.common.GameSettings;
import com.albevio.chips.player.Player;
import com.albevio.chips.screen.network.Network;
import com.albevio.chips.screen.network.wait.WaitScreen;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class NicknameCmd implements OutcomingCommand {

    @Override
    public String getCommand() {
        String unicalName = Network.getInstance().getPlayerName();
        Player myPlayer = GameSettings.getInstance().loadMyPlayer();
        String playerName = myPlayer.getName();
        boolean isMale = myPlayer.isMale();
        boolean isWaitScreen = Chips.game().getScreen() == Chips.game().sm().getScreen(WaitScreen.class);
        WaitScreen waitScreen = Chips.game().sm().getScreen(WaitScreen.class);
        waitScreen.setSex(unicalName, isMale);

        int playerId = Network.getInstance().getNetworkId();

        // The display name may contain spaces, so the receiving handler reads the last three
        // fields counting from the end.
        return "game_message_to_all nickname "+unicalName+" "+playerName + " "+isWaitScreen + " "+isMale + " "+playerId;
    }
}
