// Stand-in for Umeng share's com.umeng.socialize.utils.DeviceConfig (not on Maven Central). The
// app reads the public static context; UMShareAPI.get sets it, as the real SDK does.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static Context context;
}
