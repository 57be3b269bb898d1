// Stand-in for lzy ImagePicker's com.lzy.imagepicker.loader.ImageLoader (not on Maven Central).
// The app's GlideImageLoader implements it; the picker screens call displayImage to show a file.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
