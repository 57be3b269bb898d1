// Stand-in for lzy ImagePicker's com.lzy.imagepicker.view.CropImageView (not on Maven Central).
// The app only names its crop style CropImageView.Style.RECTANGLE (ImagePicker.setStyle).
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    /**
     * The library also offers CIRCLE.
     */
    public enum Style {
        RECTANGLE
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
