/*
 * Shared static Gson and libGDX Json instances; GameSettings saves players with the libGDX one.
 */
package com.albevio.chips.common;

import com.badlogic.gdx.utils.Json;
import com.google.gson.Gson;

public class JsonWorker {

	public static Gson GSON = new Gson();
	public static Json JSON = new Json();
}
