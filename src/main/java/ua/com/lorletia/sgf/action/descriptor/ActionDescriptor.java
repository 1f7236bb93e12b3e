/*
 * Holds one parsed node of an action definition. getAction hands the node to ActionCreator, which
 * builds a new Action each time, so one cached tree can serve many calls.
 */
package ua.com.lorletia.sgf.action.descriptor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Array;

import ua.com.lorletia.sgf.action.ActionType;
import ua.com.lorletia.sgf.action.creator.ActionCreator;

/**
 * One node of an action definition: its type, its parameters as numbers joined with ';', and the
 * child nodes that sequences and repeats wrap.
 */
public class ActionDescriptor {

    public ActionType type;
    public String params;
    /**
     * Starts empty so leaf nodes may leave children out of the JSON.
     */
    public Array<ActionDescriptor> children = new Array<ActionDescriptor>();

    public Action getAction() {
        return ActionCreator.create(this);
    }
}
