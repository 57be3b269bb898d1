// Stand-in for the JPush/JCore SDK's cn.jiguang.crash.ExtraInfoProvider (not on Maven Central).
// Written from CrashHandler's call only. No SDK module adds extra crash info here: an empty JSON object.
package cn.jiguang.crash;

import android.content.Context;

class ExtraInfoProvider {

    static String getExtraInfo(Context context) {
        return "{}";
    }
}
