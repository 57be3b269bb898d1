// Stand-in for the JPush/JCore SDK's cn.jiguang.core.device.DeviceInfo (not on Maven Central).
// Written from SessionManager's calls only. Its ids take no Context and the SDK that collected them is not
// present, so they are empty; the network type is the active network's, -1 with none.
package cn.jiguang.core.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceInfo {
    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public String getAndroidId() {
        return "";
    }

    public String getMac() {
        return "";
    }

    public byte getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? -1 : (byte) info.getType();
    }
}
