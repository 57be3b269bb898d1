package com.zalrador.labour.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * String checks and the date text used by the date pickers.
 */
public class StrUtil {

    /**
     * Eleven digits starting with 1, e.g. "13800000000"; spaces or a country prefix fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /**
     * Null and "" count as empty; whitespace does not, so callers trim first where they need to.
     */
    public static boolean isEmpty(String str) {
        // " " is not empty here.
        return str == null || str.length() == 0;
    }

    public static boolean isMobileNo(String mobile) {
        // Null is not a mobile number.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * Formats a millisecond time as yyyy-MM-dd, e.g. "2024-05-01".
     */
    public static String getStringDate(long time) {
        // Uses the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(time));
    }
}
