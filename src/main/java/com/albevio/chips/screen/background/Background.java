/*
 * Shows one background image from "game-backgrounds.pack" and, for names that have an extra
 * content actor registered, lays that actor over the image as a child of the same size. The
 * constructor starts on region "1". Each init call swaps the region and replaces any previous
 * content.
 */
package com.albevio.chips.screen.background;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ObjectMap;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.actors.GroupTextureRegionActor;
import com.albevio.chips.screen.background.content.Background2Content;
import com.albevio.chips.screen.background.content.Background3Content;
import com.albevio.chips.screen.background.content.Background4Content;
import com.albevio.chips.screen.background.content.Background5Content;
import com.albevio.chips.screen.background.content.Background6Content;
import com.albevio.chips.screen.background.content.Background7Content;
import com.albevio.chips.screen.background.content.Background8Content;

public class Background extends GroupTextureRegionActor {

    /**
     * Content actors are created once, statically, one per name from "2" to "8", so every
     * Background instance shares them; other names get the image alone.
     */
    private static final ObjectMap<String, Actor> CONTENTS = new ObjectMap<String, Actor>();

    static {
        CONTENTS.put("2", new Background2Content());
        CONTENTS.put("3", new Background3Content());
        CONTENTS.put("4", new Background4Content());
        CONTENTS.put("5", new Background5Content());
        CONTENTS.put("6", new Background6Content());
        CONTENTS.put("7", new Background7Content());
        CONTENTS.put("8", new Background8Content());
    }

    public Background() {
        super(Chips.game().res().textures().get("game-backgrounds.pack", "1"));
    }

    public void init(String backgroundName) {
        setRegion(Chips.game().res().textures().get("game-backgrounds.pack", backgroundName));
        // Dropping the old children first means switching from "3" to "1" leaves only the plain
        // region and not the previous content.
        clearChildren();
        Actor backgroundContent = CONTENTS.get(backgroundName);
        if (backgroundContent != null) {
            // Content takes the size this Background has when init runs, so the caller must set
            // the size before calling init.
            backgroundContent.setSize(getWidth(), getHeight());
            addActor(backgroundContent);
        }
    }
}
