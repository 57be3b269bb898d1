// Stand-in for the JPush/JCore SDK's cn.jiguang.base.config.ReportSettings (not on Maven Central).
// Written from CrashHandler's calls only: the crash-log switch, kept in memory, on at start.
package cn.jiguang.base.config;

public class ReportSettings {
    private static boolean crashLogEnabled = true;

    public static boolean isCrashLogEnabled() {
        return crashLogEnabled;
    }

    public static void setCrashLogEnabled(boolean enabled) {
        crashLogEnabled = enabled;
    }

    public static boolean canReport() {
        return crashLogEnabled;
    }
}
