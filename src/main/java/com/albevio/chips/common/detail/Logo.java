/*
 * Logo actor that swings back and forth without end, using a texture region chosen by the current
 * language and sized from screen fractions.
 */
package com.albevio.chips.common.detail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.actors.TextureRegionActor;

public class Logo extends TextureRegionActor {
    /**
     * Both sizes are computed once, at class load, from the screen size at that moment.
     */
    public static final float WIDTH = Gdx.graphics.getWidth() * 0.7825f;
    public static final float HEIGHT = Gdx.graphics.getHeight() * 0.1328f;

    public Logo() {
        super(Chips.game().res().textures().get("common.pack", "logo-" + Chips.game().lc().getCurrentLanguage()));
        setSize(WIDTH, HEIGHT);
        // One four-second cycle, repeated: rotate to -5 degrees, back to 0, to 5, then back to 0,
        // one second per step.
        addAction(Actions.forever(
                Actions.sequence(
                        Actions.rotateTo(-5, 1),
                        Actions.rotateTo(0, 1),
                        Actions.rotateTo(5, 1),
                        Actions.rotateTo(0, 1)
                )
        ));
    }
}
