package com.zalrador.labour.ShouXieSign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view that shows a drawn signature; a plain ImageView.
 */
public class MyImageView extends ImageView {

    /**
     * All three constructors only pass through, so the view acts as a plain ImageView whether
     * built in code or from a layout.
     */
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
