// Stand-in for CompressHelper's com.nanchen.compresshelper.StringUtil (not on Maven Central).
// Written from the app's calls: isEmpty with a String, and once with a CharSequence.
package com.nanchen.compresshelper;

public class StringUtil {

    public static boolean isEmpty(CharSequence input) {
        return input == null || input.length() == 0;
    }
}
