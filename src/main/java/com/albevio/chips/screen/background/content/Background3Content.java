/*
 * Composes a layered background from five atlas regions: a square centre piece and four
 * decorations around it. The constructor only looks up the regions. setSize turns the actor's size
 * into one rectangle per part, and draw paints them in order, so draw relies on setSize having run
 * first.
 */
package com.albevio.chips.screen.background.content;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.resource.TextureManager;

public class Background3Content extends Actor {

    private float centerSize;
    private float topWidth;
    private float topHeight;
    private float leftWidth;
    private float leftHeight;
    private float rightWidth;
    private float rightHeight;
    private float bottomSize;
    private float centerX;
    private float centerY;
    private float topX;
    private float topY;
    private float leftY;
    private float rightX;
    private float rightY;
    private float bottomX;
    private float bottomY;

    private TextureRegion centerPart;
    private TextureRegion topPart;
    private TextureRegion leftPart;
    private TextureRegion rightPart;
    private TextureRegion bottomPart;

    public Background3Content() {
        TextureManager tm = Chips.game().rm().textures();

        centerPart = tm.get("game-background-parts.pack", "3-center");
        topPart = tm.get("game-background-parts.pack", "3-top");
        leftPart = tm.get("game-background-parts.pack", "3-left-top");
        rightPart = tm.get("game-background-parts.pack", "3-right-top");
        bottomPart = tm.get("game-background-parts.pack", "3-left-bottom");
    }

    @Override
    public void setSize(float width, float height) {
        // super.setSize must run first because every following line reads getWidth and getHeight.
        super.setSize(width, height);

        // The centre square's side comes from the width only, and the square is centred on both
        // axes. For a 480x800 actor the side is 282.6, placed at (98.7, 258.7).
        centerSize = getWidth() * 0.5888f;
        centerX = (getWidth() - centerSize) / 2;
        centerY = (getHeight() - centerSize) / 2;

        // Part sizes scale with the width alone, so each part keeps its shape. Y positions scale
        // with the height, so placement shifts as the aspect ratio changes.
        topWidth = 0.194f * getWidth();
        topHeight = 0.1302f * getWidth();

        topX = 0.5546f * getWidth();
        topY = 0.8613f * getHeight();

        leftWidth = 0.1002f * getWidth();
        leftHeight = 0.1367f * getWidth();

        leftY = 0.6972f * getHeight();

        rightWidth = 0.0559f * getWidth();
        rightHeight = 0.1419f * getWidth();

        // Places the right part flush with the right edge.
        rightX = getWidth() - rightWidth;
        rightY = 0.6669f * getHeight();

        bottomSize = 0.0911f * getWidth();
        bottomX = getWidth() * 0.2786f;
        bottomY = getHeight() * 0.0703f;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        // The centre is drawn first so the decorations paint over it where they overlap. The left
        // part is drawn at x 0, on the left edge.
        batch.draw(centerPart, centerX, centerY, centerSize, centerSize);
        batch.draw(topPart, topX, topY, topWidth, topHeight);
        batch.draw(leftPart, 0, leftY, leftWidth, leftHeight);
        batch.draw(rightPart, rightX, rightY, rightWidth, rightHeight);
        batch.draw(bottomPart, bottomX, bottomY, bottomSize, bottomSize);
    }
}
