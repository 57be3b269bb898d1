// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI (not on Maven Central). Written from
// the app's calls: get(Context), getPlatformInfo(Activity, SHARE_MEDIA, UMAuthListener),
// onActivityResult(int, int, Intent). Third-party sign-in can't be had here, so getPlatformInfo
// answers onError, unless a test has set the account to answer with setTestAccount.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static Map<SHARE_MEDIA, Map<String, String>> testAccounts = new HashMap<>();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (DeviceConfig.context == null && context != null) {
            DeviceConfig.context = context.getApplicationContext();
        }
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * For tests only: the account data (e.g. "openid") that getPlatformInfo answers with for
     * platform; null brings back failure.
     */
    public static void setTestAccount(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            testAccounts.remove(platform);
        } else {
            testAccounts.put(platform, new HashMap<>(data));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        Map<String, String> data = testAccounts.get(platform);
        if (data != null) {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(data));
        } else {
            listener.onError(platform, ACTION_GET_PROFILE, new Throwable("sign-in is not available"));
        }
    }

    /**
     * Does nothing here; the library passes the result on to the platform's sign-in or share.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
