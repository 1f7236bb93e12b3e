/*
 * Draws a horizontal row of chip textures as overlapping squares whose side equals the actor's
 * height, with more overlap as the list gets longer.
 */
package com.albevio.chips.chip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class ChipPreviewList extends Actor {
	/**
	 * 11% of screen height, used as the row height.
	 */
	public static final float CHIP_SIZE = Gdx.graphics.getHeight() * 0.11f;
	
	private Array<TextureRegion> chipRegions;
	private float distanceBetweenChips;
	
	public ChipPreviewList() {
		chipRegions = new Array<TextureRegion>();
		setHeight(CHIP_SIZE);
	}

	public void setChipRegions(Array<TextureRegion> chipRegions) {
		this.chipRegions.clear();
		// Regions are copied, so a caller may pass a scratch array, such as ChipStorage's, and
		// reuse it afterwards.
		this.chipRegions.addAll(chipRegions);
		
		// Step between chips uses the height at call time: above 15 regions one eighth, 8 to 15 a
		// quarter, otherwise a half; height 110 with 10 regions starts each chip 27.5 px after the
		// previous one.
		if (chipRegions.size > 15) {
			distanceBetweenChips = getHeight() / 8;
		} else if (chipRegions.size > 7) {
			distanceBetweenChips = getHeight() / 4;
		} else {
			distanceBetweenChips = getHeight() / 2;
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor());
		for (int i = 0; i < chipRegions.size; i++) {
			TextureRegion region = chipRegions.get(i);
			float x = getX();
			batch.draw(region, x + i * distanceBetweenChips, getY(), getHeight(), getHeight());
		}
	}
}
