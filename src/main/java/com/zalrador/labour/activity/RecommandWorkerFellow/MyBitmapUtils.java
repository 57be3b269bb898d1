package com.zalrador.labour.activity.RecommandWorkerFellow;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads pictures from the network into image views, cached in memory and on disk (through Glide).
 */
public class MyBitmapUtils {

    private final Context context;

    public MyBitmapUtils(Context context) {
        this.context = context;
    }

    /**
     * Caches both the downloaded original and the resized image on disk, so showing the same url
     * again skips the network.
     */
    public void display(ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
