/*
 * Draws a square centre region and two pieces hung side by side from the top edge. setSize
 * computes every rectangle from the actor's size, and draw paints the centre first, then the two
 * pieces, tinted with the actor's colour.
 */
package com.albevio.chips.screen.background.content;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.resource.TextureManager;

public class Background6Content extends Actor {
    private float centerSize;
    private float chipsWidth;
    private float chipsHeight;
    private float boxesWidth;
    private float boxesHeight;
    private float centerX;
    private float centerY;
    private float chipsX;
    private float chipsY;
    private float boxesX;
    private float boxesY;
    private TextureManager tm = Chips.game().res().textures();
    private TextureRegion centerPart = getRegion("6-center");
    private TextureRegion chipsRegion = getRegion("6-chips");
    private TextureRegion boxesRegion = getRegion("6-boxes");

    private TextureRegion getRegion(String name) {
        return tm.get("game-background-parts.pack", name);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        centerSize = getWidth() * 0.5807f;
        centerX = (getWidth() - centerSize) / 2;
        centerY = (getHeight() - centerSize) / 2;

        chipsWidth = getWidth() * 0.2734f;
        chipsHeight = getWidth() * 0.1432f;
        chipsX = getWidth() * 0.3684f;
        // Subtracting the height top-aligns the piece with the actor's upper edge.
        chipsY = getHeight() - chipsHeight;

        boxesWidth = getWidth() * 0.1718f;
        boxesHeight = getWidth() * 0.1901f;
        // The boxes start just right of the chips, after a gap of 0.0115 of the width. For width
        // 480 that is 176.8 + 131.2 + 5.5 = 313.6, so moving or resizing the chips also moves the
        // boxes.
        boxesX = getWidth() * 0.0115f + chipsX + chipsWidth;
        boxesY = getHeight() - boxesHeight;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        batch.draw(centerPart, centerX, centerY, centerSize, centerSize);
        batch.draw(chipsRegion, chipsX, chipsY, chipsWidth, chipsHeight);
        batch.draw(boxesRegion, boxesX, boxesY, boxesWidth, boxesHeight);

    }
}
