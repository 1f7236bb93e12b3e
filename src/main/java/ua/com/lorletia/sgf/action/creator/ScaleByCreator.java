/*
 * Builds a relative scale change on both axes over time.
 */
package ua.com.lorletia.sgf.action.creator;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import ua.com.lorletia.sgf.action.descriptor.ActionDescriptor;

/**
 * params is "x;y;time".
 */
public class ScaleByCreator extends ActionCreator {

    @Override
    protected Action getAction(ActionDescriptor desc) {
        float[] p = floats(desc);
        // The amounts are added to the current scale, so "0.5;0.5;1" takes a scale of 1 to 1.5
        // over one second.
        return Actions.scaleBy(p[0], p[1], p[2]);
    }

}
