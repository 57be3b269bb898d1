// Stand-in for the JPush/JCore SDK's cn.jiguang.stats.page.PageResumeTask (not on Maven Central).
// Written from PageStatsManager's call only: run on its executor when a page resumes, it lets
// PageStatsManager.reportSession decide whether a new session starts and report it.
package cn.jiguang.stats.page;

import android.content.Context;

class PageResumeTask implements Runnable {
    private final PageStatsManager manager;
    private final Context context;

    PageResumeTask(PageStatsManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        PageStatsManager.reportSession(manager, context);
    }
}
