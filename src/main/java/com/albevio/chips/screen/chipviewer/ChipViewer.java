/*
 * Draws one chip image inside a border frame, with a centered progress label on top that is used
 * while the image downloads. The screen drives it: nullChipTexture clears the image before a
 * download, setLoadProgress updates the percent, and setFullChipPath loads the finished image from
 * external storage.
 */
package com.albevio.chips.screen.chipviewer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.albevio.chips.Chips;
import com.albevio.chips.common.ui.UiUtils;

public class ChipViewer extends Group {

    /**
     * Computed once when the class initializes, so Gdx.graphics must be ready by then; a 1000
     * pixel wide screen gives 651.
     */
    public final static float CHIP_SIZE = Gdx.graphics.getWidth() * 0.651f;

    private float borderWidth = Gdx.graphics.getWidth() * 0.6901f;
    private float borderHeight = Gdx.graphics.getWidth() * 0.7591f;

    private float borderTopPad = Gdx.graphics.getWidth() * 0.0156f;

    private TextureRegion borderRegion;

    private Texture chipTexture;

    private Table contentTable;

    private Label loadProgressLabel;

    public ChipViewer() {
        setSize(CHIP_SIZE, CHIP_SIZE);
        initContentTable();
        borderRegion = Chips.game().res().textures().get("common.pack", "chip-border");
    }

    private void initContentTable() {
        contentTable = new Table();
        contentTable.setFillParent(true);

        addActor(contentTable);

        loadProgressLabel = UiUtils.createRobotoBlackLabel("", Gdx.graphics.getWidth() / 15, Color.WHITE);

        contentTable.add(loadProgressLabel);
    }

    public void setProgressLabelVisible(boolean visible) {
        loadProgressLabel.setVisible(visible);
    }

    public void setLoadProgress(int progress) {
        loadProgressLabel.setText(progress + "%");
    }

    /**
     * Disposes the previous texture before loading, so the viewer holds at most one chip texture
     * at a time.
     */
    public void setFullChipPath(String fullChipPath) {
        if (chipTexture != null) {
            chipTexture.dispose();
            chipTexture = null;
        }
        chipTexture = new Texture(Gdx.files.external(fullChipPath));
        chipTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        if (chipTexture != null) {
            batch.draw(chipTexture, getX(), getY(), getWidth(), getHeight());
        }
        // The border is centered on the chip with its top on the group's top, then raised by
        // borderTopPad; on a 1000 wide screen it starts 19.55 left of the chip and hangs 108.1
        // below it before the 15.6 raise.
        float x = (getWidth() - this.borderWidth) / 2.0f + getX();
        float y = getTop() - borderHeight;
        batch.draw(borderRegion, x, y + borderTopPad, borderWidth, borderHeight);
        // Children draw last, so the progress label appears over both the chip and the border.
        super.draw(batch, parentAlpha);
    }

    /**
     * Works when no texture is loaded; the field ends null either way, so draw skips the chip
     * image.
     */
    public void nullChipTexture() {
        if (chipTexture != null) {
            chipTexture.dispose();
        }
        chipTexture = null;
    }

}
