/*
 * Unpacks a uefa-play broadcast into parallel arrays of player names and Types and hands them to
 * the strategy.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.play;

import com.badlogic.gdx.utils.Array;
import com.albevio.chips.screen.uefa.logic.Type;
import com.albevio.chips.screen.uefa.logic.strategy.network.PlayNetworkUefaStrategy;

import ua.com.lorletia.sgf.ncm.IncomingCommandHandler;

public class UefaPlayHandler implements IncomingCommandHandler{

    private PlayNetworkUefaStrategy strategy;

    public UefaPlayHandler(PlayNetworkUefaStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onCommand(String cmd) {
        String[] parts = cmd.split(" ");
        // For "uefa-play a b P Q" the length is 5 and count = (5-1)/2 = 2, so the names are
        // parts[1..2] and the types parts[3..4]. With an even length the extra token falls into
        // the types.
        int count = (parts.length - 1) / 2;
        int i;
        Array<String> players = new Array<>();
        for(i = 1 ; i < count + 1 ; i ++){
            players.add(parts[i]);
        }
        Array<Type> playerTypes = new Array<>();
        for(i = count + 1 ; i < parts.length ; i ++){
            // valueOf throws IllegalArgumentException for an unknown name, so the strategy is then
            // never called.
            playerTypes.add(Type.valueOf(parts[i]));
        }
        strategy.uefaPlay(players, playerTypes);
    }
}
