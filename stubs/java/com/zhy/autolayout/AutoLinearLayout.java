// Stand-in for AutoLayout's com.zhy.autolayout.AutoLinearLayout (not on Maven Central). The app
// uses it only as a view type in fragment_first_page_new; it is a plain LinearLayout.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Children keep their given sizes; AutoLayout's class rescales them to the screen.
 */
public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
