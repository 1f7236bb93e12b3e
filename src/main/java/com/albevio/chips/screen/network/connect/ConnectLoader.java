/*
 * Draws a looping eight-frame loading animation as a square actor sized from the screen width.
 */
package com.albevio.chips.screen.network.connect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.Chips;

import ua.com.lorletia.sgf.resource.TextureManager;

public class ConnectLoader extends Actor {

    /**
     * The side is 44.66% of the screen width, fixed when the class loads.
     */
    private static final float SIZE = Gdx.graphics.getWidth() * 0.4466f;

    private Animation loaderAnimation;
    /**Время анимации**/
    private float loaderAnimationTime;

    public ConnectLoader() {
        TextureManager tm = Chips.game().res().textures();

        Array<TextureRegion> loadRegions = new Array<TextureRegion>();
        for(int i = 1; i <= 8; i++){
            loadRegions.add(tm.get("network.pack", "load-"+i));
        }

        // Each frame lasts 1/8 second, so one pass through the eight frames takes one second
        // before LOOP starts it again.
        loaderAnimation = new Animation(1f / 8f, loadRegions);
        loaderAnimation.setPlayMode(Animation.LOOP);

        setSize(SIZE, SIZE);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        // Time advances only while the actor is drawn, by the frame delta, and the batch colour
        // tints the frame with the actor's colour.
        loaderAnimationTime += Gdx.graphics.getDeltaTime();
        batch.draw(loaderAnimation.getKeyFrame(loaderAnimationTime), getX(), getY(), getWidth(), getHeight());
    }
}
