// Stand-in for the JPush/JCore SDK's cn.jiguang.core.config.ConfigManager (not on Maven Central).
// Written from the calls of SessionManager, ReportCache, TagSyncThread, AesCipher and PageStatsManager only:
// the push registration and settings, kept in memory. No app key or report server is set up here.
package cn.jiguang.core.config;

import cn.jiguang.core.session.ConnectionState;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    private static final Map<String, Object> values = new HashMap<String, Object>();
    private static long uid;
    private static String password;
    private static String registrationId;
    private static String deviceId;
    private static int sid;
    private static ConnectionState state;

    public static boolean isEnabled() {
        return true;
    }

    public static synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public static String getAppKey() {
        return "";
    }

    public static String getDefaultAddress() {
        return null;
    }

    public static synchronized void saveRegistration(long juid, String pass, String regId, String devId) {
        uid = juid;
        password = pass;
        registrationId = regId;
        deviceId = devId;
    }

    public static synchronized long getUid() {
        return uid;
    }

    public static synchronized String getPassword() {
        return password;
    }

    // the secret that signs reports is the password the registration gave
    public static synchronized String getSecret() {
        return password;
    }

    // the key of a logged-in session's packets is derived from the user id
    public static synchronized long getKeySeed() {
        return uid;
    }

    public static void setSid(int value) {
        sid = value;
    }

    public static ConnectionState getState() {
        return state;
    }

    public static void setState(ConnectionState value) {
        state = value;
    }
}
