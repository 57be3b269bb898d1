package com.zalrador.labour.activity.WuGongCircleNews.circlepicNews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The place for a post's picture grid in a circle row (layout_nine_grid). Nothing fills it; the
 * row's pictures are shown by its MultiImageView.
 */
public class NineGridTestLayout extends LinearLayout {

    public NineGridTestLayout(Context context) {
        super(context);
    }

    /**
     * The constructor with AttributeSet lets the view be declared in an XML layout.
     */
    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
