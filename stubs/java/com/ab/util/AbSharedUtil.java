// Stand-in for AndBase's com.ab.util.AbSharedUtil (not on Maven Central).
// Written from the app's calls only: getDefaultSharedPreferences, getInt, putInt, getString,
// putString, all on the app's default SharedPreferences.
package com.ab.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default preferences. A missing int reads as 0 and a missing
 * string as null. Reading a key with the other type than it was written with throws
 * ClassCastException, as SharedPreferences does.
 */
public class AbSharedUtil {

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(Context context, String key) {
        return getDefaultSharedPreferences(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
