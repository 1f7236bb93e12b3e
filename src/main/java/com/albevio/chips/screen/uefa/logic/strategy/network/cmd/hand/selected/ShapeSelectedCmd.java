/*
 * Carries a player name and a shape Type as one text command; both setters should be called before
 * ClientCommandManager.sendCommand asks for the text.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.hand.selected;

import com.albevio.chips.screen.uefa.logic.Type;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

/**
 * Tells the game's creator which shape the named player chose.
 */
public class ShapeSelectedCmd implements OutcomingCommand {

    private String player;
    private Type type;

    public void setPlayer(String player) {
        this.player = player;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * The Type appears through its toString and the player name is put in as is, so a space in the
     * name adds a word to the line.
     */
    @Override
    public String getCommand() {
        // Produces, for example, "game_message_to_all shape-selected-by-user anna rock".
        return "game_message_to_all shape-selected-by-user " + player + " " + type;
    }
}
