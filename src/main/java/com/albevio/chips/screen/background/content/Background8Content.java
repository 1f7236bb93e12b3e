/*
 * Draws a square centre region plus decorations, one of which, the cup region, is drawn three
 * times at different angles. setSize stores every rectangle and angle from the actor's size. draw
 * paints the centre first, then the plain parts, the three cups and finally the last small part,
 * each later one over the earlier.
 */
package com.albevio.chips.screen.background.content;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.resource.TextureManager;

public class Background8Content extends Actor {

    private float centerSize;

    private float p1w, p1h, p2s, p3w, p3h;
    private float dirtS;
    private float p4s, p4r, p5r, p6r, p7s;

    private float centerX;
    private float centerY;

    private float p1x, p1y;
    private float p2x, p2y;
    private float p3x, p3y;
    private float p4x, p4y;
    private float p5x, p5y;
    private float p6x, p6y;
    private float p7x, p7y;
    private float dirtX, dirtY;

    private TextureManager tm = Chips.game().res().textures();

    private TextureRegion centerRegion = tm.get("game-background-parts.pack", "8-7");
    private TextureRegion p1 = tm.get("game-background-parts.pack", "8-1");
    private TextureRegion p2 = tm.get("game-background-parts.pack", "8-2");
    private TextureRegion p3 = tm.get("game-background-parts.pack", "8-3");
    private TextureRegion cup = tm.get("game-background-parts.pack", "8-cup");
    private TextureRegion p7 = tm.get("game-background-parts.pack", "8-6");
    private TextureRegion dirt = tm.get("game-background-parts.pack", "8-5");

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        // For a 480x800 actor the centre side is 250.0, placed at (115.0, 275.0).
        centerSize = getWidth() * 0.5208f;
        centerX = (getWidth() - centerSize) / 2;
        centerY = (getHeight() - centerSize) / 2;

        p1x = getWidth() * 0.0984f;
        p1y = getHeight() * 0.5564f;
        p1w = getWidth() * 0.2031f;
        p1h = getWidth() * 0.3541f;

        p2x = getWidth() * 0.319f;
        p2y = getHeight() * 0.9023f;
        p2s = getWidth() * 0.0911f;

        p3x = getWidth() * 0.2747f;
        p3y = getHeight() * 0.0234f;
        p3w = getWidth() * 0.2031f;
        p3h = getWidth() * 0.2304f;

        // All three cups share this side length; only their positions and angles, 0, 30 and 60
        // degrees, differ.
        p4s = getWidth() * 0.2018f;
        p4x = getWidth() * 0.1666f;
        p4y = getHeight() * 0.8069f;
        p4r = 0;

        p5x = getWidth() * 0.72f;
        p5y = getHeight() * 0.6279f;
        p5r = 30;

        p6x = getWidth() * 0.1457f;
        p6y = getHeight() * 0.1088f;
        p6r = 60;


        p7x = getWidth() * 0.7721f;
        p7y = getHeight() * 0.8925f;
        p7s = getWidth() * 0.0833f;

        dirtX = getWidth() * 0.2531f;
        dirtY = getHeight() * 0.7534f;
        dirtS = getWidth() * 0.1171f;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        // The centre goes first so everything after it overlays it.
        batch.draw(centerRegion, centerX, centerY, centerSize, centerSize);
        batch.draw(p1, p1x, p1y, p1w, p1h);
        batch.draw(p2, p2x, p2y, p2s, p2s);
        batch.draw(p3, p3x, p3y, p3w, p3h);
        // Dirt is drawn before the cups, so a cup overlapping it covers it.
        batch.draw(dirt, dirtX, dirtY, dirtS, dirtS);
        // This draw overload takes origin, scale and rotation. An origin at half the side turns
        // each cup about its own centre, scale 1 keeps its size, and libGDX applies the rotation
        // counter-clockwise in degrees.
        batch.draw(cup, p4x, p4y, p4s / 2, p4s / 2, p4s, p4s, 1, 1, p4r);
        batch.draw(cup, p5x, p5y, p4s / 2, p4s / 2, p4s, p4s, 1, 1, p5r);
        batch.draw(cup, p6x, p6y, p4s / 2, p4s / 2, p4s, p4s, 1, 1, p6r);
        batch.draw(p7, p7x, p7y, p7s, p7s);


    }
}
