/*
 * Describes a sequence action. It sets only the type and leaves params untouched.
 */
package ua.com.lorletia.sgf.action.descriptor;

import ua.com.lorletia.sgf.action.ActionType;

public class SequenceDescriptor extends ActionDescriptor {

    public SequenceDescriptor() {
        type = ActionType.SEQUENCE;
    }

}
