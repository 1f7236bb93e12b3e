/*
 * Builds the uefa-waiting message that carries a player name and a waiting flag. For example, p1
 * and true give game_message_to_all uefa-waiting p1 true.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.wait;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class UefaWaitCmd implements OutcomingCommand {

    private String player;
    private boolean wait;

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setWaiting(boolean wait) {
        this.wait = wait;
    }

    @Override
    public String getCommand() {
        return "game_message_to_all uefa-waiting "+player+" "+wait;
    }



}
