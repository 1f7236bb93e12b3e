/*
 * Turns the start of a round into one broadcast line. All player names come first and all Type
 * names follow, each separated by a single space, and UefaPlayHandler later splits that line in
 * half.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.play;

import com.badlogic.gdx.utils.Array;
import com.albevio.chips.screen.uefa.logic.Type;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class UefaPlayCmd implements OutcomingCommand{

    private Array<String> players;
    private Array<Type> playerTypes;

    public void setPlayers(Array<String> players) {
        this.players = players;
    }

    public void setPlayerTypes(Array<Type> playerTypes) {
        this.playerTypes = playerTypes;
    }

    @Override
    public String getCommand() {
        int i;
        String playerString = "";
        // The receiver finds the boundary only by counting tokens, so a name that contains a space
        // would move the split.
        for(i = 0 ; i < players.size ; i ++){
            playerString += players.get(i);
            if(i != players.size - 1){
                playerString += " ";
            }
        }
        String typesString = "";
        for(i = 0 ; i < playerTypes.size ; i ++){
            typesString += String.valueOf(playerTypes.get(i));
            if(i != playerTypes.size - 1){
                typesString += " ";
            }
        }
        // Players a and b with types P and Q give "game_message_to_all uefa-play a b P Q". Both
        // arrays must be the same size for the receiver to pair them by index.
        return "game_message_to_all uefa-play " + playerString + " " + typesString;
    }
}
