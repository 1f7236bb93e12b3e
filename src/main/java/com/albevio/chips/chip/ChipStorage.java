/*
 * Process-wide registry of chip configs plus a pool of Chip actors. The constructor scans
 * data/chips/<n>box/ for every box number from BoxStorage, loads each .chip file and keys it by
 * full name such as "3box-cat", the same form Chip.getFullName produces. Chips are obtained from
 * the pool and configured by name, and are reset and reused once handed back through returnToPool.
 * Random selection draws names from the boxes the current game mode allows. Two getters return
 * shared scratch arrays that the next call clears.
 */
package com.albevio.chips.chip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;
import com.albevio.chips.Chips;
import com.albevio.chips.screen.boxes.Box;
import com.albevio.chips.screen.boxes.BoxStorage;

import ua.com.lorletia.sgf.resource.TextureManager;

public class ChipStorage {
	/**
	 * Created eagerly when the class loads, so box data and file access must be ready by then.
	 */
	private static ChipStorage instance = new ChipStorage();

	public static ChipStorage getInstance() {
		return instance;
	}

	private ObjectMap<String, ChipConfig> fullNameConfigs;
	private Pool<Chip> chips;

	private int totalChipCount;

	private ChipStorage() {
		tmpChipsToGet = new Array<Chip>();
		tmpChipRegions = new Array<TextureRegion>();
		fullNameConfigs = new ObjectMap<String, ChipConfig>(600);
		// Reflection pool starts with capacity 100 and keeps at most 600 free chips; chips freed
		// beyond that are dropped.
		chips = new ReflectionPool<Chip>(Chip.class, 100, 600);
		initConfigs();
		// Counted after loading, so it equals the number of distinct full names found.
		totalChipCount = fullNameConfigs.size;
	}

	private void initConfigs() {
		StringBuffer chipNameBuffer = new StringBuffer();
		StringBuffer fullChipNameBuffer = new StringBuffer();
		for (Integer boxNumber : BoxStorage.getInstance().getBoxNumbers()) {
			chipNameBuffer.setLength(0);
			chipNameBuffer.append("data/chips/");
			chipNameBuffer.append(boxNumber.intValue());
			chipNameBuffer.append("box/");
			for (FileHandle chipConfigHandle : Gdx.files
					.internal(chipNameBuffer.toString()).list()) {
				// Only files with the .chip extension count; anything else in the folder is
				// ignored.
				if (chipConfigHandle.extension().equals("chip")) {
					ChipConfig config = ChipConfig.load(chipConfigHandle);
					fullChipNameBuffer.setLength(0);
					fullChipNameBuffer.append(boxNumber.intValue());
					fullChipNameBuffer.append("box-");
					fullChipNameBuffer.append(chipConfigHandle
							.nameWithoutExtension());
					fullNameConfigs.put(fullChipNameBuffer.toString(), config);
				}
			}
		}
	}

	public Chip getChip(String fullChipName) {
		Chip toReturn = chips.obtain();
		// An unknown name yields a null config, and setConfig then throws a NullPointerException.
		toReturn.setConfig(getConfig(fullChipName));
		return toReturn;
	}

	public ChipConfig getConfig(String fullName) {
		return fullNameConfigs.get(fullName);
	}

	public Array<String> getRandomChipNames(int count) {
		Array<String> result = new Array<String>();
		Array<Box> availableBoxes = new Array<Box>();
		// In all-opened mode every available box is a candidate; otherwise only the current box.
		if (BoxStorage.getInstance().getGameMode() == BoxStorage.MODE_ALL_OPENED_BOXES) {
			availableBoxes.addAll(BoxStorage.getInstance().getAvailableBoxes());
		} else {
			availableBoxes.add(BoxStorage.getInstance().getCurrentBox());
		}
		for (int i = 0; i < count; i++) {
			// A box first, then a chip within it, both uniform and with replacement: duplicates
			// are possible, and each chip of a small box is likelier than each chip of a large
			// one.
			Box box = availableBoxes.random();
			result.add(box.getFullChipNames().random());
		}

		return result;
	}

	public Array<Chip> getRandomChips(int count) {
		Array<Chip> result = new Array<Chip>();
		for (String chipName : getRandomChipNames(count)) {
			result.add(getChip(chipName));
		}
		return result;
	}

	public int getTotalChipCount() {
		return totalChipCount;
	}

	public void returnToPool(Chip chip) {
		chips.free(chip);
	}

	public void returnToPool(Array<Chip> chipsToReturn) {
		for (Chip chip : chipsToReturn) {
			// Detached from their parents before freeing; Pool.free resets each chip, clearing its
			// actions and listeners.
			chip.remove();
		}
		chips.freeAll(chipsToReturn);
	}

	/** Возвращаемый. лучше не хранить! */
	private Array<Chip> tmpChipsToGet;

	/** Возвращаемый. лучше не хранить! */
	public Array<Chip> getChips(Array<String> names) {
		// Cleared on each call, so a caller keeping the result sees it overwritten by the next
		// call.
		tmpChipsToGet.clear();
		for (String chipName : names) {
			Chip toReturn = chips.obtain();
			toReturn.setConfig(fullNameConfigs.get(chipName));
			tmpChipsToGet.add(toReturn);
		}
		return tmpChipsToGet;
	}

	/** Возвращаемый. лучше не хранить! */
	private Array<TextureRegion> tmpChipRegions;

	public Array<TextureRegion> getChipRegions(Iterable<String> chipNames) {
		tmpChipRegions.clear();
		StringBuilder tmpStringBuilder = new StringBuilder();
		TextureManager tm = Chips.game().res().textures();
		for (String chipName : chipNames) {
			ChipConfig config = getConfig(chipName);

			tmpStringBuilder.setLength(0);
			tmpStringBuilder.append(config.box).append("box.pack");

			// Lookup uses atlas "<box>box.pack" and the image name, matching Chip.setConfig.
			tmpChipRegions.add(tm.get(tmpStringBuilder.toString(),
					config.image));
		}
		return tmpChipRegions;
	}

	public TextureRegion getChipRegion(String chipName) {
		ChipConfig config = getConfig(chipName);
		return Chips.game().res().textures()
				.get(config.box + "box.pack", config.image);
	}
}
