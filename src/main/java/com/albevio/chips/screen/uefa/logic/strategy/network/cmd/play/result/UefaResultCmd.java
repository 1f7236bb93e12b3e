/*
 * Turns the final standings into one broadcast line. All player names come first, followed by
 * their integer places in the same order, so position i in each list belongs to the same player.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.play.result;

import com.badlogic.gdx.utils.Array;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class UefaResultCmd implements OutcomingCommand{

    private Array<String> players;
    private Array<Integer> places;

    public void setPlayers(Array<String> players) {
        this.players = players;
    }

    public void setPlaces(Array<Integer> places) {
        this.places = places;
    }

    @Override
    public String getCommand() {
        int i;
        String playerString = "";
        for(i = 0 ; i < players.size ; i ++){
            playerString += players.get(i);
            if(i != players.size - 1){
                playerString += " ";
            }
        }
        String placesString = "";
        for(i = 0 ; i < places.size ; i ++){
            placesString += String.valueOf(places.get(i));
            if(i != places.size - 1){
                placesString += " ";
            }
        }
        // Players a and b with places 1 and 2 give "game_message_to_all uefa-result a b 1 2". The
        // receiver halves the token count, so both arrays need the same size.
        return "game_message_to_all uefa-result " + playerString + " " + placesString;
    }
}
