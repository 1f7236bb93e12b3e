/*
 * A group that lays chips out in two rows, filled column by column: chip i sits in column i/2, in
 * the top row for even i and the bottom row for odd i. After every change the chips are sorted in
 * descending full-name order so equal chips are neighbours, repositioned, and set wobbling when a
 * kind appears more than once. setChipNames merges duplicate names into one chip with a count
 * badge, while addChip folds a new chip into an existing equal one by raising its count. The
 * Layout methods do nothing and report the current size as min, preferred and max.
 */
package com.albevio.chips.chip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class ChipViewer extends Group implements Layout {

	/**
	 * Sizes scale with screen width: at 1000 px a chip is 149.7 px and the gap 36.4 px.
	 */
	public static final float CHIP_SIZE = 0.1497f * Gdx.graphics.getWidth();
	private static final float DISTANCE = 0.0364f * Gdx.graphics.getWidth();

	private Array<Chip> chips = new Array<Chip>();
	private ObjectMap<String, Integer> chipCounts;

	public ChipViewer() {
		// Two chip rows plus two gaps.
		setHeight(CHIP_SIZE * 2 + DISTANCE * 2);
		chipCounts = new ObjectMap<String, Integer>();
		tmpChipsToAdd = new Array<Chip>();
	}

	private Array<Chip> tmpChipsToAdd;

	public void setChipNames(Array<String> chipsToAdd) {
		chipCounts.clear();
		for (String chipName : chipsToAdd) {
			// Tally per name: ["1box-a","1box-a","2box-b"] gives a:2 and b:1, so two chips are
			// built, a with badge "2".
			chipCounts.put(chipName, chipCounts.get(chipName, 0) + 1);
		}
		tmpChipsToAdd.clear();
		for (String chipName : chipCounts.keys()) {
			Chip chip = ChipStorage.getInstance().getChip(chipName);
			chip.setSize(CHIP_SIZE, CHIP_SIZE);
			int count = chipCounts.get(chipName);
			if (count > 1) {
				// Enabling the count first loads the shared font that setCount needs for counts
				// above 1.
				chip.setNeedCount(true);
				chip.setCount(count);
			}
			tmpChipsToAdd.add(chip);
		}
		setChips(tmpChipsToAdd);
	}

	public void setChips(Array<Chip> chipsToAdd) {
		clearOldChips();

		for (Chip chip : chipsToAdd) {
			insertChip(chip);
		}

		invalidateChips();
	}

	private boolean twoMoreTimes(Chip chip) {
		// Uses equals, so it asks whether another chip of the same box and image is in the list;
		// two separate "1box-a" chips make both wobble.
		int firstIndex = chips.indexOf(chip, false);
		int lastIndex = chips.lastIndexOf(chip, false);
		return firstIndex != lastIndex;
	}

	public void removeChip(Chip chip) {
		// Removed by identity, so only this instance leaves; it is detached but not returned to
		// the pool.
		chips.removeValue(chip, true);
		chip.remove();
		invalidateChips();
	}

	private void invalidateChips() {
		// Sorting before positioning keeps equal chips side by side.
		chips.sort();
		for (int i = 0; i < chips.size; i++) {
			chips.get(i).setNeedScale(twoMoreTimes(chips.get(i)));
			chips.get(i).setPosition(getXForChip(i), getYForChip(i));
		}
		// (n+1)/2 with integer division is the column count: 5 chips make 3 columns, so width is 3
		// chip sizes plus 3 gaps.
		setWidth((chips.size + 1) / 2 * CHIP_SIZE + (chips.size + 1) / 2
				* DISTANCE);
	}

	public void addChip(Chip chip) {
		int chipIndex = chips.indexOf(chip, false);
		// An equal chip already shown absorbs the new one: its count rises by one and the incoming
		// chip goes back to the pool, so the caller must not use it afterwards.
		if (chipIndex != -1) {
			chips.get(chipIndex).increaseCount();
			ChipStorage.getInstance().returnToPool(chip);
		} else {
			chip.setSize(CHIP_SIZE, CHIP_SIZE);
			chips.add(chip);

			// Count 1 draws no badge and needs no font; the badge appears once increaseCount
			// raises it to 2.
			chip.setCount(1);
			chip.setNeedCount(true);
			invalidateChips();
			addActor(chip);
		}

	}

	private void insertChip(Chip chip) {
		chip.setSize(CHIP_SIZE, CHIP_SIZE);
		// Provisional slot from the current size; invalidateChips in setChips overwrites it after
		// sorting.
		chip.setPosition(nextX(), nextY());
		addActor(chip);
		chips.add(chip);
	}

	private float getXForChip(int chipNumber) {
		int column = chipNumber / 2;
		// Each column takes a chip plus a gap and starts half a gap in: chip 3 is in column 1, at
		// CHIP_SIZE + 1.5 * DISTANCE.
		return column * CHIP_SIZE + Math.max(0, column) * DISTANCE
				+ DISTANCE / 2;
	}

	private float getYForChip(int chipNumber) {
		boolean needNextColumn = chipNumber % 2 == 0;
		// Even indices go in the top row, 5% of a chip below the top edge; odd ones sit 5% of a
		// chip above the bottom.
		return needNextColumn ? getHeight() - CHIP_SIZE * 1.05f
				: CHIP_SIZE * 0.05f;
	}

	private float nextX() {
		return getBoxColumnCount() * CHIP_SIZE
				+ Math.max(0, getBoxColumnCount()) * DISTANCE + DISTANCE / 2;
	}

	private int getBoxColumnCount() {
		return chips.size / 2;
	}

	private float nextY() {
		boolean needNextColumn = chips.size % 2 == 0;
		return needNextColumn ? getHeight() - CHIP_SIZE : CHIP_SIZE * 0.05f;
	}

	private void clearOldChips() {
		for (Chip chip : chips) {
			chip.remove();
		}
		chips.clear();
	}

	public float getNearestChip(float position) {
		for (Chip chip : chips) {
			// Matches the first chip in sorted order whose left edge lies within one chip size of
			// position and returns the start of its slot, half a gap before it; position 100 with
			// a chip at 90 gives 90 - DISTANCE / 2. With no match the position comes back
			// unchanged.
			if (Math.abs(chip.getX() - position) <= CHIP_SIZE) {
				return chip.getX() - DISTANCE / 2;
			}
		}
		return position;
	}

	/**
	 * Layout calls are ignored; placement happens only in invalidateChips.
	 */
	@Override
	public void layout() {
	}

	@Override
	public void invalidate() {
	}

	@Override
	public void invalidateHierarchy() {
	}

	@Override
	public void validate() {
	}

	@Override
	public void pack() {
	}

	@Override
	public void setFillParent(boolean fillParent) {
	}

	@Override
	public void setLayoutEnabled(boolean enabled) {
	}

	/**
	 * Min, preferred and max sizes all report the current size.
	 */
	@Override
	public float getMinWidth() {
		return getWidth();
	}

	@Override
	public float getMinHeight() {
		return getHeight();
	}

	@Override
	public float getPrefWidth() {
		return getWidth();
	}

	@Override
	public float getPrefHeight() {
		return getHeight();
	}

	@Override
	public float getMaxWidth() {
		return getWidth();
	}

	@Override
	public float getMaxHeight() {
		return getHeight();
	}

	public void clearAllChips() {
		// Unlike clearOldChips, this also frees the chips to the pool, which resets them.
		for (Chip chip : chips) {
			chip.remove();
		}
		ChipStorage.getInstance().returnToPool(chips);
		chips.clear();
	}

	public Array<Chip> getChips() {
		// The live internal array; changing it bypasses sorting and layout.
		return chips;
	}

}
