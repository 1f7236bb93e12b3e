/*
 * Vertical container for game rows, exactly as wide as one GameItem.
 */
package com.albevio.chips.screen.network.gamelist.ui;

import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;

public class GameList extends VerticalGroup {
    public GameList() {
        setWidth(GameItem.WIDTH);
    }
}
