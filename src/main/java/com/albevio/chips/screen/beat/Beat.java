/*
 * A pooled, pausable scene2d group that draws one texture region and flips it between a back side
 * and a beat side. Beats obtains instances from the shared libGDX pool and sets them up through
 * init, initByTextureRegion or initByChip. Returning one to the pool calls reset, which strips its
 * actions, listeners and transform. The rotation effects are queued actions that run swapRunnable
 * halfway through, so the visible side changes while the beat is turned or squeezed edge-on. act
 * skips every action while the beat is paused.
 */
package com.albevio.chips.screen.beat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.common.Pausable;
import com.albevio.chips.screen.game.beatter.Beatter;

import ua.com.lorletia.sgf.action.ActionManager;

public class Beat extends Group implements Pausable, Pool.Poolable {

    private BeatConfig config;
    /**
     * The endless loop installed by enableRotating, kept so that a later call can remove exactly
     * that action.
     */
    private Action rotatingAction;

    private TextureRegion currentRegion;
    private TextureRegion backRegion;
    private TextureRegion beatRegion;
    private boolean paused;
    /**
     * A single runnable shared by every rotation sequence, so each sequence swaps the region at
     * its midpoint without allocating anything.
     */
    private Runnable swapRunnable = new Runnable() {
        @Override
        public void run() {
            swapRegion();
        }
    };

    public void initByChip(Chip chip) {
        initByTextureRegion(chip.getChipBackRegion());
    }

    public void initByTextureRegion(String packName, String regionName) {
        TextureRegion region = Chips.game().res().textures().get(packName, regionName);
        initByTextureRegion(region);
    }

    /**
     * Both sides get the same region here, so swapRegion has no visible effect afterwards. Config
     * returns to the shared default, and size, scale and rotation are reset.
     */
    public void initByTextureRegion(TextureRegion region) {
        backRegion = region;
        beatRegion = region;
        currentRegion = backRegion;
        setSize(Beatter.BEAT_SIZE, Beatter.BEAT_SIZE);
        config = BeatConfig.getDefaultConfig();
        setScale(1);
        setRotation(0);
    }

    public TextureRegion getRegion() {
        return beatRegion;
    }

    public int cost() {
        return config.cost;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        // Draws around its center, with origin at half the width and height, using its own colour.
        // Children are drawn afterwards by super.draw, so they appear on top.
        batch.draw(currentRegion, getX(), getY(), getWidth() / 2, getHeight() / 2,
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        super.draw(batch, parentAlpha);
    }

    public void swapRegion() {
        // Compares by reference. When both sides hold the same region object, as after
        // initByTextureRegion, setChip or a no-beat init, the picture stays the same.
        if (currentRegion == backRegion) {
            currentRegion = beatRegion;
        } else {
            currentRegion = backRegion;
        }
    }

    public void startRotation() {
        ActionManager am = Chips.game().res().actions();
        // Both offsets are drawn from plus or minus half the screen width, so the vertical range
        // also follows the width.
        float dx = MathUtils.random(-Gdx.graphics.getWidth() * 0.5f,
                Gdx.graphics.getWidth() * 0.5f);
        float dy = MathUtils.random(-Gdx.graphics.getWidth() * 0.5f,
                Gdx.graphics.getWidth() * 0.5f);

        // Push small rotations out so the beat turns at least half a circle
        float rotation = MathUtils.random(-720, 720);
        // Worked values: -90 becomes -270 and 120 becomes 300. A result of 0 or exactly ±180
        // passes through unchanged.
        if (rotation < 0 && rotation > -180) {
            rotation -= 180;
        }
        if (rotation > 0 && rotation < 180) {
            rotation += 180;
        }
        // Move and rotate each take 0.8 s. The side swap runs between the "beat-less" and
        // "beat-more" actions from ActionManager, whose timing is defined there.
        addAction(Actions.parallel(
                Actions.moveBy(dx, dy, 0.8f),
                Actions.rotateBy(rotation, 0.8f),
                Actions.sequence(am.getAction("beat-less"),
                        Actions.run(swapRunnable),
                        am.getAction("beat-more")
                )
        ));
    }

    public void enableRotating(boolean enable) {
        setOrigin(getWidth() / 2, getHeight() / 2);
        float time = 0.9f;
        // Removes any earlier loop first, so repeated calls never stack two loops. With enable
        // false, removal is all that happens.
        removeAction(rotatingAction);
        if (enable) {
            // Each cycle squeezes the X scale to 0 over 0.9 s while turning 15°, swaps sides when
            // the beat is edge-on, then widens back to 1 while turning another 15°. That is 30°
            // per 1.8 s cycle.
            rotatingAction = Actions.forever(
                    Actions.sequence(
                            Actions.parallel(
                                    Actions.scaleTo(0, 1, time),
                                    Actions.rotateBy(15, time)
                            ),
                            Actions.run(swapRunnable),
                            Actions.parallel(
                                    Actions.scaleTo(1, 1, time),
                                    Actions.rotateBy(15, time)
                            )));
            addAction(rotatingAction);
        }
    }

    @Override
    public void act(float delta) {
        // While paused, delta is dropped rather than saved, so every action, including the
        // rotating loop, freezes in place.
        if (!paused) {
            super.act(delta);
        }
    }

    public boolean isBack() {
        return currentRegion == backRegion;
    }

    public void setIsBack(boolean isBack) {
        currentRegion = isBack ? backRegion : beatRegion;
    }

    public BeatConfig getConfig() {
        return config;
    }

    /**
     * Both sides take the chip's back region. Config, size and transform are left as they are.
     */
    public void setChip(Chip topChip) {
        backRegion = topChip.getChipBackRegion();
        beatRegion = topChip.getChipBackRegion();
        currentRegion = backRegion;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * NO_BEAT uses the "no-beat" region for both sides. Any other name loads name and name +
     * "-back" from "beats.pack". The beat then starts on its back side, visible, at BEAT_SIZE,
     * with the rotating loop removed and the transform reset.
     */
    public void init(String name, BeatConfig config) {
        this.config = config;
        if (name.equals(Beats.NO_BEAT)) {
            beatRegion = Chips.game().res().textures().get("beats.pack", "no-beat");
            backRegion = Chips.game().res().textures().get("beats.pack", "no-beat");
        } else {
            beatRegion = Chips.game().res().textures().get("beats.pack", name);
            backRegion = Chips.game().res().textures().get("beats.pack", name + "-back");
        }
        currentRegion = backRegion;
        setVisible(true);
        setSize(Beatter.BEAT_SIZE, Beatter.BEAT_SIZE);
        enableRotating(false);
        setRotation(0);
        setScale(1);
    }

    @Override
    public void reset() {
        // Group.clear already drops actions, listeners and children. paused is cleared so a pooled
        // beat never comes back frozen.
        clear();
        clearChildren();
        paused = false;
        setSize(Beatter.BEAT_SIZE, Beatter.BEAT_SIZE);
        setVisible(true);
        setRotation(0);
        setScale(1);
        setVisible(true);
    }

    /**
     * Goes straight to the pool, which calls reset. Unlike Beats.freeBeat, this does not remove
     * the beat from the usedBeats list in Beats.
     */
    public void returnToPool() {
        Pools.get(Beat.class).free(this);
    }
}
