/*
 * Turns an action name into a fresh scene2d Action. On first use the named JSON file is parsed
 * into an ActionDescriptor tree and cached, and each call asks that tree to build new actions
 * through ActionCreator.
 */
package ua.com.lorletia.sgf.action;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.ObjectMap;

import ua.com.lorletia.sgf.JsonWorker;
import ua.com.lorletia.sgf.action.descriptor.ActionDescriptor;

/**
 * Named actions, read once from data/actions/<name>.json as a descriptor tree. Every getAction call
 * builds a new Action from it, because actions are pooled and belong to one actor at a time.
 */
public class ActionManager {

    private ObjectMap<String, ActionDescriptor> descriptors = new ObjectMap<String, ActionDescriptor>();

    public Action getAction(String name) {
        // The name is both the cache key and the file name, so "fade" reads data/actions/fade.json
        // once and later calls skip the file.
        ActionDescriptor desc = descriptors.get(name);
        if (desc == null) {
            desc = JsonWorker.JSON.fromJson(ActionDescriptor.class,
                    Gdx.files.internal("data/actions/" + name + ".json").readString("UTF-8"));
            descriptors.put(name, desc);
        }
        return desc.getAction();
    }
}
