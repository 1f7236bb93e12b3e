/*
 * A pooled star sprite that flies out from a start point for 0.75 seconds, growing, spinning and
 * fading as it goes. After that it detaches itself and frees itself back to the shared Star pool.
 */
package com.albevio.chips.common.lock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.Chips;

public class Star extends Actor implements Pool.Poolable, Runnable {

	private static TextureRegion starRegion = Chips.game().res().textures()
			.get("common.pack", "star");
	private static Pool<Star> starPool = Pools.get(Star.class);

	/**
	 * The pool calls reset on free, and calling it here too gives new and recycled stars the same
	 * size, colour, scale and rotation.
	 */
	public Star() {
		reset();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor());
		// Putting the origin at half the width and height makes scale and rotation pivot around
		// the star's centre.
		batch.draw(starRegion, getX(), getY(), getWidth() / 2, getHeight() / 2,
				getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	@Override
	public void reset() {
		setSize(Gdx.graphics.getHeight() * 0.01f,
				Gdx.graphics.getHeight() * 0.01f);
		setColor(Color.WHITE);
		setScale(1f);
		setRotation(0f);
	}

	public void randomFly(float startX, float startY) {
		setPosition(startX, startY);
		float time = 0.75f;
		// The offsets are random within an eighth of the screen each way; a width of 800 gives
		// -100 to 100. The final scale is 10 to 20 times the base size.
		float flyX = MathUtils.random(-Gdx.graphics.getWidth() / 8,
				Gdx.graphics.getWidth() / 8);
		float flyY = MathUtils.random(-Gdx.graphics.getHeight() / 8,
				Gdx.graphics.getHeight() / 8);
		float scale = MathUtils.random(10f, 20f);
		float rotation = MathUtils.random(-60, 60);
		// The run action fires only after all four parallel actions finish, and calls run to
		// detach the star and pool it.
		addAction(Actions.sequence(
				Actions.parallel(Actions.moveBy(flyX, flyY, time),
						Actions.scaleTo(scale, scale, time),
						Actions.rotateBy(rotation, time),
						Actions.fadeOut(time)), Actions.run(this)));
	}

	@Override
	public void run() {
		remove();
		starPool.free(this);
	}
}
