/*
 * Plays a pooled four-frame unlock animation centred over a parent group, together with a burst of
 * ten pooled stars and an unlock sound. When it ends it notifies one listener and returns itself
 * to the pool. Instances come from createLock and are attached by one of the unlockForActor
 * overloads. In act they advance one frame every 0.2 seconds, and after the fourth frame they
 * detach and free themselves.
 */
package com.albevio.chips.common.lock;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.Chips;
import com.albevio.chips.common.Sounds;
import com.albevio.chips.common.ui.positioner.Positioner;

public class Lock extends Group implements Pool.Poolable, LockSubject {

	/**
	 * Index into lockRegions, from 0 to 3. When it reaches 4 the animation ends.
	 */
	private int currentRegionIndex;
	private float elapsedTime = 0f;

	private TextureRegion[] lockRegions = new TextureRegion[4];

	private LockListener lockListener;

	/**
	 * Loads regions lock-1 to lock-4 into slots 0 to 3 and sets a default size, which both
	 * unlockForActor overloads replace.
	 */
	private Lock() {
		for (int i = 1; i <= 4; i++) {
			lockRegions[i - 1] = Chips.game().rm().textures()
					.get("common.pack", "lock-" + i);
		}
		Positioner.forActor(this).sizeByHeight(0.1738f, 0.1962f);
	}

	public static Lock createLock() {
		return Pools.get(Lock.class).obtain();
	}

	/**
	 * Makes the lock a square with the parent's smaller side and centres it. For example, a 300 by
	 * 200 parent gives a 200 by 200 lock at (50, 0). The stars start at the lock's centre.
	 */
	public void unlockForActor(Group actor) {
		float size = Math.min(actor.getWidth(), actor.getHeight());
		setSize(size, size);
		setPosition((actor.getWidth() - getWidth()) / 2,
				(actor.getHeight() - getHeight()) / 2);
		actor.addActor(this);
		Pool<Star> starPool = Pools.get(Star.class);
		for (int i = 0; i < 10; i++) {
			Star star = starPool.obtain();
			addActor(star);
			star.randomFly((getWidth() - star.getWidth()) / 2,
					(getHeight() - star.getHeight()) / 2);
		}
		Sounds.getInstance().playSoundIfEnabled("unlock.mp3");
	}

	/**
	 * Same as the other overload, but with an explicit size that may be non-square.
	 */
	public void unlockForActor(Group actor, float width, float height) {
		setSize(width, height);
		setPosition((actor.getWidth() - getWidth()) / 2,
				(actor.getHeight() - getHeight()) / 2);
		actor.addActor(this);
		Pool<Star> starPool = Pools.get(Star.class);
		for (int i = 0; i < 10; i++) {
			Star star = starPool.obtain();
			addActor(star);
			star.randomFly((getWidth() - star.getWidth()) / 2,
					(getHeight() - star.getHeight()) / 2);
		}
		Sounds.getInstance().playSoundIfEnabled("unlock.mp3");
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor());
		batch.draw(lockRegions[currentRegionIndex], getX(), getY(), getWidth(),
				getHeight());
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		elapsedTime += delta;
		// At 0.2 seconds per frame the four frames last about 0.8 seconds. The listener is told
		// before removal, and freeing calls reset, which clears both counters for the next use.
		if (elapsedTime >= 0.2f) {
			elapsedTime = 0f;
			currentRegionIndex += 1;
			if (currentRegionIndex == 4) {
				notifyLockListeners();
				currentRegionIndex = 0;
				remove();
				Pools.get(Lock.class).free(this);
			}
		}
		super.act(delta);
	}

	@Override
	public void reset() {
		currentRegionIndex = 0;
		elapsedTime = 0f;
	}

	@Override
	public void setLockListener(LockListener lockListener) {
		this.lockListener = lockListener;
	}

	@Override
	public void notifyLockListeners() {
		if (lockListener != null)
			lockListener.unlocked();
	}

}
