/*
 * Describes removing an actor. It sets the type and no params.
 */
package ua.com.lorletia.sgf.action.descriptor;

import ua.com.lorletia.sgf.action.ActionType;

public class RemoveActorDescriptor extends ActionDescriptor {

    public RemoveActorDescriptor() {
        type = ActionType.REMOVE_ACTOR;
    }

}
