// Stand-in for the JPush/JCore SDK's cn.jiguang.core.GlobalConfig (not on Maven Central).
// Written from the reads of SessionManager and ReportCache only; the SDK that filled them is not present.
package cn.jiguang.core;

public class GlobalConfig {
    public static String sdkName = "";
    public static String versionInfo = "";
}
