// Stand-in for the JPush/JCore SDK's cn.jiguang.api.SdkType (not on Maven Central).
// Written from the calls of SessionManager and ReportCache: the four SDK names they use.
package cn.jiguang.api;

public enum SdkType {
    JCORE, JPUSH, JANALYTICS, JSHARE
}
