/*
 * A scene2d group with its own background region, drawn in the group's colour and alpha before the
 * children; setRegion swaps the image without changing the size.
 */
package com.albevio.chips.common.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group that draws its region stretched over its bounds, then its children on top. Scale and
 * rotation pivot on its origin and apply to the children too. It starts at the region's size.
 */
public class GroupTextureRegionActor extends Group {

    private TextureRegion region;

    public GroupTextureRegionActor(TextureRegion region) {
        this.region = region;
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (isTransform()) {
            applyTransform(batch, computeTransform());
        }
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        // With transform on, the batch already holds the group's matrix, so drawing starts at
        // local 0,0; without it the region goes at the group's x and y.
        batch.draw(region, isTransform() ? 0 : getX(), isTransform() ? 0 : getY(), getWidth(), getHeight());
        drawChildren(batch, parentAlpha);
        if (isTransform()) {
            resetTransform(batch);
        }
    }
}
