/*
 * Formats the outgoing create_game command from values given through its setters. The game name
 * must be set before getCommand runs, or the replace call throws NullPointerException.
 */
package com.albevio.chips.screen.network.create.cmd;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class CreateGameCmd implements OutcomingCommand {
    private String gameName;
    private int totalUserCount;
    private int bidCount;

    @Override
    public String getCommand() {
        // Spaces separate command arguments, so they are replaced in the game name
        return "create_game " + gameName.replace(" ", "*") + " " + totalUserCount +" 0 " + bidCount + " 1";
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }
}
