/*
 * Describes scaling by x and y over a time, stored as x;y;time, so 2, 2 and 0.5 give 2.0;2.0;0.5.
 * The empty constructor sets nothing.
 */
package ua.com.lorletia.sgf.action.descriptor;

import ua.com.lorletia.sgf.action.ActionType;

public class ScaleByDescriptor extends ActionDescriptor {

    public ScaleByDescriptor() {

    }

    public ScaleByDescriptor(float x, float y, float time) {
        params = x + ";" + y + ";" + time;
        this.type = ActionType.SCALE_BY;
    }

}
