// Stand-in for the JPush/JCore SDK's cn.jiguang.base.config.SessionInfo (not on Maven Central).
// Written from CrashHandler's calls only. The account is the push registration's user id; no push server can
// be reached here, so no server time is known and the offset to it is 0.
package cn.jiguang.base.config;

import cn.jiguang.core.config.ConfigManager;

public class SessionInfo {

    public static long getAccountId() {
        return ConfigManager.getUid();
    }

    public static long getTimeOffset() {
        return 0L;
    }
}
