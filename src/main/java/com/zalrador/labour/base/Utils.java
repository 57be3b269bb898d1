/*
 * Parses JSON text with Gson and returns its top-level array; non-array input throws
 * IllegalStateException.
 */
package com.zalrador.labour.base;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

public class Utils {

    /**
     * json  字符串转换为 json array 数据
     */
    public static JsonArray toJsonArray(String json) {
        return new JsonParser().parse(json).getAsJsonArray();
    }
}
