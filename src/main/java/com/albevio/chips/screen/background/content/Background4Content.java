/*
 * Builds a layered background from seven atlas regions: a square centre plus six decorations, each
 * pinned to an edge or placed at fractions of the actor's size. The regions are resolved during
 * field initialisation. setSize derives each part's rectangle, and draw paints the parts in order
 * with the actor's colour, so draw needs a prior setSize.
 */
package com.albevio.chips.screen.background.content;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.resource.TextureManager;

public class Background4Content extends Actor {

    private float centerSize;
    private float leftTopWidth;
    private float leftTopHeight;
    private float rightTopWidth;
    private float rightTopHeight;
    private float leftCenterWidth;
    private float leftCenterHeight;
    private float rightWidth;
    private float rightHeight;
    private float leftWidth;
    private float leftHeight;
    private float rightBottomWidth;
    private float rightBottomHeight;
    private float centerX;
    private float centerY;
    private float leftTopY;
    private float rightTopX;
    private float rightTopY;
    private float leftCenterX;
    private float leftCenterY;
    private float rightX;
    private float rightY;
    private float leftY;
    private float rightBottomX;
    private float rightBottomY;

    /**
     * This field is declared before the region fields because initialisers run top to bottom and
     * getRegion reads tm. Moving it below them would make getRegion call get on a null field.
     */
    private TextureManager tm = Chips.game().res().textures();

    private TextureRegion centerPart = getRegion("4-center");
    private TextureRegion leftTopCornerPart = getRegion("4-left-top");
    private TextureRegion rightTopPart = getRegion("4-right-top");
    private TextureRegion leftCenterPart = getRegion("4-center-left");
    private TextureRegion rightPart = getRegion("4-right-center");
    private TextureRegion leftPart = getRegion("4-left-center");
    private TextureRegion rightBottomPart = getRegion("4-right-bottom");

    /**
     * Every part comes from the same atlas, game-background-parts.pack, looked up by region name.
     */
    private TextureRegion getRegion(String name) {
        return tm.get("game-background-parts.pack", name);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        // For a 480x800 actor the centre side is 264.3, placed at (107.8, 267.8).
        centerSize = getWidth() * 0.5507f;
        centerX = (getWidth() - centerSize) / 2;
        centerY = (getHeight() - centerSize) / 2;

        leftTopWidth = getWidth() * 0.0911f;
        // Unlike the other part heights in this method, this one scales with the actor's height,
        // so the corner piece stretches when the aspect ratio changes.
        leftTopHeight = getHeight() * 0.082f;
        // Subtracting the height pins the piece to the top edge. Because draw places it at x 0, it
        // sits in the top-left corner.
        leftTopY = getHeight() - leftTopHeight;

        rightTopWidth = getWidth() * 0.1901f;
        rightTopHeight = getWidth() * 0.082f;
        rightTopX = getWidth() * 0.6627f;
        rightTopY = getHeight() - rightTopHeight;

        leftCenterWidth = getWidth() * 0.1419f;
        leftCenterHeight = getWidth() * 0.1328f;
        leftCenterX = getWidth() * 0.203f;
        leftCenterY = getHeight() * 0.7013f;

        rightWidth = getWidth() * 0.0677f;
        rightHeight = getWidth() * 0.1341f;
        // Places the right part flush with the right edge.
        rightX = getWidth() - rightWidth;
        rightY = getHeight() * 0.6738f;

        // The left part has no X field because draw places it at x 0.
        leftWidth = getWidth() * 0.0716f;
        leftHeight = getWidth() * 0.1236f;
        leftY = getHeight() * 0.332f;


        rightBottomWidth = getWidth() * 0.151f;
        rightBottomHeight = getWidth() * 0.1184f;
        rightBottomX = getWidth() * 0.7421f;
        rightBottomY = getHeight() * 0.0664f;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        batch.draw(centerPart, centerX, centerY, centerSize, centerSize);
        batch.draw(leftTopCornerPart, 0, leftTopY, leftTopWidth, leftTopHeight);
        batch.draw(rightTopPart, rightTopX, rightTopY, rightTopWidth, rightTopHeight);
        batch.draw(leftCenterPart, leftCenterX, leftCenterY, leftCenterWidth, leftCenterHeight);
        batch.draw(rightPart, rightX, rightY, rightWidth, rightHeight);
        batch.draw(leftPart, 0, leftY, leftWidth, leftHeight);
        batch.draw(rightBottomPart, rightBottomX, rightBottomY, rightBottomWidth, rightBottomHeight);
    }
}
