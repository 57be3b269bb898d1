// Stand-in for the JPush/JCore SDK's cn.jiguang.stats.page.PageDestroyTask (not on Maven Central).
// Written from PageStatsManager's call only: run on its executor once a page's time was recorded, it lets
// PageStatsManager.saveRecords cache the page records and the session's length.
package cn.jiguang.stats.page;

import android.content.Context;

class PageDestroyTask implements Runnable {
    private final PageStatsManager manager;
    private final Context context;

    PageDestroyTask(PageStatsManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        PageStatsManager.saveRecords(manager, context);
    }
}
