// Stand-in for the JPush/JCore SDK's cn.jiguang.analytics.store.SpStore (not on Maven Central).
// Written from PageStatsManager's calls only: long and string values kept in a SharedPreferences file.
package cn.jiguang.analytics.store;

import android.content.Context;
import android.content.SharedPreferences;

public class SpStore {
    private static final String FILE = "cn.jiguang.analytics.store";
    private static final SpStore instance = new SpStore();

    public static SpStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
