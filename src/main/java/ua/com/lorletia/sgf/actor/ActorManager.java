/*
 * Turns an actor name into a new SimpleActor tree. The JSON config is parsed once into a
 * SimpleActorConfig, cached by name, and handed to every actor built from it.
 */
package ua.com.lorletia.sgf.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;

import ua.com.lorletia.sgf.JsonWorker;
import ua.com.lorletia.sgf.actor.simple.SimpleActor;
import ua.com.lorletia.sgf.actor.simple.SimpleActorConfig;

/**
 * Named actor trees, read once from data/actors/<name>.json. Every getActor call builds a new
 * tree, since an actor can have only one parent.
 */
public class ActorManager {

    private ObjectMap<String, SimpleActorConfig> configs = new ObjectMap<String, SimpleActorConfig>();

    public Actor getActor(String name) {
        SimpleActorConfig config = configs.get(name);
        if (config == null) {
            config = JsonWorker.JSON.fromJson(SimpleActorConfig.class,
                    Gdx.files.internal("data/actors/" + name + ".json").readString("UTF-8"));
            configs.put(name, config);
        }
        // Every actor of one name keeps a reference to the same cached config, so changing one of
        // its fields affects all of them at their next updatePosition or setText.
        return new SimpleActor(config);
    }
}
