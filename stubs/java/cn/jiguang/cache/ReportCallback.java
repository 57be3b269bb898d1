// Stand-in for the JPush/JCore SDK's cn.jiguang.cache.ReportCallback (not on Maven Central).
// Written from the calls of ReportCache and CrashReportThread: told 0 when a report was sent, -1 otherwise.
package cn.jiguang.cache;

public interface ReportCallback {
    void onResult(int code);
}
