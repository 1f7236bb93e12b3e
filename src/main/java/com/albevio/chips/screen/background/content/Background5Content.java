/*
 * Lays out a square centre region and six decorations from one atlas, sized and positioned as
 * fractions of the actor. Field initialisers fetch the regions, which works only because tm is
 * declared above them. setSize fills the rectangle fields, and draw paints the centre first and
 * then the rest, so setSize must be called beforehand.
 */
package com.albevio.chips.screen.background.content;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.resource.TextureManager;

public class Background5Content extends Actor {
    private float centerSize;
    private float leftTopWidth;
    private float leftTopHeight;
    private float rightTopWidth;
    private float rightTopHeight;
    private float centerLeftWidth;
    private float centerLeftHeight;
    private float leftWidth;
    private float leftHeight;
    private float rightHeight;
    private float rightWidth;
    private float bottomWidth;
    private float bottomHeight;
    private float centerX;
    private float centerY;
    private float leftTopX;
    private float leftTopY;
    private float rightTopX;
    private float rightTopY;
    private float centerLeftX;
    private float centerLeftY;
    private float leftY;
    private float rightX;
    private float rightY;
    private float bottomX;
    private float bottomY;

    private TextureManager tm = Chips.game().res().textures();

    private TextureRegion centerPart = getRegion("5-center");
    private TextureRegion leftTopPart = getRegion("5-left-top");
    private TextureRegion rightTopPart = getRegion("5-right-top");
    private TextureRegion centerLeftPart = getRegion("5-center-left");
    private TextureRegion leftPart = getRegion("5-left");
    private TextureRegion rightPart = getRegion("5-right");
    private TextureRegion bottomPart = getRegion("5-top");

    private TextureRegion getRegion(String name) {
        return tm.get("game-background-parts.pack", name);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        // For a 480x800 actor the centre side is 271.9, placed at (104.1, 264.1).
        centerSize = getWidth() * 0.5664f;
        centerX = (getWidth() - centerSize) / 2;
        centerY = (getHeight() - centerSize) / 2;

        leftTopWidth = getWidth() * 0.1679f;
        // Heights, like widths, are multiples of getWidth, so each part keeps its proportions.
        // Only vertical placement reacts to the screen height.
        leftTopHeight = getWidth() * 0.1041f;
        leftTopX = getWidth() * 0.2786f;
        leftTopY = getHeight() - leftTopHeight;

        rightTopWidth = getWidth() * 0.1145f;
        rightTopHeight = getWidth() * 0.0989f;
        // These two lines put the piece in the top-right corner, flush with both edges.
        rightTopX = getWidth() - rightTopWidth;
        rightTopY = getHeight() - rightTopHeight;

        centerLeftWidth = getWidth() * 0.138f;
        centerLeftHeight = getWidth() * 0.1549f;
        centerLeftX = getWidth() * 0.1328f;
        centerLeftY = getHeight() * 0.7285f;

        leftWidth = getWidth() * 0.0846f;
        leftHeight = getWidth() * 0.1471f;
        // The left part has no X field because draw places it at x 0.
        leftY = getHeight() * 0.621f;


        rightWidth = getWidth() * 0.0794f;
        rightHeight = getWidth() * 0.1757f;
        // Flush with the right edge. The vertical position is a quarter of the height, for example
        // 200 on an 800-high actor.
        rightX = getWidth() - rightWidth;
        rightY = getHeight() * 0.25f;

        bottomWidth = getWidth() * 0.1367f;
        bottomHeight = getWidth() * 0.1236f;
        // For width 480 the bottom part starts at x 149.3 and is 65.6 by 59.3.
        bottomX = getWidth() * 0.3111f;
        bottomY = getHeight() * 0.0751f;

    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        // The centre is drawn first so every decoration paints over it where they overlap.
        batch.draw(centerPart, centerX, centerY, centerSize, centerSize);
        batch.draw(leftTopPart, leftTopX, leftTopY, leftTopWidth, leftTopHeight);
        batch.draw(rightTopPart, rightTopX, rightTopY, rightTopWidth, rightTopHeight);
        batch.draw(centerLeftPart, centerLeftX, centerLeftY, centerLeftWidth, centerLeftHeight);
        batch.draw(leftPart, 0, leftY, leftWidth, leftHeight);
        batch.draw(rightPart, rightX, rightY, rightWidth, rightHeight);
        batch.draw(bottomPart, bottomX, bottomY, bottomWidth, bottomHeight);

    }
}
