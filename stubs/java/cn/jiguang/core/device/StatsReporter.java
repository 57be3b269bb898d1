// Stand-in for the JPush/JCore SDK's cn.jiguang.core.device.StatsReporter (not on Maven Central).
// Written from SessionManager's call only. The SDK's statistics service can't be had here: nothing is sent.
package cn.jiguang.core.device;

import android.content.Context;

public class StatsReporter {

    public static void reportLogin(Context context, int code, long duration, int failed) {
    }
}
