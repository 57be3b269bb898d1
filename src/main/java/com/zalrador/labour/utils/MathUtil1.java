package com.zalrador.labour.utils;

import android.content.Context;

/**
 * Converts layout sizes given in dp to pixels.
 */
public class MathUtil1 {

    /**
     * value dp in pixels for this screen, rounded, e.g. 2 on a density-2 screen gives 4.
     */
    public static int getHeightRealValuePX(Context context, int value) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest for positive values. For example, 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (value * density + 0.5f);
    }
}
