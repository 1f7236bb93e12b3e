/*
 * Shows a set of chips as a two-row table in which each distinct chip appears once with a count
 * badge. setChipNames, addChip and removeChip each change allChips, then empty and refill the two
 * row arrays with manageChipIntoRows, then rebuild the table cells with layoutChips. Chips come
 * from the ChipStorage singleton, and addChip sends duplicates back to its pool.
 */
package com.albevio.chips.screen.bid;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;

public class TableChipViewer extends Table {
	
	public static final float CHIP_SIZE = 0.1497f * Gdx.graphics.getWidth();
	private static final float DISTANCE = 0.0364f * Gdx.graphics.getWidth();
	
	private Array<Chip> allChips;
	private Array<Chip> firstRow;
	private Array<Chip> secondRow;
	private ObjectMap<String, Integer> counts;
	
	public TableChipViewer(){
		allChips = new Array<Chip>();
		firstRow = new Array<Chip>();
		secondRow = new Array<Chip>();
		counts = new ObjectMap<String, Integer>();
		// Each row is one chip plus DISTANCE / 2 padding above and below it, so two rows need
		// twice CHIP_SIZE + DISTANCE.
		setHeight((CHIP_SIZE + DISTANCE) * 2);
	}
	
	public void setChipNames(Array<String> chipNames){
		firstRow.clear();
		secondRow.clear();
		allChips.clear();
		counts.clear();
		for(String chipName : chipNames){
			// Turns repeated names into counts, e.g. [a, b, a] gives a=2 and b=1.
			counts.put(chipName, counts.get(chipName, 0) + 1);
		}
		// ObjectMap iterates in hash order, so chips may not appear in the order their names were
		// given.
		for (String chipName : counts.keys()) {
			Chip chip = ChipStorage.getInstance().getChip(chipName);
			int count = counts.get(chipName);
			chip.setNeedCount(true);
			chip.setCount(count);
			allChips.add(chip);
		}
		manageChipIntoRows();
		layoutChips();
	}
	
	private void manageChipIntoRows() {
		for (int i = 0; i < allChips.size; i++) {
			Chip chip = allChips.get(i);
			chip.setSize(CHIP_SIZE, CHIP_SIZE);
			// Even indices go to the top row and odd ones below, so chips 0, 1 share the first
			// column, 2, 3 the second, and so on.
			if (i % 2 == 0){
				firstRow.add(chip);
			}
			else{
				secondRow.add(chip);
			}
		}
	}

	private void layoutChips() {
		// Removes the old cells so that each chip is added to the table only once.
		clear();
		for (Chip chip : firstRow) {
			add(chip).pad(DISTANCE / 2);
		}
		row();
		for (Chip chip : secondRow) {
			add(chip).pad(DISTANCE / 2);
		}
	}
	
	private void clearOldChips(){
		ChipStorage.getInstance().returnToPool(firstRow);
		ChipStorage.getInstance().returnToPool(secondRow);
		firstRow.clear();
		secondRow.clear();
		allChips.clear();
	}
	
	/**
	 * Snaps a scroll position to a column: it returns the left padding edge of the first top-row
	 * chip whose x lies within CHIP_SIZE of scrollX. If none does, scrollX comes back unchanged.
	 */
	public float getNearestChip(float scrollX){
		for(Chip chip : firstRow){
			if(Math.abs(chip.getX() - scrollX) <= CHIP_SIZE){
				return chip.getX() - DISTANCE / 2;
			}
		}
		return scrollX;
	}
	
	public void addChip(Chip chip){
		// The rows are emptied first because manageChipIntoRows only appends to them.
		firstRow.clear();
		secondRow.clear();
		int chipIndex = getChipIndex(chip);
		if(chipIndex == -1){
			chip.setCount(1);
			chip.setNeedCount(true);
			allChips.add(chip);
		}
		else{
			// The incoming chip duplicates one already shown, so it goes back to the pool and the
			// existing chip's count goes up instead.
			ChipStorage.getInstance().returnToPool(chip);
			Chip toIncrease = allChips.get(chipIndex);
			// A shown count of 0 is treated as 1 before the increment.
			if(toIncrease.getCount() == 0){
				toIncrease.setCount(1);
			}
			toIncrease.setNeedCount(true);
			toIncrease.increaseCount();
		}
		manageChipIntoRows();
		layoutChips();
	}

	private int getChipIndex(Chip chip) {
		for(int i = 0; i < allChips.size; i ++){
			Chip toCheck = allChips.get(i);
			// Chips are matched by full name, not by identity, so two pooled instances of the same
			// chip count as one entry.
			if(toCheck.getFullName().equals(chip.getFullName())){
				return i;
			}
		}
		return -1;
	}

	public void clearAllChips() {
		clearOldChips();
		clearChildren();
	}

	public Array<Chip> getChips() {
		return allChips;
	}

	public void removeChip(Chip chip) {
		firstRow.clear();
		secondRow.clear();
		// The true flag removes this exact instance and compares by reference.
		allChips.removeValue(chip, true);
		manageChipIntoRows();
		layoutChips();
	}

}
