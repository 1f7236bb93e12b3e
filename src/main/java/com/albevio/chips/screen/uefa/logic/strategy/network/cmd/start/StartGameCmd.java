/*
 * Builds the outgoing command that asks for a chips game to be created. The command holds a tag,
 * the player count and ids, the creator id, then the chip count and chip strings, all separated by
 * single spaces. All three setters must be called before getCommand, because a null array throws
 * there.
 */
package com.albevio.chips.screen.uefa.logic.strategy.network.cmd.start;

import com.badlogic.gdx.utils.Array;

import ua.com.lorletia.sgf.ncm.OutcomingCommand;

public class StartGameCmd implements OutcomingCommand {

    private Array<Integer> players;

    private Array<String> playerChips;

    private int gameCreator;

    public void setPlayers(Array<Integer> players) {
        this.players = players;
    }

    public void setPlayerChips(Array<String> playerChps) {
        this.playerChips = playerChps;
    }

    public void setGameCreator(int gameCreator) {
        this.gameCreator = gameCreator;
    }

    @Override
    public String getCommand() {
        // For players 3 and 7, creator 3 and chips red and blue, the result is create_chips_game 2
        // 3 7 3 2 red blue. With no players, the count is 0 and two spaces follow it.
        String cmd = "create_chips_game";
        cmd += " ";
        cmd += players.size;

        cmd += " ";
        for (int i = 0; i < players.size; i++) {
            cmd += String.valueOf(players.get(i));
            if (i != players.size - 1) {
                cmd += " ";
            }
        }

        cmd += " ";
        cmd += gameCreator;

        cmd += " ";
        cmd += playerChips.size;

        cmd += " ";
        for (int i = 0; i < playerChips.size; i++) {
            cmd += playerChips.get(i);
            if (i != playerChips.size - 1) {
                cmd += " ";
            }
        }

        return cmd;
    }
}
