/*
 * Provides a power meter whose fill swings back and forth between empty and full while it runs.
 * act advances the fill in small steps, and draw paints the background, a foreground clipped to
 * the fill, and a top layer. The current fill is turned into the outcome checks for chip rotation
 * and the super chance. loadFromBeatConfig must be called before needRotateChip, because that
 * method reads the loaded config.
 */
package com.albevio.chips.screen.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.albevio.chips.Chips;
import com.albevio.chips.common.Pausable;
import com.albevio.chips.screen.beat.Beat;
import com.albevio.chips.screen.beat.BeatConfig;

public class StrengthBar extends Actor implements Pausable {

    /**
     * The default size, used until a beat config sets the size from screen fractions.
     */
    public static final float WIDTH = Gdx.graphics.getHeight() * 0.4052f;
    public static final float HEIGHT = Gdx.graphics.getHeight() * 0.0390f;

    /**
     * Fill fraction, drawn as the foreground's width and capped at 1 when stepping up.
     */
    private float percent = 0f;
    private float speed = 0.03f;
    /**
     * Direction of travel: +1 fills and -1 empties, flipped at either end.
     */
    private float multiplier = 1;
    private boolean needRun = false;
    private BeatConfig config;
    /**
     * Scales each step by the chip count; see setChipCount.
     */
    private float chipAddDelta = 1f;
    private float superChance;
    private boolean paused;
    private float elapsedTime;
    private Texture foregroundTexture;

    private TextureRegion foreground = Chips.game().res().textures().get("power.pack", "1-foreground");
    private TextureRegion background = Chips.game().res().textures().get("power.pack", "1-background");
    private TextureRegion top = Chips.game().res().textures().get("power.pack", "1-top");

    public StrengthBar() {
        setSize(WIDTH, HEIGHT);
        setSpeed(1);
        foregroundTexture = foreground.getTexture();
    }

    public void loadFromBeat(Beat beat){
        loadFromBeatConfig(beat.getConfig());
    }

    public void loadFromBeatConfig(BeatConfig beatConfig){
        config = beatConfig;
        setSize(Gdx.graphics.getWidth() * beatConfig.widthPercent, Gdx.graphics.getHeight() * beatConfig.heightPercent);
        background = Chips.game().res().textures().get("power.pack", beatConfig.imageName + "-background");
        foreground = Chips.game().res().textures().get("power.pack", beatConfig.imageName + "-foreground");
        top = Chips.game().res().textures().get("power.pack", beatConfig.imageName + "-top");
        foregroundTexture = foreground.getTexture();
        superChance = beatConfig.superChance;
        setSpeed(beatConfig.speed);
    }

    public void stop(){
        needRun = false;
    }

    /**
     * Starts the fill at two steps, for example 0.03 at speed 0.015, and leaves the direction as
     * it was.
     */
    public void start(){
        percent = 2 * speed;
        needRun = true;
    }

    public float getPercent(){
        return percent;
    }

    /**
     * The step per tick is 0.015 times the coefficient, so the constructor's setSpeed(1) replaces
     * the field's initial 0.03 with 0.015.
     */
    public void setSpeed(float speedCoefitient){
        speed = 0.015f * speedCoefitient;
    }

    /**
     * The foreground's drawn width and its source region width are both scaled by the fill; for
     * example, at 0.5 fill a 200-pixel region is cut to 100 pixels.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.draw(background, getX(), getY(), getWidth(), getHeight());
        batch.draw(foregroundTexture,
                getX() * 1.010f, getY() * 1.005f, percent * getWidth(), getHeight() * 0.95f,
                foreground.getRegionX(), foreground.getRegionY(), (int)(foreground.getRegionWidth() * percent), foreground.getRegionHeight(),
                false, false);
        batch.draw(top, getX(), getY(), getWidth(), getHeight());
    }

    /**
     * A step happens once at least 0.01 s has built up, at most one per act call. Example at speed
     * 0.015: the direction flips once the fill passes 0.9925 or drops below 0.0075. While paused,
     * nothing advances, including actions.
     */
    @Override
    public void act(float delta) {
        if (!paused){
            if (needRun){
                elapsedTime += delta;
                if (elapsedTime >= 0.01f){
                    elapsedTime = 0;
                    percent += speed * multiplier * chipAddDelta;
                    if (percent > 1){
                        percent = 1;
                    }
                    // Reverse direction when the bar reaches either end
                    if (percent > 1 - speed/2 || percent < speed/2){
                        multiplier *= -1;
                    }
                }
            }
            super.act(delta);
        }
    }

    public boolean isRunningNow() {
        return needRun;
    }

    /**
     * Maps the fill to the range 0 to 0.5, for example 0.8 gives 0.4.
     */
    public float getProbability() {
        return 1f * percent * 0.5f;
    }

    /**
     * Example with a fixed value of 0, a multiplier of 0.5 and fill 0.8: the condition becomes
     * random > 0.25, so it holds about 75% of the time.
     */
    public boolean needRotateChip() {
        return MathUtils.random() + config.fixedProbabilityValue + config.percentMuliplier * percent > 0.65f;
    }

    /**
     * Needs the fill at 0.95 or above; then, for example, a superChance of 0.55 beats a random
     * value drawn from 0.1 to 1 about half the time.
     */
    public boolean isSuperChance(){
        return percent >= 0.95f && superChance > MathUtils.random(0.1f, 1f);
    }

    /**
     * A count of zero or less gives the base factor 1; otherwise each chip adds a tenth, so 5
     * chips give 1.5.
     */
    public void setChipCount(int cnt){
        if (cnt <= 0){
            chipAddDelta = 1f;
        } else {
            chipAddDelta = cnt / 10f + 1f;
        }
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setProgress(float percent){
        this.percent = percent;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }
}
