/*
 * Describes a delay and stores the time as text in params, so 1.5 gives 1.5. The no-argument
 * constructor sets neither type nor params.
 */
package ua.com.lorletia.sgf.action.descriptor;

import ua.com.lorletia.sgf.action.ActionType;

public class DelayDescriptor extends ActionDescriptor {

    public DelayDescriptor() {

    }

    public DelayDescriptor(float time) {
        type = ActionType.DELAY;
        params = time + "";
    }
}
