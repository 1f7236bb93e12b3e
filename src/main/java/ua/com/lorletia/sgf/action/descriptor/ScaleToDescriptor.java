/*
 * Describes scaling to x and y over a time, stored as x;y;time, so 1, 1 and 0.5 give 1.0;1.0;0.5.
 * The empty constructor sets nothing.
 */
package ua.com.lorletia.sgf.action.descriptor;

import ua.com.lorletia.sgf.action.ActionType;

public class ScaleToDescriptor extends ActionDescriptor {

    public ScaleToDescriptor() {

    }

    public ScaleToDescriptor(float x, float y, float time) {
        params = x + ";" + y + ";" + time;
        this.type = ActionType.SCALE_TO;
    }

}
