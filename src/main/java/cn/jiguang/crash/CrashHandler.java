/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it merges the
 * stack trace into a JSON array cached in an app-private file, rewrites that file, then starts a
 * CrashReportThread and waits briefly for it to send. The same cache can also be sent on demand
 * through handleCommand. Sending is guarded by a ReentrantLock plus a FileLock on a second file,
 * taken by tryLock2 and freed by releaseLock, so one sender at a time reads and clears the cache.
 * Repeated identical traces are counted rather than duplicated.
 */
package cn.jiguang.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jiguang.cache.ReportCache;
import cn.jiguang.base.config.ReportSettings;
import cn.jiguang.base.config.SessionInfo;
import cn.jiguang.log.Logger;
import cn.jiguang.util.CommonUtils;
import cn.jiguang.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileLock;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Text table filled by the static initializer; its entries serve as JSON keys, file names,
     * command names and log messages.
     */
    private static final String[] strings;
    private static CrashHandler instance;
    /**
     * Set by install, enable and disable; read by the crash path and by CrashReportThread.
     */
    Context context;
    private Lock lock = new ReentrantLock();
    /**
     * Handler in place before the first install; later installs keep it, so it never becomes this
     * instance through a repeated install.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    /**
     * Starts from the persisted setting; when false, uncaughtException records nothing but still
     * forwards the crash.
     */
    public boolean enabled = true;
    /**
     * Held only between a successful tryLock2 and releaseLock.
     */
    private FileLock fileLock;

    private CrashHandler() {
        this.enabled = ReportSettings.isCrashLogEnabled();
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Prefixes the hint to the throwable's text, splits it and scans the pieces from last to
     * first, returning the last piece that ends with either of two table suffixes; with one piece,
     * no match, or a split failure, the whole message is returned.
     */
    private static String extractSummary(Throwable e, String str) {
        String msg = str + e.toString();
        try {
            String[] splitMsg = msg.split("");
            if (splitMsg.length > 1) {
                int i = splitMsg.length - 1;
                while (i >= 0) {
                    if (splitMsg[i].endsWith(strings[23]) || splitMsg[i].endsWith(strings[22])) {
                        return splitMsg[i];
                    } else {
                        i--;
                    }
                }
            }
        } catch (NullPointerException e2) {
        } catch (PatternSyntaxException e3) {
        }
        return msg;
    }

    /**
     * Renders the full stack trace and searches for an entry whose trace field equals it. A match
     * gets its count raised and its timestamp refreshed, and is moved to the end; otherwise a new
     * entry with timestamp, trace, summary, count 1, network info and app version is appended.
     * Example: [A,B] where A matches becomes [B,A'] with A's count 1→2. A JSON or package lookup
     * failure returns the array as built so far.
     */
    private JSONArray recordError(Context context, JSONArray crashArray, Throwable error, String hintMsg) {
        int index = 0;
        StringWriter sw = new StringWriter();
        error.printStackTrace(new PrintWriter(sw));
        String log = sw.toString();
        if (crashArray == null) {
            crashArray = new JSONArray();
        }
        try {
            JSONObject crashObj = null;
            // This offset is added to System.currentTimeMillis for every stored timestamp.
            long concurrent = SessionInfo.getTimeOffset();
            int i = 0;
            while (i < crashArray.length()) {
                int index2 = i;
                crashObj = crashArray.optJSONObject(i);
                // Non-object entries and different traces are skipped; resetting crashObj to null
                // means it is non-null after the loop only on a match.
                if (crashObj == null || !log.equals(crashObj.getString(strings[9]))) {
                    crashObj = null;
                    i = index2 + 1;
                } else {
                    // Same stack trace already recorded: bump its counter and time
                    crashObj.put(strings[10], crashObj.getInt(strings[10]) + 1);
                    crashObj.put(strings[12], System.currentTimeMillis() + concurrent);
                    index = index2;
                    break;
                }
            }
            // Rebuilds the array without the matched entry and appends it, so the most recently
            // repeated crash sits last.
            if (crashObj != null) {
                JSONArray crashArray2 = removeRecord(crashArray, index);
                crashArray2.put(crashObj);
                return crashArray2;
            }
            JSONObject crashObj2 = new JSONObject();
            crashObj2.put(strings[12], System.currentTimeMillis() + concurrent);
            crashObj2.put(strings[9], log);
            crashObj2.put(strings[8], extractSummary(error, hintMsg));
            crashObj2.put(strings[10], 1);
            // Network info is added when either context is non-null, always using the argument
            // context.
            if (!(this.context == null && context == null)) {
                crashObj2.put(strings[11], CommonUtils.getNetworkInfo(context));
            }
            if (this.context != null) {
                // Flag value 1 is PackageManager.GET_ACTIVITIES; only versionName and versionCode
                // are read.
                PackageInfo pinfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 1);
                if (pinfo != null) {
                    String versionName = pinfo.versionName;
                    // A package may declare no versionName; a table default is stored instead.
                    if (versionName == null) {
                        versionName = strings[7];
                    }
                    String versionCode = "" + pinfo.versionCode;
                    crashObj2.put(strings[5], versionName);
                    crashObj2.put(strings[6], versionCode);
                }
            }
            crashArray.put(crashObj2);
            return crashArray;
        } catch (JSONException e) {
            return crashArray;
        } catch (PackageManager.NameNotFoundException e2) {
            return crashArray;
        }
    }

    /**
     * Copies every element except the one at id into a new array; an out-of-range id copies all,
     * and null input gives null.
     */
    private static JSONArray removeRecord(JSONArray crashArray, int id) {
        if (crashArray == null) {
            return null;
        }
        JSONArray newArray = new JSONArray();
        for (int i = 0; i < crashArray.length(); i++) {
            if (i != id) {
                try {
                    newArray.put(crashArray.get(i));
                } catch (JSONException e) {
                }
            }
        }
        return newArray;
    }

    /**
     * Only the command equal to table entry 15 acts: with a context and reporting allowed, it
     * takes both locks, builds the report from the cache, hands it to ReportCache, deletes the
     * cache and unlocks. Empty or other commands are only logged.
     */
    public static void handleCommand(Context context, String cmd, String arg) {
        Logger.debug(strings[1], strings[16] + cmd + strings[19] + arg);
        if (StringUtils.isEmpty(cmd)) {
            Logger.debug(strings[1], strings[18]);
        } else if (cmd.equals(strings[15])) {
            CrashHandler crashHandler = getInstance();
            if (context == null) {
                Logger.warn(strings[1], strings[14]);
            } else if (ReportSettings.canReport()) {
                if (crashHandler.tryLock2(context)) {
                    JSONObject report = buildReport(context);
                    if (report != null) {
                        ReportCache.reportObject(context, report);
                        // The cache is deleted right after hand-off, without waiting for a result,
                        // unlike CrashReportThread which deletes only on result 0.
                        deleteCache(context);
                    }
                    crashHandler.releaseLock();
                } else {
                    Logger.debug(strings[1], strings[13]);
                }
            }
        } else {
            Logger.warn(strings[1], strings[17]);
        }
    }

    /**
     * Overwrites the cache file in private mode (0) with the array's JSON; an empty string or null
     * context writes nothing, and I/O failures are ignored.
     */
    private static void saveCache(Context context, JSONArray crashArray) {
        try {
            String crashJson = crashArray.toString();
            if (crashJson != null && crashJson.length() > 0 && context != null) {
                FileOutputStream fos = context.openFileOutput(strings[0], 0);
                fos.write(crashJson.getBytes());
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e2) {
        }
    }

    /**
     * Releases the file lock, then the in-process lock; the caller must have had true from
     * tryLock2, since unlocking a ReentrantLock not held by the thread throws
     * IllegalMonitorStateException.
     */
    final void releaseLock() {
        if (this.fileLock != null) {
            try {
                this.fileLock.release();
            } catch (IOException e) {
            }
        }
        this.lock.unlock();
    }

    /**
     * Removes the cache file from the app's files directory; a missing file is a no-op.
     */
    public static void deleteCache(Context context) {
        if (context == null) {
            Logger.warn(strings[1], strings[4]);
            return;
        }
        File file = new File(context.getFilesDir(), strings[0]);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns null when the cache is absent, empty or unparseable. Otherwise wraps the array with
     * the account id, the type value from entry 15, network info and, when non-empty, extra info;
     * any failure returns the object filled so far, so a partial report is possible.
     */
    public static JSONObject buildReport(Context context) {
        JSONArray crashArray = loadCache(context);
        if (crashArray == null) {
            return null;
        }
        JSONObject crashObj = new JSONObject();
        try {
            crashObj.put(strings[28], crashArray);
            crashObj.put(strings[24], SessionInfo.getAccountId());
            crashObj.put(strings[25], strings[15]);
            crashObj.put(strings[27], CommonUtils.getNetworkInfo(context));
            JSONObject extra = new JSONObject(ExtraInfoProvider.getExtraInfo(context));
            if (extra.length() > 0) {
                crashObj.put(strings[26], extra);
            }
            return crashObj;
        } catch (JSONException e) {
            return crashObj;
        } catch (Exception e2) {
            return crashObj;
        }
    }

    /**
     * Reads the whole cache file in 1024-byte chunks and parses it as a JSON array; an absent file
     * returns null early, and an empty file or any read or parse error also yields null, with the
     * stream closed in every case.
     */
    private static JSONArray loadCache(Context context) {
        if (!new File(context.getFilesDir(), strings[0]).exists()) {
            return null;
        }
        JSONArray crashArray = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(strings[0]);
            byte[] buffer = new byte[1024];
            StringBuffer sb = new StringBuffer();
            while (true) {
                int readBytes = fis.read(buffer);
                if (readBytes == -1) {
                    break;
                }
                sb.append(new String(buffer, 0, readBytes));
            }
            if (sb.toString().length() > 0) {
                crashArray = new JSONArray(sb.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return crashArray;
    }

    /**
     * Non-blocking: takes the in-process lock first, then tries the file lock. Returns true only
     * when both are held; on false neither is held, so callers call releaseLock only after true.
     */
    final boolean tryLock2(Context context) {
        boolean isLocked = false;
        if (context == null) {
            Logger.warn(strings[1], strings[21]);
        } else {
            if (this.lock.tryLock()) {
                try {
                    // Mode 0 creates or truncates the lock file; FileChannel.tryLock returns null
                    // when another process holds an overlapping lock.
                    this.fileLock = context.openFileOutput(strings[20], 0).getChannel().tryLock();
                    if (this.fileLock != null) {
                        isLocked = true;
                    } else {
                        isLocked = false;
                    }
                } catch (IOException e) {
                }
                // Do not keep the in-process lock when the file lock was not obtained
                if (!isLocked) {
                    this.lock.unlock();
                }
            }
        }
        return isLocked;
    }

    /**
     * Stores the context and puts this instance in front of the previous default handler.
     */
    public final void install(Context ctx) {
        this.context = ctx;
        if (this.defaultHandler == null) {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Stores the context; the setting is persisted only when the state actually changes.
     */
    public final void enable(Context ctx) {
        this.context = ctx;
        if (!this.enabled) {
            this.enabled = true;
            ReportSettings.setCrashLogEnabled(true);
        }
    }

    /**
     * Stores the context; the setting is persisted only when the state actually changes.
     */
    public final void disable(Context ctx) {
        this.context = ctx;
        if (this.enabled) {
            this.enabled = false;
            ReportSettings.setCrashLogEnabled(false);
        }
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        if (this.enabled) {
            Logger.debug(strings[1], strings[3]);
            Context ctx = this.context;
            // The existing cache is loaded and merged with this crash before the file is deleted
            // and rewritten with the merged array.
            JSONArray crashArray = recordError(ctx, loadCache(ctx), e, "");
            deleteCache(this.context);
            saveCache(this.context, crashArray);
            // Give the report thread a short time to send before the process dies
            Thread reportThread = new CrashReportThread(this);
            reportThread.start();
            try {
                // Waits at most 2000 ms; an interrupt ends the wait early and the crash continues
                // to the previous handler.
                reportThread.join(2000);
            } catch (InterruptedException e2) {
            }
        } else {
            Logger.debug(strings[1], strings[2]);
        }
        // The comparison keeps the handler from calling itself when the previous default was this
        // instance.
        if (this.defaultHandler != this) {
            this.defaultHandler.uncaughtException(t, e);
        }
        // An exception thrown from an uncaught-exception handler is ignored by the JVM, so this
        // only ends this handler's work.
        throw new RuntimeException(e);
    }

    // Decodes the XOR-masked string table
    static {
        // Each character is XORed with a mask chosen by its position modulo 5, so positions 0 and
        // 5 share a mask; the decoded table is assigned before the singleton is created.
        String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""};
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 36;
                        break;
                    case 1:
                        mask = 11;
                        break;
                    case 2:
                        mask = 83;
                        break;
                    case 3:
                        mask = 77;
                        break;
                    default:
                        mask = 8;
                        break;
                }
                chars[pos] = (char) (mask ^ chars[pos]);
                pos++;
            } while (pos < chars.length);
            encoded[index] = new String(chars).intern();
        }
        strings = encoded;
        instance = new CrashHandler();
    }
}
