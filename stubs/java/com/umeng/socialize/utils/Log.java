// Stand-in for Umeng share's com.umeng.socialize.utils.Log (not on Maven Central). Written from
// the app's calls: d(String, String), passed on to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
