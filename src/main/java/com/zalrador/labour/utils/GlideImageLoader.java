package com.zalrador.labour.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * ImagePicker's image loader over Glide: shows a local picture file, cropped to the view.
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * width and height are the picker's cell size; Glide sizes the picture to the view itself.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Glide.with(activity) ties the load to the activity's lifecycle. DiskCacheStrategy.ALL
        // keeps both the original and the resized picture on disk.
        Glide.with(activity)
                .load(new File(path))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
