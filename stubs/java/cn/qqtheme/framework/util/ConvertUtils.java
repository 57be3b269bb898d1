// Stand-in for AndroidPicker's cn.qqtheme.framework.util.ConvertUtils (not on Maven Central).
// Written from the app's call: toPx(Context, float), dp to pixels.
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {

    public static int toPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
