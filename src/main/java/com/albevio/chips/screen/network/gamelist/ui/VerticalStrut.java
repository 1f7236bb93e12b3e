/*
 * Invisible spacer actors whose height is a fraction of screen height, taken from the libGDX pool.
 * Every strut created is tracked, and freeStruts returns all of them to the pool at once.
 */
package com.albevio.chips.screen.network.gamelist.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

public class VerticalStrut extends Actor {

    private static Array<VerticalStrut> usedStruts = new Array<VerticalStrut>();

    private VerticalStrut() {
        setHeight(Gdx.graphics.getHeight() * 0.0195f);
    }

    public static VerticalStrut createStrut() {
        return createStrut(0.0195f);
    }

    public static VerticalStrut createStrut(float percentHeight) {
        VerticalStrut result = Pools.obtain(VerticalStrut.class);
        // The default fraction 0.0195 gives about 37 pixels on a 1920-pixel-high screen.
        result.setHeight(Gdx.graphics.getHeight() * percentHeight);
        usedStruts.add(result);
        return result;
    }

    public static void freeStruts() {
        Pools.freeAll(usedStruts);
        usedStruts.clear();
    }
}
