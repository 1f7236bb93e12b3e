/*
 * Describes rotating to an angle over a time, stored as rotation;time, so 45 and 1 give 45.0;1.0.
 * The empty constructor sets nothing.
 */
package ua.com.lorletia.sgf.action.descriptor;

import ua.com.lorletia.sgf.action.ActionType;

public class RotateToDescriptor extends ActionDescriptor {

    public RotateToDescriptor() {

    }

    public RotateToDescriptor(float rotation, float time) {
        params = rotation + ";" + time;
        this.type = ActionType.ROTATE_TO;
    }
}
