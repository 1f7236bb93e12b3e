/*
 * Reads a box's price and free flag from the JSON file config.box in its asset folder, using the
 * shared Gson instance.
 */
package com.albevio.chips.screen.boxes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.albevio.chips.common.JsonWorker;

public class BoxConfig {
	public int cost;
	public boolean free;

	public static BoxConfig loadFromFile(FileHandle file) {
		return JsonWorker.GSON.fromJson(file.readString(), BoxConfig.class);
	}

	public static BoxConfig loadByNumber(int boxNumber) {
		return loadFromFile(Gdx.files.internal("data/chips/" + boxNumber
				+ "box/config.box"));
	}
}
