// Stand-in for the JPush/JCore SDK's cn.jiguang.stats.page.PageRecord (not on Maven Central).
// Written from PageStatsManager's use only: a page's name and the seconds spent on it.
package cn.jiguang.stats.page;

class PageRecord {
    String pageName;
    long duration;

    PageRecord(String pageName, long duration) {
        this.pageName = pageName;
        this.duration = duration;
    }
}
