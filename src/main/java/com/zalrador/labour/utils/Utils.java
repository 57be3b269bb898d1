package com.zalrador.labour.utils;

import android.app.Activity;

/**
 * Screen measures needed by full-screen views.
 */
public class Utils {

    /**
     * Height of the status bar in pixels, read from the system dimension; 0 when the system has
     * none.
     */
    public static int calcStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
