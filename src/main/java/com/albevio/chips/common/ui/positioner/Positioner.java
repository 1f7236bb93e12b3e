/*
 * Sizes and places actors in fractions of the screen, and records each placement so it can be
 * saved under a name and replayed on other actors. forActor selects an actor and starts an empty
 * config. Each chained call sets the actor's size or position immediately and records the same
 * fraction and flags in the config. save stores that config, and applyConfig replays a stored one
 * in a fixed order. All state lives in one shared instance, so a chain must be finished before the
 * next forActor call.
 */
package com.albevio.chips.common.ui.positioner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;

public class Positioner {

    private static Positioner instance = new Positioner();

    /**
     * These values are read once, when the class is loaded. The offset methods use them, while
     * centering, width, height, the size methods and applyConfig read the current Gdx.graphics
     * size.
     */
    private static final float SCREEN_WIDTH = Gdx.graphics.getWidth();
    private static final float SCREEN_HEIGHT = Gdx.graphics.getHeight();

    private Actor currentActor;
    private ObjectMap<String, PositionerConfig> configs = new ObjectMap<>();
    private PositionerConfig currentConfig;

    private Positioner() {
    }

    public static Positioner forActor(Actor actor){
        instance.currentActor = actor;
        // A null actor is replaced with a placeholder actor, so a chain can still record and save
        // a config without a real actor.
        if (actor == null){
            instance.currentActor = new Actor();
        }
        instance.currentConfig = new PositionerConfig();

        return instance;
    }

    /**
     * Passing useHeight measures an offset against the screen height on either axis, so both axes
     * get the same pixel gap; for example, 0.05 of 1080 is 54 px.
     */
    private float getBaseSize(boolean useHeight){
        return useHeight ? SCREEN_HEIGHT : SCREEN_WIDTH;
    }

    public Positioner rightOffset(float percentOffset, boolean useHeight){
        Actor actor = instance.currentActor;
        PositionerConfig config = instance.currentConfig;

        // The offset is measured from the right edge to the actor's right side; for example, on a
        // 1920x1080 screen with useHeight, 0.05 and a 100 px wide actor give x = 1920 - 54 - 100 =
        // 1766. Because of this, the width must be set before the offset.
        actor.setX(SCREEN_WIDTH - getBaseSize(useHeight)*percentOffset - actor.getWidth());
        config.needHorizontalOffset = true;
        config.horizontalOffset = percentOffset;
        config.useHeightForHorizontalOffset = useHeight;
        config.isLeftOffset = false;
        // Clearing centerX lets an offset set after centerX take its place when the config is
        // replayed.
        config.centerX = false;

        return instance;
    }

    public Positioner topOffset(float percentOffset, boolean useHeight){
        Actor actor = instance.currentActor;
        PositionerConfig config = instance.currentConfig;

        // The offset is measured from the top edge to the actor's top side, so it depends on the
        // actor's current height.
        actor.setY(SCREEN_HEIGHT - getBaseSize(useHeight)*percentOffset - actor.getHeight());
        config.useHeightForVerticalOffset = useHeight;
        config.verticalOffset = percentOffset;
        config.needVerticalOffset = true;
        config.isTopOffset = true;
        config.centerY = false;

        return instance;
    }

    public Positioner bottomOffset(float percentOffset, boolean useHeight){
        Actor actor = instance.currentActor;
        PositionerConfig config = instance.currentConfig;

        actor.setY(getBaseSize(useHeight)*percentOffset);
        config.useHeightForVerticalOffset = useHeight;
        config.needVerticalOffset = true;
        config.verticalOffset = percentOffset;
        config.isTopOffset = false;
        config.centerY = false;

        return instance;
    }

    public Positioner leftOffset(float percentOffset, boolean useHeight){
        Actor actor = instance.currentActor;
        PositionerConfig config = instance.currentConfig;

        actor.setX(getBaseSize(useHeight)*percentOffset);
        config.useHeightForHorizontalOffset = useHeight;
        config.needHorizontalOffset = true;
        config.horizontalOffset = percentOffset;
        config.isLeftOffset = true;
        config.centerX = false;

        return instance;
    }

    public Positioner centerX(){
        instance.currentActor.setX((Gdx.graphics.getWidth() - instance.currentActor.getWidth())/2);
        instance.currentConfig.centerX = true;
        return instance;
    }

    public Positioner centerY(){
        instance.currentActor.setY((Gdx.graphics.getHeight() - instance.currentActor.getHeight())/2);
        instance.currentConfig.centerY = true;
        return instance;
    }

    public Positioner width(float percentWidth){
        // The width is a fraction of the screen width and the height is a fraction of the screen
        // height, and the config records which dimension was used.
        instance.currentActor.setWidth(Gdx.graphics.getWidth()*percentWidth);
        instance.currentConfig.width = percentWidth;
        instance.currentConfig.isWidthByHeight = false;
        instance.currentConfig.needWidth = true;

        return instance;
    }

    public Positioner height(float percentHeight){
        instance.currentActor.setHeight(Gdx.graphics.getHeight()*percentHeight);
        instance.currentConfig.height = percentHeight;
        instance.currentConfig.isHeightByHeight = true;
        instance.currentConfig.needHeight = true;

        return instance;
    }

    public Positioner sizeByHeight(float percentWitdh, float percentHeight){
        Actor actor = instance.currentActor;
        PositionerConfig config = instance.currentConfig;

        // Both sides are taken from the screen height; for example, 0.1 and 0.1 on a 1080 px high
        // screen give a 108x108 square on any aspect ratio.
        actor.setSize(Gdx.graphics.getHeight()*percentWitdh,
                Gdx.graphics.getHeight()*percentHeight);
        config.width = percentWitdh;
        config.height = percentHeight;
        config.isHeightByHeight = true;
        config.isWidthByHeight = true;
        config.needHeight = true;
        config.needWidth = true;

        return instance;
    }

    public Positioner sizeByWidth(float percentWitdh, float percentHeight){
        Actor actor = instance.currentActor;
        PositionerConfig config = instance.currentConfig;

        // Both sides are taken from the screen width, which is the counterpart of sizeByHeight.
        actor.setSize(Gdx.graphics.getWidth()*percentWitdh,
                Gdx.graphics.getWidth()*percentHeight);
        config.width = percentWitdh;
        config.height = percentHeight;
        config.isHeightByHeight = false;
        config.isWidthByHeight = false;
        config.needHeight = true;
        config.needWidth = true;

        return instance;
    }

    public Positioner save(String name){
        // The current config object itself is stored, and saving again under the same name
        // replaces the earlier entry.
        instance.configs.put(name, instance.currentConfig);
        return instance;
    }

    public Positioner applyConfig(String name){
        if (!instance.configs.containsKey(name))
            throw new IllegalStateException("Can't find "+name+" config!");

        PositionerConfig config = instance.configs.get(name);
        // A copy becomes the current config because the offset calls below write into the current
        // config; that way, neither they nor later chained calls change the saved layout.
        instance.currentConfig = config.copy();
        Actor actor = instance.currentActor;

        if (actor == null) return instance;

        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();

        // The size is applied first because the right and top offsets subtract the actor's size.
        // Centering is applied last, so it overrides any offset on the same axis.
        if (config.needWidth){
            if (config.isWidthByHeight)
                actor.setWidth(config.width * screenHeight);
            else
                actor.setWidth(config.width * screenWidth);
        }

        if (config.needHeight){
            if (config.isHeightByHeight)
                actor.setHeight(config.height * screenHeight);
            else
                actor.setHeight(config.height * screenWidth);
        }

        if (config.needHorizontalOffset){
            if (config.isLeftOffset) this.leftOffset(config.horizontalOffset, config.useHeightForHorizontalOffset);
            else this.rightOffset(config.horizontalOffset, config.useHeightForHorizontalOffset);
        }

        if (config.needVerticalOffset){
            if (config.isTopOffset) this.topOffset(config.verticalOffset, config.useHeightForVerticalOffset);
            else this.bottomOffset(config.verticalOffset, config.useHeightForVerticalOffset);
        }

        if (config.centerX) this.centerX();
        if (config.centerY) this.centerY();

        return instance;
    }

    public Actor actor(){
        return instance.currentActor;
    }
}
