/*
 * Attaches reusable effects to actors through one shared builder. forActor selects an actor, and
 * each chained call adds either a listener or an action that runs forever. The selection is static
 * state, so a chain must be finished before another forActor call.
 */
package com.albevio.chips.common.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class DefActions {

    private static DefActions instance = new DefActions();

    private Actor currentActor;

    private DefActions() {
    }

    public static DefActions forActor(Actor actor){
        instance.currentActor = actor;
        return instance;
    }

    public DefActions decIncOnClick(float percent){
        instance.currentActor.addListener(new DecIncClickListener(instance.currentActor, percent));
        return instance;
    }

    public DefActions addRotate(boolean byClock, int speed){
        int degree  = byClock ? -360 : 360;
        // The actor makes one full turn every 10/speed seconds, for example 2 s at speed 5. A
        // negative angle is used when byClock is true.
        instance.currentActor.addAction(Actions.forever(Actions.rotateBy(degree, 10f/speed)));
        return instance;
    }

    public DefActions blink(float time) {
        // Each blink cycle lasts twice the given time: a fade in followed by a fade out.
        instance.currentActor.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(time), Actions.fadeOut(time))));
        return instance;
    }

    public Actor actor(){
        return instance.currentActor;
    }
}
