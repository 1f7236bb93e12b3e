/*
 * Draws the hand texture as a Group that can also hold child actors. The image is drawn only while
 * shown, so hide() and show() switch the hand picture on and off without touching its children.
 */
package com.albevio.chips.screen.game.beatter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.albevio.chips.Chips;

public class BeatHand extends Group {
    private TextureRegion currentRegion;
    private TextureRegion handRegion;

    public BeatHand() {
        // The region is looked up once here; show() only points currentRegion at it.
        handRegion = Chips.game().res().textures().get("game-screen.pack", "beat-hand");
        setSize(Gdx.graphics.getWidth() * 0.337f, Gdx.graphics.getHeight() * 0.635f);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(currentRegion != null) {
            // super.draw has already drawn the children, so the hand image is painted over them,
            // scaled and rotated about its own centre.
            batch.draw(currentRegion, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
    }

    public void hide() {
        currentRegion = null;
    }

    public void show() {
        currentRegion = handRegion;
    }
}
