// Stand-in for AutoLayout's com.zhy.autolayout.utils.AutoUtils (not on Maven Central). Written
// from the app's call: autoSize(View). AutoLayout scales sizes from a design size declared in the
// manifest; this app declares none, so the view keeps the sizes its layout gives it.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void autoSize(View view) {
    }
}
