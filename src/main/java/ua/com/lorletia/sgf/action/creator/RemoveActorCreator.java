/*
 * Maps a remove-actor descriptor to libGDX's removeActor action, which removes its actor from its
 * parent when run. The descriptor's contents are ignored.
 */
package ua.com.lorletia.sgf.action.creator;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import ua.com.lorletia.sgf.action.descriptor.ActionDescriptor;

public class RemoveActorCreator extends ActionCreator{

    @Override
    protected Action getAction(ActionDescriptor desc) {
        return Actions.removeActor();
    }

}
