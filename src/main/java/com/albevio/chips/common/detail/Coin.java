/*
 * Coin image actor recycled through a libGDX pool: createCoin obtains an instance and returnToPool
 * frees it. Freeing calls reset, which restores size, rotation and scale.
 */
package com.albevio.chips.common.detail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.actors.TextureRegionActor;

public class Coin extends TextureRegionActor implements Pool.Poolable {

    private static Pool<Coin> coinPool = Pools.get(Coin.class);

    public Coin() {
        super(Chips.game().res().textures().get("common.pack", "coin"));
        // Called here as well, so a new coin starts in the same state as a recycled one.
        reset();
    }

    public static Coin createCoin() {
        return coinPool.obtain();
    }

    public void returnToPool() {
        coinPool.free(this);
    }

    @Override
    public void reset() {
        // Square side is 3.9% of screen width; a 1000 px wide screen gives 39 x 39.
        setSize(Gdx.graphics.getWidth() * 0.039f, Gdx.graphics.getWidth() * 0.039f);
        setRotation(0);
        setScale(1);
    }
}
