/*
 * Renders a square centre region and five smaller decorations, all from
 * game-background-parts.pack, placed at fixed fractions of the actor's size. The regions resolve
 * while fields initialise, after tm, which is declared above them. setSize fills the position and
 * size fields, and draw paints them centre first with the actor's colour, so setSize must be
 * called before drawing.
 */
package com.albevio.chips.screen.background.content;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.resource.TextureManager;

public class Background7Content extends Actor {
    private float centerSize;
    private float part5Width;
    private float part5Height;
    private float part4Size;
    private float part3Size;
    private float part2Width;
    private float part2Height;
    private float part1Width;
    private float part1Height;
    private float centerX;
    private float centerY;
    private float part5X;
    private float part5Y;
    private float part4X;
    private float part4Y;
    private float part3X;
    private float part3Y;
    private float part2X;
    private float part2Y;
    private float part1X;
    private float part1Y;
    private TextureManager tm = Chips.game().res().textures();

    /**
     * The centre uses region "7-6", and each remaining part N maps to region "7-N".
     */
    private TextureRegion centerRegion = tm.get("game-background-parts.pack", "7-6");
    private TextureRegion part5Region = tm.get("game-background-parts.pack", "7-5");
    private TextureRegion part4Region = tm.get("game-background-parts.pack", "7-4");
    private TextureRegion part3Region = tm.get("game-background-parts.pack", "7-3");
    private TextureRegion part2Region = tm.get("game-background-parts.pack", "7-2");
    private TextureRegion part1Region = tm.get("game-background-parts.pack", "7-1");


    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        // For a 480x800 actor the centre side is 301.2, placed at (89.4, 249.4).
        centerSize = getWidth() * 0.6276f;
        centerX = (getWidth() - centerSize) / 2;
        centerY = (getHeight() - centerSize) / 2;

        part5Width = getWidth() * 0.2526f;
        // Width and height both scale with getWidth, so the part keeps its ratio; only the Y
        // values use getHeight.
        part5Height = getWidth() * 0.2044f;
        part5X = getWidth() * 0.052f;
        part5Y = getHeight() * 0.0292f;

        // Parts 4 and 3 are square, so a single size field serves both draw dimensions.
        part4Size = getWidth() * 0.1354f;
        part4X = getWidth() * 0.7382f;
        part4Y = getHeight() * 0.7968f;

        part3Size = getWidth() * 0.121f;
        part3X = getWidth() * 0.7421f;
        part3Y = getHeight() * 0.163f;

        part2Width = getWidth() * 0.0794f;
        part2Height = getWidth() * 0.0546f;
        part2X = getWidth() * 0.2578f;
        part2Y = getHeight() * 0.7314f;

        part1Width = getWidth() * 0.0507f;
        part1Height = getWidth() * 0.0377f;
        part1X = getWidth() * 0.9075f;
        part1Y = getHeight() * 0.0371f;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        // The centre is painted first so the five decorations appear on top of it.
        batch.draw(centerRegion, centerX, centerY, centerSize, centerSize);
        batch.draw(part5Region, part5X, part5Y, part5Width, part5Height);
        batch.draw(part4Region, part4X, part4Y, part4Size, part4Size);
        batch.draw(part3Region, part3X, part3Y, part3Size, part3Size);
        batch.draw(part2Region, part2X, part2Y, part2Width, part2Height);
        batch.draw(part1Region, part1X, part1Y, part1Width, part1Height);

    }
}
