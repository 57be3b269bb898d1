// Stand-in for the JPush/JCore SDK's cn.jiguang.cache.SdkSecrets (not on Maven Central).
// Written from the calls of SessionManager and ReportCache only. No SDK module has put its version or keys
// here (the SDK is not present), so getVersion answers the default and appendTo adds nothing.
package cn.jiguang.cache;

import org.json.JSONObject;

public class SdkSecrets {
    private static final SdkSecrets instance = new SdkSecrets();

    public static SdkSecrets getInstance() {
        return instance;
    }

    public static String getVersion(String sdkType, String defValue) {
        return defValue;
    }

    public void appendTo(JSONObject request) {
    }
}
