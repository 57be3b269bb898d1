// Stand-in for AndBase's com.ab.util.AbJsonUtil (not on Maven Central).
// Written from the app's calls only: fromJson(String, Class) and toJson(Object), done with Gson.
package com.ab.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class AbJsonUtil {

    private static final Gson GSON = new Gson();

    /** The object read from json, or null when json is null, empty or cannot be read as clazz. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }
}
