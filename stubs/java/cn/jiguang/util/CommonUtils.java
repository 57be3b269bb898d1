// Stand-in for the JPush/JCore SDK's cn.jiguang.util.CommonUtils (not on Maven Central).
// Written from the calls of SessionManager, ReportCache, CrashHandler, AesCipher and PageStatsManager only.
// Local work done for real: MD5 hex digests, Base64, device and network facts, preferences, broadcasts.
package cn.jiguang.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import cn.jiguang.log.Logger;

import java.security.MessageDigest;

public class CommonUtils {
    private static final String TAG = "CommonUtils";
    private static final String PREFS = "cn.jiguang.util";
    private static final String KEY_DEVICE_ID = "device_id";

    // MD5 of the UTF-8 bytes as lower-case hex; null for null
    public static String digest(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String hash(String text) {
        return digest(text);
    }

    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImsi(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    // the active network's type name, null with none
    public static String getNetworkInfo(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? null : info.getTypeName();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    // "a.b.c" as a*10000 + b*100 + c; 0 when it is no version
    public static int parseVersion(String version) {
        int value = 0;
        try {
            for (String part : version.split("\\.")) {
                value = value * 100 + Integer.parseInt(part.trim());
            }
        } catch (Exception e) {
            return 0;
        }
        return value;
    }

    public static void saveSetting(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    // the device id that the push registration gave; getClientId reads it back
    public static void saveValue(Context context, String deviceId) {
        saveSetting(context, PREFS, KEY_DEVICE_ID, deviceId);
    }

    public static String getClientId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DEVICE_ID, null);
    }

    public static void sendAction(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }

    public static void showMessage(Context context, String message, int id) {
        Logger.warn(TAG, message);
    }
}
