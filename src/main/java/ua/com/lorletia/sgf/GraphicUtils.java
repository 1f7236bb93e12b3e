/*
 * Small helpers that wrap a texture region as a scene2d drawable and build an opaque colour from
 * 0–255 components.
 */
package ua.com.lorletia.sgf;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class GraphicUtils {

    /**
     * A new drawable on every call, since callers change its minimum size.
     */
    public static Drawable toDrawable(TextureRegion region) {
        return new TextureRegionDrawable(region);
    }

    /**
     * Components from 0 to 255, fully opaque.
     */
    public static Color createColor(int r, int g, int b) {
        // Each component is divided by 255, so (255, 128, 0) gives about (1.0, 0.502, 0.0).
        return new Color(r / 255f, g / 255f, b / 255f, 1f);
    }
}
