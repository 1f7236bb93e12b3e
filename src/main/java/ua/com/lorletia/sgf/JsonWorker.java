/*
 * Shares one Gson instance and one libGDX Json instance across the program.
 */
package ua.com.lorletia.sgf;

import com.badlogic.gdx.utils.Json;
import com.google.gson.Gson;

public class JsonWorker {
    public static Gson GSON = new Gson();
    public static Json JSON = new Json();
}
