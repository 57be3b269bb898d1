// Stand-in for the JPush/JCore SDK's cn.jiguang.core.config.AppInfoUtils (not on Maven Central).
// Written from the calls of SessionManager, ReportCache and PageStatsManager only: the push session's state,
// kept in memory. No push server is known here: there is no default host and no cached server config.
package cn.jiguang.core.config;

import java.util.concurrent.atomic.AtomicLong;

public class AppInfoUtils {
    private static final AtomicLong headerId = new AtomicLong();
    private static String lastHost;
    private static int lastPort;
    private static int registerCode = -1;
    private static long serverTime;
    private static boolean configUpdated;
    private static String networkType;

    public static String getAppInfo(String key) {
        return null;
    }

    public static String getOs() {
        return "Android";
    }

    public static String getCachedServerConfig() {
        return null;
    }

    public static String getDefaultHost() {
        return null;
    }

    public static int getDefaultPort() {
        return 0;
    }

    public static long getHeaderId() {
        return headerId.incrementAndGet();
    }

    public static String getLastHost() {
        return lastHost;
    }

    public static int getLastPort() {
        return lastPort;
    }

    public static void saveLastServer(String host, int port) {
        lastHost = host;
        lastPort = port;
    }

    public static synchronized boolean isNetworkChanged(String type) {
        boolean changed = networkType == null || !networkType.equals(type);
        networkType = type;
        return changed;
    }

    public static boolean isConfigExpired() {
        return !configUpdated;
    }

    public static void markConfigUpdated() {
        configUpdated = true;
    }

    public static void saveRegisterCode(int code) {
        registerCode = code;
    }

    // a session is ready once a login has set the server's time
    public static boolean isReady() {
        return serverTime != 0L;
    }

    public static void setServerTime(long time) {
        serverTime = time;
    }

    public static void resetSession() {
        serverTime = 0L;
    }

    public static void resetRegistration() {
        registerCode = -1;
        serverTime = 0L;
        ConfigManager.saveRegistration(0L, null, null, null);
    }
}
