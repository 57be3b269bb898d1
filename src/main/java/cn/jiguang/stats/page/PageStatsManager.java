/*
 * Measures how long each page stays open and groups those visits into sessions that are cached and
 * then reported. The start calls (onPageStart, onPageResume) open a page and stamp startTime. The
 * closing calls (onPageStop, onPageEnd, onPageDestroy) stamp endTime, append a PageRecord in whole
 * seconds and hand task objects to a single-thread executor. reportSession uses the gap since the
 * previous end to decide whether a new session begins, and saveRecords merges records into the
 * cached JSON; both touch the shared cache under lock. All state lives in one lazily created
 * singleton, and keys and messages come from the static strings table.
 */
package cn.jiguang.stats.page;

import android.app.Application;
import android.content.Context;

import cn.jiguang.analytics.store.SpStore;
import cn.jiguang.core.config.AppInfoUtils;
import cn.jiguang.core.config.ConfigManager;
import cn.jiguang.log.Logger;
import cn.jiguang.cache.ReportCache;
import cn.jiguang.thread.SystemProperties;
import cn.jiguang.util.CommonUtils;
import cn.jiguang.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageStatsManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile PageStatsManager instance;

    /**
     * One worker thread, so submitted page tasks run one at a time in the order they were
     * submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 当前页面名称
     */
    private String currentPage = null;
    /**
     * 当前session
     */
    String sessionId = null;
    /**
     * 页面时间记录
     */
    ArrayList<PageRecord> pageRecords = new ArrayList<PageRecord>();

    /**
     * 生命周期间隔时间
     * 默认30秒
     */
    long timeoutSeconds = 30;

    /**
     * 开始
     */
    long startTime = 0;

    /**
     * 结束
     */
    long endTime = 0;

    /**
     * 判断是够应该上报数据
     */
    boolean shouldUpload = false;

    /**
     * 是否第一次打开App
     */
    boolean firstLaunch = true;

    /**
     * 是否第一次打开页面
     */
    boolean firstLoad = true;

    /**
     *  是否统计页面记录
     */
    public static boolean sessionEnabled = false;

    /**
     * Set by onPageStop, the counterpart of sessionEnabled, which onPageStart sets; both are
     * static flags.
     */
    public static boolean pauseEnabled = false;

    /**
     * 当前页面是否已开始统计
     */
    private boolean pageOpen = false;

    /**
     * When false, checkContext rejects every onPageStart and onPageStop call before any other
     * check.
     */
    private boolean sdkEnabled = true;

    /**
     * Start time of the most recently stopped page, copied in onPageStop; saveRecords uses it as
     * the session start when none is stored yet.
     */
    long lastStartTime = 0;

    /**
     * 内存缓存
     */
    private WeakReference<JSONObject> cachedReference = null;

    /**
     * In-memory copy of the cached report JSON: loadCache fills it lazily, saveRecords replaces
     * it, and reportSession nulls it after sending so the next load reads from storage again.
     */
    JSONObject cache = null;

    /**
     * Guards cache and pageRecords so reportSession's read-then-clear and saveRecords'
     * merge-then-write do not interleave.
     */
    final Object  lock = new Object();

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * racing threads from each creating one.
     */
    public static PageStatsManager getInstance() {
        if (instance == null) {
            synchronized (PageStatsManager.class) {
                if (instance == null) {
                    instance = new PageStatsManager();
                }
            }
        }
        return instance;
    }

    private PageStatsManager() {
    }

    /**
     * Saves startTime (not the time argument) as the session start, then hashes any non-empty IMEI
     * and IMSI followed by time into a new sessionId and persists it. Returns a JSON object with
     * device info, OS, session id and a type tag, or null when config is disabled or a
     * JSONException occurs.
     */
    private JSONObject createSessionJson(Context mContext, long time) {
        SpStore.getInstance().putLong(mContext, strings[13], startTime);
        StringBuilder builder = new StringBuilder();
        String imei = CommonUtils.getImei(mContext);
        if (!StringUtils.isEmpty(imei)) {
            builder.append(imei);
        }
        String imsi = CommonUtils.getImsi(mContext);
        if (!StringUtils.isEmpty(imsi)) {
            builder.append(imsi);
        }
        sessionId = CommonUtils.hash(builder.append(time).toString());
        SpStore.getInstance().putString(mContext, strings[9], sessionId);
        JSONObject jsonObject = new JSONObject();
        JSONObject ret = null;
        try {
            // The new session id is already persisted before this check, so a disabled config
            // still rotates the id even though no object is returned.
            if(!ConfigManager.isEnabled()){
                Logger.info(strings[0], strings[23]);
                return ret;
            }
            putDeviceInfo(jsonObject);
            String os = AppInfoUtils.getOs();
            jsonObject.put(strings[8], os);
            jsonObject.put(strings[9], sessionId);
            jsonObject.put(strings[16], strings[24]);
            ret = jsonObject;
        } catch (JSONException ignored) {
        }
        return ret;
    }

    /**
     * 判断是否开启新的session，需要时上报session及缓存的页面记录
     */
    static void reportSession(PageStatsManager manager, Context context) {
        if (!ConfigManager.isEnabled()) {
            Logger.info(strings[0], strings[19]);
            return;
        }
        boolean upload = true;
        // On the first call after launch the gap is measured against the persisted last end time;
        // a missing value (-1) always starts a new session. Example: timeout 30 gives 30000 ms;
        // startTime 100000 and last end 80000 give a gap of 20000, so the session continues and
        // nothing is uploaded.
        if (manager.firstLaunch) {
            manager.firstLaunch = false;
            Logger.debug(strings[0], strings[17]);
            long lastEndTime = SpStore.getInstance().getLong(context, strings[12], -1L);
            long interval = manager.startTime - lastEndTime;
            if (lastEndTime != -1L && interval <= manager.timeoutSeconds * 1000L) {
                upload = false;
            }
        } else if (manager.startTime - manager.endTime <= manager.timeoutSeconds * 1000L) {
            upload = false;
        }
        manager.shouldUpload = upload;
        if (manager.shouldUpload) {
            Logger.debug(strings[0], strings[20]);
            JSONArray array = new JSONArray();
            JSONObject session = manager.createSessionJson(context, manager.startTime);
            if (session != null) {
                array.put(session);
            }
            JSONObject pages;
            // Holding the lock keeps saveRecords from writing new records between this read and
            // the clearing below.
            synchronized (manager.lock) {
                pages = manager.loadCache(context);
                if (pages != null && pages.length() > 0) {
                    try {
                        pages.put(strings[16], strings[18]);
                        pages.put(strings[8], AppInfoUtils.getOs());
                    } catch (Exception ignored) {
                    }
                    // Once pages are taken for upload, the stored cache, the memory cache and the
                    // record list are all emptied so the same visits are not reported twice.
                    ReportCache.writeCache(context, strings[7], null);
                    manager.cache = null;
                    manager.pageRecords = new ArrayList<PageRecord>();
                }
            }
            if (pages != null && pages.length() > 0) {
                array.put(pages);
            }
            // The array may hold the session object, the page batch, both, or neither.
            ReportCache.reportData(context, array);
        } else {
            // A continuing session reuses the persisted id rather than generating a new one.
            manager.sessionId = SpStore.getInstance().getString(context, strings[9], null);
        }
    }

    /**
     * Splits SystemProperties.getInfo() and writes the first two elements under two keys, so the
     * result must have at least two elements.
     */
    private static void putDeviceInfo(JSONObject jsonObject) throws JSONException {
        String fullName = SystemProperties.getInfo();
        String[] battery = fullName.split("");
        String device = battery[0];
        String sdkType = battery[1];
        jsonObject.put(strings[21], device);
        jsonObject.put(strings[22], sdkType);
    }

    /**
     * 合并并缓存页面记录及session时长
     */
    static void saveRecords(PageStatsManager manager, Context context) {
        // A null context returns before anything is persisted.
        if (context == null) {
            return;
        }
        synchronized (manager.lock) {
            // The value under strings[12] is the last end time that reportSession reads on first
            // launch to measure the gap.
            SpStore.getInstance().putLong(context, strings[12], manager.endTime);
            SpStore.getInstance().putLong(context, strings[11], manager.endTime);
            // Runs only on the first save of the process. If the session continued, the page list
            // cached on disk is parsed and placed ahead of the in-memory records, so earlier
            // visits keep their order.
            if (manager.firstLoad) {
                manager.firstLoad = false;
                if (!manager.shouldUpload && manager.loadCache(context) != null) {
                    JSONArray array = manager.loadCache(context).optJSONArray(strings[14]);
                    if (array != null) {
                        ArrayList<PageRecord> records = new ArrayList<PageRecord>();
                        for (int index = 0; index < array.length(); index++) {
                            try {
                                JSONObject item = array.optJSONObject(index);
                                if (item != null) {
                                    Iterator<String> keys = item.keys();
                                    if (keys.hasNext()) {
                                        // Each cached entry is a one-key object mapping page name
                                        // to seconds; only its first key is read.
                                        String page = keys.next();
                                        long second = item.getLong(page);
                                        records.add(new PageRecord(page, second));
                                    }
                                }
                            } catch (Exception e) {
                                // A malformed entry is logged and skipped, and the remaining
                                // entries are still merged.
                                Logger.error(strings[0], e.getMessage());
                            }
                        }
                        records.addAll(manager.pageRecords);
                        manager.pageRecords = new ArrayList<PageRecord>();
                        manager.pageRecords.addAll(records);
                    }
                }
            }
            // The page array is rebuilt in full from pageRecords, which already holds every merged
            // visit, so it overwrites the cached array rather than appending to it.
            JSONObject data = manager.loadCache(context);
            if (data == null) {
                data = new JSONObject();
            }
            JSONArray pages = new JSONArray();
            for (int index = 0; index < manager.pageRecords.size(); index++) {
                PageRecord record = manager.pageRecords.get(index);
                JSONObject item = new JSONObject();
                try {
                    item.put(record.pageName, record.duration);
                    pages.put(item);
                } catch (JSONException ignored) {
                }
            }
            // With no records, the array already in the cache is left untouched.
            if (pages.length() > 0) {
                try {
                    data.put(strings[14], pages);
                } catch (JSONException ignored) {
                }
            }
            // An empty object means there is nothing to persist, so the write is skipped.
            if (data.length() > 0) {
                try {
                    long sessionStart = SpStore.getInstance().getLong(context, strings[13], 0L);
                    // Without a stored session start, the duration is the time since
                    // lastStartTime, which then becomes the stored start. Example: endTime 50000
                    // and lastStartTime 20000 give 30 s; if that difference is not positive, the
                    // default 10 is kept. With a stored start of 5000 and endTime 95000 the
                    // duration is 90 s.
                    long duration = 10L;
                    if (sessionStart == 0L) {
                        long elapsed = manager.endTime - manager.lastStartTime;
                        if (elapsed > 0L) {
                            duration = elapsed / 1000L;
                        }
                        SpStore.getInstance().putLong(context, strings[13], manager.lastStartTime);
                    } else {
                        duration = (manager.endTime - sessionStart) / 1000L;
                    }
                    data.put(strings[6], duration);
                    data.put(strings[8], AppInfoUtils.getOs());
                    data.put(strings[9], manager.sessionId);
                    putDeviceInfo(data);
                } catch (Exception ignored) {
                }
                manager.cache = data;
                if (manager.cache != null) {
                    try {
                        // Passes the byte size of the serialized cache, in the charset named by
                        // strings[10], to trimCache before writing.
                        ReportCache.trimCache(context, manager.cache.toString().getBytes(strings[10]).length);
                    } catch (UnsupportedEncodingException ignored) {
                    } catch (Exception e) {
                        Logger.error(strings[0], e.getMessage());
                    }
                }
                ReportCache.writeCache(context, strings[7], data);
            }
        }
    }

    /**
     * Rejects the call when the SDK flag is off, when the context is null, or when it is an
     * Application, because page names come from the context's class. Each rejection is logged with
     * the action name.
     */
    private boolean checkContext(Context context, String action) {
        if(!sdkEnabled){
            Logger.warn(strings[0], strings[26]);
            return false;
        }
        if (null == context) {
            Logger.warn(strings[0], strings[25]);
            return false;
        } else if (context instanceof Application) {
            Logger.notice(strings[0], strings[27] + action);
            return false;
        }
        return true;
    }

    /**
     * Reads storage only while the memory copy is null; it can still return null when nothing is
     * stored, which callers check.
     */
    final JSONObject loadCache(Context mContext){
        if ( null == cache) {
            cache = ReportCache.readCache(mContext, strings[7]);
        }
        return cache;
    }

    /**
     * The context's class name becomes the page name, so onPageStop only records a visit when it
     * gets a context of the same class.
     */
    public final void onPageStart(Context context) {
        if (!checkContext(context, strings[2])) {
            return;
        }
        sessionEnabled = true;
        try {
            pageOpen = false;
        } catch (ClassCastException ignored) {
        } catch (Exception ignored) {
        }
        if (pageOpen) {
            Logger.debug(strings[0], strings[1]);
            return;
        }
        pageOpen = true;
        startTime = System.currentTimeMillis();

        currentPage = context.getClass().getName();
        try {
            executor.execute((new PageStartTask(this, context)));
        } catch (Exception ignored) {
        }
    }

    /**
     * Named-page variant with no context check; it pairs with onPageEnd, which matches by the same
     * name.
     */
    public final void onPageResume(Context context, String pageName) {
        if (pageOpen) {
            Logger.debug(strings[0], strings[15]);
            return;
        }
        pageOpen = true;
        currentPage = pageName;
        startTime = System.currentTimeMillis();
        try {
            executor.execute((new PageResumeTask(this, context)));
        } catch (Exception ignored) {
        }
    }

    /**
     * Closes the page only if currentPage equals the context's class name; otherwise it logs a
     * warning and adds no record.
     */
    public final void onPageStop(Context context){
        if (!checkContext(context, strings[5])) {
            return;
        }

        pauseEnabled = true;
        try {
            pageOpen = true;
        } catch (ClassCastException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!pageOpen) {
            Logger.debug(strings[0], strings[4]);
            return;
        }
        pageOpen = false;
        if (currentPage != null && currentPage.equals(context.getClass().getName())){
            endTime = System.currentTimeMillis();
            // Integer division truncates, so 2999 ms counts as 2 seconds.
            long second = (endTime - startTime) / 1000;
            PageRecord record = new PageRecord(currentPage,second);
            pageRecords.add(record);
            // Kept for saveRecords, which falls back to it when no session start has been stored.
            lastStartTime = startTime;
            try {
                executor.execute(new PageStopTask(this, context));
            } catch (Exception ignored) {
            }
        }else{
            Logger.warn(strings[0], strings[3]);
        }
    }

    /**
     * Pairs with onPageResume by comparing names, and unlike onPageStop it leaves lastStartTime
     * unchanged.
     */
    public final void onPageEnd(Context context,String pageName) {
        if (!pageOpen) {
            Logger.debug(strings[0], strings[28]);
            return;
        }
        pageOpen = false;
        if (currentPage != null && currentPage.equals(pageName)) {

            endTime = System.currentTimeMillis();
            long second = (endTime - startTime) / 1000;
            PageRecord record = new PageRecord(currentPage,second);
            pageRecords.add(record);
            try {
                executor.execute(new PageEndTask(this, context));
            } catch (Exception ignored) {
            }

        }else{
            Logger.notice(strings[0], strings[29]);
        }
    }

    /**
     * Records a page that was still open when destroyed; pageOpen is not cleared here.
     */
    public final void onPageDestroy(Context context) {
        try {
            if(null != currentPage  && pageOpen){
                endTime = System.currentTimeMillis();
                long second = (endTime - startTime) / 1000;
                PageRecord record = new PageRecord(currentPage,second);
                pageRecords.add(record);
                executor.execute(new PageDestroyTask(this, context));
            }
        } catch (Exception ignored2) {
        }
    }

    /**
     * Key and message table filled once at class load; every method looks up its keys and log
     * texts by fixed index.
     */
    static final String[] strings;
    static {
        String[] encoded = {
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", ""
        };
        String[] decodeStrings = new String[30];
        for (int i = 0; i < decodeStrings.length; i++) {
            decodeStrings[i] = decode(encoded[i]);
        }
        strings = decodeStrings;
    }

    /**
     * 按位置循环异或解密字符串
     */
    private static String decode(String encoded) {
        // Each character is XORed with a key picked by its position modulo 5, so the five keys
        // repeat along the string. The result is interned, so equal entries share one instance.
        char[] cArray = encoded.toCharArray();
        int j = 0;
        do {
            int key;
            switch (j % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 100;
                    break;
            }
            cArray[j] = (char) (key ^ cArray[j]);
            j++;
        } while (j < cArray.length);
        return new String(cArray).intern();
    }
}
