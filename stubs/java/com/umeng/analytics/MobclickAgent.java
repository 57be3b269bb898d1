// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (not on Maven Central). Written
// from the app's calls: onResume, onPause, onProfileSignIn, onProfileSignOff. Analytics can't be
// had here; each call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String id) {
    }

    public static void onProfileSignOff() {
    }
}
