// Stand-in for the JPush/JCore SDK's cn.jiguang.cache.ReportTask (not on Maven Central).
// Written from ReportCache's call only: the queued job that adds the entries to the cache and sends it.
package cn.jiguang.cache;

import android.content.Context;

import org.json.JSONArray;

class ReportTask implements Runnable {
    private final Context context;
    private final JSONArray array;
    private final String sdkType;

    ReportTask(Context context, JSONArray array, String sdkType) {
        this.context = context;
        this.array = array;
        this.sdkType = sdkType;
    }

    @Override
    public void run() {
        ReportCache.sendPending(context, array, sdkType);
    }
}
