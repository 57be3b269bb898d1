package com.zalrador.labour.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalrador.labour.global.MyApplication;

/**
 * Short toasts shown through the application context, so callers need no Context of their own.
 */
public class ToastUtils {

    /**
     * May be called from any thread; the toast is always shown on the main thread. Empty text
     * shows nothing.
     */
    public static void showToast(final String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.applicationContext, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.applicationContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
