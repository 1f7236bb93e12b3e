/*
 * Turns a repeat descriptor into a libGDX RepeatAction.
 */
package ua.com.lorletia.sgf.action.creator;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;

import ua.com.lorletia.sgf.action.descriptor.ActionDescriptor;

public class RepeatCreator extends ActionCreator {

    @Override
    protected Action getAction(ActionDescriptor desc) {
        RepeatAction action;
        // With at least one child, params holds the repeat count and only the first child is
        // wrapped; non-numeric params throw NumberFormatException. With no children, an empty
        // sequence repeats forever, because -1 is RepeatAction.FOREVER.
        if (desc.children.size > 0) {
            int count = Integer.parseInt(desc.params);
            action = Actions.repeat(count, desc.children.get(0).getAction());
        } else {
            action = Actions.repeat(-1, Actions.sequence());
        }
        return action;
    }

}
