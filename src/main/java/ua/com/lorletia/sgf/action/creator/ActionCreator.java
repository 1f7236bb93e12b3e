/*
 * Maps each ActionType to one creator instance, filled once in a static block.
 * ActionDescriptor.getAction calls create, which dispatches on the descriptor's type, and each
 * subclass reads its numbers through floats.
 */
package ua.com.lorletia.sgf.action.creator;

import java.util.EnumMap;

import com.badlogic.gdx.scenes.scene2d.Action;

import ua.com.lorletia.sgf.action.ActionType;
import ua.com.lorletia.sgf.action.descriptor.ActionDescriptor;

/**
 * Builds the action of one ActionType. create() picks the creator that matches a descriptor's type.
 */
public abstract class ActionCreator {

    /**
     * One instance per type serves every call; the creators shown hold no fields.
     */
    private static final EnumMap<ActionType, ActionCreator> CREATORS = new EnumMap<ActionType, ActionCreator>(ActionType.class);

    static {
        CREATORS.put(ActionType.ALPHA, new AlphaCreator());
        CREATORS.put(ActionType.DELAY, new DelayCreator());
        CREATORS.put(ActionType.REMOVE_ACTOR, new RemoveActorCreator());
        CREATORS.put(ActionType.REPEAT, new RepeatCreator());
        CREATORS.put(ActionType.ROTATE_BY, new RotateByCreator());
        CREATORS.put(ActionType.ROTATE_TO, new RotateToCreator());
        CREATORS.put(ActionType.SCALE_BY, new ScaleByCreator());
        CREATORS.put(ActionType.SCALE_TO, new ScaleToCreator());
        CREATORS.put(ActionType.SEQUENCE, new SequenceCreator());
    }

    public static Action create(ActionDescriptor desc) {
        return CREATORS.get(desc.type).getAction(desc);
    }

    /**
     * Must return a new Action on every call, since each result goes to one actor.
     */
    protected abstract Action getAction(ActionDescriptor desc);

    /**
     * Splits params such as "0.5;1.0" into its numbers.
     */
    protected static float[] floats(ActionDescriptor desc) {
        // Spaces around parts are trimmed, so "0.5; 1" gives {0.5, 1.0}. An empty or non-numeric
        // part makes Float.parseFloat throw NumberFormatException, and extra parts are returned
        // too.
        String[] parts = desc.params.split(";");
        float[] result = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Float.parseFloat(parts[i].trim());
        }
        return result;
    }
}
