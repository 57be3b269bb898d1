// Stand-in for AndBase's com.ab.image.AbImageLoader (not on Maven Central).
// Written from the app's calls only: getInstance(Context) and
// display(ImageView, String, int, int, boolean). The picture is fetched for real with
// java.net.HttpURLConnection on a background thread and set on the main thread.
package com.ab.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AbImageLoader {

    private static AbImageLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AbImageLoader");
            t.setDaemon(true);
            return t;
        }
    });

    private AbImageLoader() {
    }

    public static synchronized AbImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AbImageLoader();
        }
        return instance;
    }

    /**
     * Loads url into imageView. A width or height of 0 or less keeps the picture's own size;
     * otherwise it is scaled to that size. The callers give no sign of what the last argument
     * selects, so it changes nothing here. On any failure the view is left as it was.
     */
    public void display(final ImageView imageView, final String url, final int width, final int height,
                        boolean flag) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = conn.getInputStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    }
                } catch (Exception e) {
                    bitmap = null;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                if (bitmap != null && width > 0 && height > 0) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }
}
