// Stand-in for the JPush/JCore SDK's cn.jiguang.cache.HttpSender (not on Maven Central), which posts reports
// to the SDK's report server. Written from ReportCache's calls only. That server can't be had here: every send
// answers -1, as a failed connection does, so ReportCache keeps the entries for later.
package cn.jiguang.cache;

import android.content.Context;

import org.json.JSONObject;

public class HttpSender {

    public static int send(Context context, JSONObject request, boolean retry) {
        return -1;
    }
}
