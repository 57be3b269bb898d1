// Stand-in for the JPush/JCore SDK's cn.jiguang.util.StringUtils (not on Maven Central).
// Written from the calls of SessionManager, ReportCache, CrashHandler, TagSyncThread and PageStatsManager only.
package cn.jiguang.util;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String digest(String text) {
        return CommonUtils.digest(text);
    }
}
