/*
 * Maps a JSON string onto a class through one shared Gson instance. Gson returns null for null or
 * empty input.
 */
package net.fenrania.voice.utils;

import com.google.gson.Gson;

/**
 * JSON工具.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T deserialize(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
