// Stand-in for the JPush/JCore SDK's logger (not on Maven Central), the one logger that the copied SDK files
// call as cn.jiguang.log.Logger, cn.jiguang.logging.Logger and cn.jpush.android.util.Logger; those callers
// import this one. Written from their calls only: each method writes to android.util.Log at its level.
package cn.jiguang.log;

import android.util.Log;

public class Logger {

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void dump(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable e) {
        Log.d(tag, String.valueOf(msg), e);
    }

    public static void debugInternal(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debugInternal(String tag, String msg, Throwable e) {
        Log.d(tag, String.valueOf(msg), e);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void infoInternal(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void infoWithThrowable(String tag, String msg, Throwable e) {
        Log.i(tag, String.valueOf(msg), e);
    }

    public static void notice(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable e) {
        Log.w(tag, String.valueOf(msg), e);
    }

    public static void warnInternal(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void errorInternal(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
