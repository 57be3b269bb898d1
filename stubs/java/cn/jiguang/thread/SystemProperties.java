// Stand-in for the JPush/JCore SDK's cn.jiguang.thread.SystemProperties (not on Maven Central).
// Written from PageStatsManager's call only: the device model and the Android release, comma-separated.
package cn.jiguang.thread;

import android.os.Build;

public class SystemProperties {

    public static String getInfo() {
        return Build.MODEL + "," + Build.VERSION.RELEASE;
    }
}
