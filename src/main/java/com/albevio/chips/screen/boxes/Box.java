/*
 * Describes one numbered chip box by the chip files in its asset folder data/chips/<n>box. Names
 * are read once in the constructor, and getChips and getRandomChips turn them into Chip objects
 * through the ChipStorage singleton.
 */
package com.albevio.chips.screen.boxes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.albevio.chips.chip.Chip;
import com.albevio.chips.chip.ChipStorage;

public class Box {

	private int number;
	private Array<String> fullChipNames;
	private boolean locked = false;

	public Box(int number) {
		this.number = number;
		fullChipNames = new Array<String>();
		loadChipNames();
	}

	public boolean isLocked() {
		return locked;
	}

	private void loadChipNames() {
		// Full names carry the box prefix, e.g. box 3 with file red.chip yields "3box-red".
		String boxPrefix = number + "box-";
		for (FileHandle handle : Gdx.files.internal("data/chips/" + number
				+ "box").list()) {
			// Only files ending in .chip become chips, so files such as config.box are skipped.
			if (handle.name().endsWith(".chip")) {
				fullChipNames.add(boxPrefix + handle.nameWithoutExtension());
			}
		}
	}

	public Array<String> getFullChipNames() {
		return fullChipNames;
	}
	
	public Array<Chip> getChips(){
		Array<Chip> toReturn = new Array<Chip>();
		ChipStorage chipStorage = ChipStorage.getInstance();
		for(String chipName : fullChipNames){
			toReturn.add(chipStorage.getChip(chipName));
		}
		return toReturn;
	}
	
	/**
	 * Each pick is drawn independently from all names, so one chip can come back more than once.
	 */
	public Array<Chip> getRandomChips(int count){
		Array<Chip> toReturn = new Array<Chip>();
		ChipStorage chipStorage = ChipStorage.getInstance();
		for(int i = 0; i < count; i++){
			toReturn.add(chipStorage.getChip(fullChipNames.random()));
		}
		return toReturn;
	}

	public int getChipCount() {
		return fullChipNames.size;
	}
}
