/*
 * Builds a wait action whose length is the first number in params.
 */
package ua.com.lorletia.sgf.action.creator;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import ua.com.lorletia.sgf.action.descriptor.ActionDescriptor;

/**
 * params is the delay in seconds.
 */
public class DelayCreator extends ActionCreator {

    @Override
    protected Action getAction(ActionDescriptor desc) {
        // Only the first number counts, so "1.5" and "1.5;9" both wait one and a half seconds.
        return Actions.delay(floats(desc)[0]);
    }

}
