/*
 * Holds one shared, eagerly created instance that stores the player list.
 */
package com.albevio.chips.common;

import com.badlogic.gdx.utils.Array;
import com.albevio.chips.player.Player;

public class UefaSettings {
    private static UefaSettings instance = new UefaSettings();

    private Array<Player> players = new Array<Player>();

    private UefaSettings() {
    }

    public static UefaSettings getInstance() {
        return instance;
    }

    /**
     * Keeps the given array itself, so later changes to it by the caller show through getPlayers.
     */
    public void setPlayers(Array<Player> players) {
        this.players = players;
    }

    public Array<Player> getPlayers() {
        return players;
    }
}
