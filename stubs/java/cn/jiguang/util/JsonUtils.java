// Stand-in for the JPush/JCore SDK's cn.jiguang.util.JsonUtils (not on Maven Central).
// Written from the calls of SessionManager and TagSyncThread only. Tag changes are built with org.json; the
// SDK's table of error messages is not here, so a code has no message.
package cn.jiguang.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String getErrorMessage(int code) {
        return "";
    }

    public static JSONObject toAddedJson(String name) {
        return tagJson(name, "add");
    }

    public static JSONObject toRemovedJson(String name) {
        return tagJson(name, "remove");
    }

    private static JSONObject tagJson(String name, String action) {
        try {
            return new JSONObject().put("name", name).put("action", action);
        } catch (JSONException e) {
            return null;
        }
    }
}
