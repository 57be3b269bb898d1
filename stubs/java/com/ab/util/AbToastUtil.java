// Stand-in for AndBase's com.ab.util.AbToastUtil (not on Maven Central).
// Written from the app's calls only: showToast(Context, String).
package com.ab.util;

import android.content.Context;
import android.widget.Toast;

public class AbToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
