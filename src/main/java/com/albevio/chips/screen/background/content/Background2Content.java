/*
 * Draws one language-specific logo over an actor that fills the screen. The constructor sizes the
 * actor from the current screen dimensions, which runs the overriding setSize; that method stores
 * the logo rectangle that draw later paints.
 */
package com.albevio.chips.screen.background.content;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.albevio.chips.Chips;

public class Background2Content extends Actor {
    private float logoWidth;
    private float logoHeight;
    private float logoX;
    private float logoY;

    /**
     * The region name ends with the value of getCurrentLanguage(), so each such value needs a
     * matching region in common.pack.
     */
    private TextureRegion logoRegion = Chips.game().res().textures().get("common.pack",
            "logo-" + Chips.game().lc().getCurrentLanguage());

    public Background2Content() {
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        batch.draw(logoRegion, logoX, logoY, logoWidth, logoHeight);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // For a 480x800 actor the logo is 226.8 by 75.8, centred at x 126.6, with its bottom at y
        // 565.6.
        logoWidth = getWidth() * 0.4726f;
        logoHeight = getHeight() * 0.0947f;
        logoX = (getWidth() - logoWidth) / 2;
        logoY = getHeight() * 0.707f;
    }
}
