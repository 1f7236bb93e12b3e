/*
 * Builds a sequence action from a descriptor's children, each built through its own getAction.
 */
package ua.com.lorletia.sgf.action.creator;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import ua.com.lorletia.sgf.action.descriptor.ActionDescriptor;

/**
 * Runs the children one after another. params is unused.
 */
public class SequenceCreator extends ActionCreator {

    @Override
    protected Action getAction(ActionDescriptor desc) {
        SequenceAction action = Actions.sequence();
        for (int i = 0; i < desc.children.size; i++) {
            // Each child is built fresh and recursively, so nested sequences nest, and an empty
            // children list gives a sequence with no steps.
            action.addAction(desc.children.get(i).getAction());
        }
        return action;
    }

}
