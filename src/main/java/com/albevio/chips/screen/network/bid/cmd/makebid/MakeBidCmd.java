/*
 * Builds the outgoing bid message that tells every player which chips the local player bid. One of
 * the setSelectedChips overloads must run first; it stores the chip names joined by spaces, and
 * getCommand adds the command words and the local player name in front.
 */
package com.albevio.chips.screen.network.bid.cmd.makebid;

import com.badlogic.gdx.utils.Array;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.screen.network.Network;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class MakeBidCmd implements OutcomingCommand {

    private String selectedChips;

    /**
     * Joins each chip's full name with single spaces and no trailing space, so chips named a and b
     * give "a b" and an empty array gives an empty string.
     */
    public void setSelectedChips(Array<Chip> chips){
        selectedChips = "";
        for(int i = 0, end = chips.size; i< end; i++){
            selectedChips += chips.get(i).getFullName();
            if(i != (end - 1)){
                selectedChips += " ";
            }
        }
    }

    public void setSelectedChips(Chip[] chips){
        selectedChips = "";
        for(int i = 0, end = chips.length; i< end; i++){
            selectedChips += chips[i].getFullName();
            if(i != (end - 1)){
                selectedChips += " ";
            }
        }
    }

    public void setSelectedChips(String[] chips){
        selectedChips = "";
        for(int i = 0, end = chips.length; i< end; i++){
            selectedChips += chips[i];
            if(i != (end - 1)){
                selectedChips += " ";
            }
        }
    }

    @Override
    public String getCommand() {
        return "game_message_to_all bid-chips "+ Network.getInstance().getPlayerName()+" "+selectedChips;
    }
}
