/*
 * Holds one chip's image name, group, cost and box number, read from JSON through the shared Gson
 * instance. The FileHandle loader fills image and box from the file's location, while the File
 * loader and saveToFile work only with JSON content.
 */
package com.albevio.chips.chip;

import com.badlogic.gdx.files.FileHandle;
import com.albevio.chips.common.JsonWorker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

public class ChipConfig {

	public String image;

	public int group;
	
	public int cost;

	/** Номер ящика в игре. 1box, например */
	public int box;

	public static ChipConfig load(FileHandle file) {
		ChipConfig config = JsonWorker.GSON.fromJson(file.readString(),
				ChipConfig.class);
		// Image and box come from the path rather than the JSON: data/chips/12box/cat.chip gives
		// image "cat" and box 12, after dropping the trailing "box".
		config.image = file.nameWithoutExtension();
		String folderName = file.parent().name();
		config.box = Integer.parseInt(folderName.substring(0,
				folderName.length() - 3));
		return config;
	}

	public static ChipConfig load(File file) {
		Scanner sc = null;
		try {
			sc = new Scanner(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(0);
		}
		// Only the first line is parsed, so the JSON must sit on a single line, and image and box
		// keep whatever the JSON sets.
		String jsonFile = sc.nextLine();
		sc.close();
		return JsonWorker.GSON.fromJson(jsonFile,
				ChipConfig.class);

	}

	/**
	 * Only cost is serialized, so a saved file holds none of group, image or box.
	 */
	private static class SimpleChipConfig {
		private int cost;
	}

	public static void saveToFile(ChipConfig config, File file) {
		try {
			file.delete();
			FileWriter fileWriter = new FileWriter(file);

			SimpleChipConfig simpleConfig = new SimpleChipConfig();
			simpleConfig.cost = config.cost;

			String jsonFile = JsonWorker.GSON.toJson(simpleConfig);

			fileWriter.write(jsonFile);

			fileWriter.flush();
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
