/*
 * Parses another player's nickname message and stores that player's nickname, ready flag, sex and
 * id on the wait screen; malformed messages are dropped before anything is set.
 */
package com.albevio.chips.screen.network.bid.cmd.nick;

import com.albevio.chips.Chips;
import com.albevio.chips.screen.network.wait.WaitScreen;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class NicknameHandler implements IncomingCommandHandler {
    @Override
    public void onCommand(String cmd) {
        String[] cmdParts = cmd.split(" ");
        if(cmdParts.length < 5){
            return;
        }

        int playerId;
        try{
            // Fields are read from the end because the nickname may contain spaces: "nickname u1
            // John Smith true false 7" gives id 7, nickname "John Smith", ready true and male
            // false.
            playerId = Integer.parseInt(cmdParts[cmdParts.length-1]);
        }
        catch (NumberFormatException e){
            return;
        }

        String player = cmdParts[1];

        String nickname = "";
        // With exactly five parts the loop never runs and the nickname stays empty.
        for(int i = 2; i< cmdParts.length -3; i++){
            nickname += cmdParts[i];
            if(i != cmdParts.length -4){
                nickname += " ";
            }
        }
        Chips.game().sm().getScreen(WaitScreen.class).setNickname(player, nickname);

        // The sender's wait-screen flag arrives here as the ready state; any text other than true,
        // ignoring case, reads as false.
        boolean ready = Boolean.parseBoolean(cmdParts[cmdParts.length - 3]);
        Chips.game().sm().getScreen(WaitScreen.class).setReady(player, ready);

        Chips.game().sm().getScreen(WaitScreen.class).setSex(player, Boolean.parseBoolean(cmdParts[cmdParts.length - 2]));

        Chips.game().sm().getScreen(WaitScreen.class).setId(player, playerId);
    }
}
