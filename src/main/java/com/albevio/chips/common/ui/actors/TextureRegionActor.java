/*
 * A single-image actor that tints the region with its colour times the parent alpha; setRegion
 * swaps the image but keeps the current size.
 */
package com.albevio.chips.common.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Draws its region stretched over its bounds, scaled and rotated about its centre. It starts at
 * the region's size.
 */
public class TextureRegionActor extends Actor {

    private TextureRegion region;
    /**
     * True by default, so the actor follows its own rotation.
     */
    private boolean needRotate = true;

    public TextureRegionActor(TextureRegion region) {
        this.region = region;
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    public TextureRegion getRegion() {
        return region;
    }

    /**
     * With false the actor keeps upright: it ignores its own rotation and undoes its parents'.
     */
    public void setNeedRotate(boolean needRotate) {
        this.needRotate = needRotate;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        float rotation = getRotation();
        if (!needRotate) {
            rotation = 0;
            // Sums every ancestor's rotation with the sign flipped: with a parent at 30 and a
            // grandparent at 15 degrees, the region is drawn at -45.
            for (Group parent = getParent(); parent != null; parent = parent.getParent()) {
                rotation -= parent.getRotation();
            }
        }
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        // The origin is half the width and half the height, which is why scaling and rotation
        // pivot on the centre.
        batch.draw(region, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(),
                getScaleX(), getScaleY(), rotation);
    }
}
