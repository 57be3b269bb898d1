/*
 * Background sender started by CrashHandler.uncaughtException. Under the handler's two locks it
 * builds the report from the cache and passes it to ReportCache with itself as the callback,
 * releasing the locks once that call returns. onResult deletes the cache only for result code 0,
 * leaving it for a later send otherwise.
 */
package cn.jiguang.crash;

import cn.jiguang.cache.ReportCache;
import cn.jiguang.cache.ReportCallback;
import cn.jiguang.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class CrashReportThread extends Thread implements ReportCallback {
    private static final String[] strings;
    /**
     * Handler whose context, locks and cache this thread uses.
     */
    final CrashHandler owner;

    CrashReportThread(CrashHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int code) {
        Logger.warn(strings[0], strings[3] + code);
        if (code == 0) {
            CrashHandler.deleteCache(this.owner.context);
        }
    }

    @Override
    public final void run() {
        if (this.owner.context == null) {
            Logger.warn(strings[0], strings[1]);
        } else if (this.owner.tryLock2(this.owner.context)) {
            JSONObject crashObj = CrashHandler.buildReport(this.owner.context);
            if (crashObj != null) {
                // The single report is wrapped in a one-element array for sending.
                ReportCache.reportDataWithCallback(this.owner.context, new JSONArray().put(crashObj), this);
            }
            this.owner.releaseLock();
        } else {
            Logger.debug(strings[0], strings[2]);
        }
    }

    // Decodes the XOR-masked string table
    static {
        // Same per-position decoding as CrashHandler's table, with a different five-value mask
        // cycle.
        String[] encoded = new String[]{"", "", "", ""};
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 111;
                        break;
                    case 1:
                        mask = 119;
                        break;
                    case 2:
                        mask = 45;
                        break;
                    case 3:
                        mask = 127;
                        break;
                    default:
                        mask = 101;
                        break;
                }
                chars[pos] = (char) (mask ^ chars[pos]);
                pos++;
            } while (pos < chars.length);
            encoded[index] = new String(chars).intern();
        }
        strings = encoded;
    }
}
