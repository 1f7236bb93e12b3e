/*
 * Describes rotating by an amount over a time, stored as amount;time, so 90 and 2 give 90.0;2.0.
 * The empty constructor sets neither field.
 */
package ua.com.lorletia.sgf.action.descriptor;

import ua.com.lorletia.sgf.action.ActionType;

public class RotateByActionDescriptor extends ActionDescriptor {

    public RotateByActionDescriptor() {

    }

    public RotateByActionDescriptor(float rotationAmount, float time) {
        params = rotationAmount + ";" + time;
        this.type = ActionType.ROTATE_BY;
    }
}
