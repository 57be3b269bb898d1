// Stand-in for the JPush/JCore SDK's cn.jiguang.stats.page.PageStartTask (not on Maven Central).
// Written from PageStatsManager's call only: run on its executor when a page starts, it lets
// PageStatsManager.reportSession decide whether a new session starts and report it.
package cn.jiguang.stats.page;

import android.content.Context;

class PageStartTask implements Runnable {
    private final PageStatsManager manager;
    private final Context context;

    PageStartTask(PageStatsManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        PageStatsManager.reportSession(manager, context);
    }
}
