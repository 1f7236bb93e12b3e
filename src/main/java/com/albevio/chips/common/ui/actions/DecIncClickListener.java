/*
 * Scales an actor while it is pressed and back to normal size on release, with each change tweened
 * over 0.1 s. Only one press is tracked at a time.
 */
package com.albevio.chips.common.ui.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class DecIncClickListener extends InputListener{

    public static final float time = 0.1f;
    private Action decAction;
    private Action incAction;

    private float percent;

    private Actor actor;
    private boolean touched;

    public DecIncClickListener(Actor actor, float percent) {
        this.actor = actor;
        this.percent = percent;
    }

    private void initDecIncActions(){
        // percent is an offset from a scale of 1; for example, -0.1 gives scaleTo(0.9, 0.9).
        decAction = Actions.scaleTo(percent+1, percent+1, time);
        incAction = Actions.scaleTo(1, 1, time);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // A second pointer is ignored while the first is down. Returning true is what makes
        // scene2d deliver the matching touchUp to this listener.
        if (touched) return false;
        touched = true;
        // New actions are built on every press, because an action that has finished is removed
        // from its actor.
        initDecIncActions();
        actor.addAction(decAction);

        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        actor.addAction(incAction);
        touched = false;
        super.touchUp(event, x, y, pointer, button);
    }
}
