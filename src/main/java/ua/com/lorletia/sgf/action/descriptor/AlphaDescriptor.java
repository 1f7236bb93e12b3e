/*
 * Describes a change to alpha a over a time, stored in params as a;time.
 */
package ua.com.lorletia.sgf.action.descriptor;

import ua.com.lorletia.sgf.action.ActionType;

public class AlphaDescriptor extends ActionDescriptor {

    public AlphaDescriptor() {
        // The defaults give params 0.0;0.0, and 0.5 with 1 would give 0.5;1.0.
        this(0f, 0f);
    }

    public AlphaDescriptor(float a, float time) {
        type = ActionType.ALPHA;
        params = a + ";" + time;
    }
}
