// Stand-in for JPush's public cn.jpush.android.api.JPushInterface (not on Maven Central). Written
// from the app's calls: init, setAlias, setAliasAndTags, stopPush, resumePush, clearAllNotifications,
// clearLocalNotifications. The push service can't be reached here, so setting an alias calls
// back, on the main thread, with the SDK's time-out code 6002; stopPush/resumePush keep a local
// flag, and the clear calls remove this app's notifications.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static final int ERROR_CODE_TIMEOUT = 6002;

    private static boolean pushStopped;
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(ERROR_CODE_TIMEOUT, alias, tags);
            }
        });
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    public static void clearLocalNotifications(Context context) {
    }
}
