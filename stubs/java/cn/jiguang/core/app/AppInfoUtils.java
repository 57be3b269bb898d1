// Stand-in for the JPush/JCore SDK's cn.jiguang.core.app.AppInfoUtils (not on Maven Central).
// Written from CellInfoCollector's call only: a new id for each report, one more than the last.
package cn.jiguang.core.app;

import java.util.concurrent.atomic.AtomicLong;

public class AppInfoUtils {
    private static final AtomicLong reportId = new AtomicLong(System.currentTimeMillis());

    public static long getReportId() {
        return reportId.incrementAndGet();
    }
}
