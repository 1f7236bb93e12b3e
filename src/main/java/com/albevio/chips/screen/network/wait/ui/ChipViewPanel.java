/*
 * Full-screen overlay that darkens everything behind it and shows a centered row of chip images
 * looked up by name in ChipStorage. Each setChips call replaces the previous row.
 */
package com.albevio.chips.screen.network.wait.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.albevio.chips.Chips;
import com.albevio.chips.chip.ChipStorage;
import com.albevio.chips.common.ui.actors.Actors;

public class ChipViewPanel extends Group {

    public static final float CHIP_SIZE = Gdx.graphics.getWidth() / 6;

    private Group chipGroup;
    private TextureRegion darkRegion;

    public ChipViewPanel() {
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        darkRegion = Chips.game().res().textures().get("common.pack", "dark-shadow");
        chipGroup = new Group();
        addActor(chipGroup);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // The shadow is drawn first and stretched over the panel, so the chips drawn by super.draw
        // appear on top of it.
        batch.draw(darkRegion, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    public void setChips(String[] chipNames){
        // Each chip takes CHIP_SIZE plus a 10-pixel gap: with CHIP_SIZE 120 (a 720-wide screen),
        // three chips make a group 390 wide. An empty array gives a zero width.
        chipGroup.setSize(chipNames.length * (CHIP_SIZE + 10), CHIP_SIZE);
        chipGroup.clearChildren();
        for (int i = 0; i < chipNames.length; i++){
            String chipName = chipNames[i];
            Actor chipActor = Actors.createRegionActor(ChipStorage.getInstance().getChipRegion(chipName)).actor();
            chipActor.setSize(CHIP_SIZE, CHIP_SIZE);
            chipActor.setPosition(i * (CHIP_SIZE + 10), 0);
            chipGroup.addActor(chipActor);
        }
        // Centers the group on screen; the width used includes the gap after the last chip.
        chipGroup.setPosition((Gdx.graphics.getWidth() - chipGroup.getWidth()) / 2, (Gdx.graphics.getHeight() - chipGroup.getHeight()) / 2);
    }
}
