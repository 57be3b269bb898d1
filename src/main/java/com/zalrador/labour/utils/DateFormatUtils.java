package com.zalrador.labour.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts between millisecond times and the texts shown by CustomDatePicker.
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    /**
     * showTime adds hours and minutes, e.g. "2024-05-01 08:30" instead of "2024-05-01".
     */
    public static String long2Str(long timestamp, boolean showTime) {
        // A new SimpleDateFormat is made on each call, as one instance must not be shared between
        // threads. It uses the default time zone.
        return new SimpleDateFormat(showTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD)
                .format(new Date(timestamp));
    }

    /**
     * Returns the millisecond time of dateStr, or 0 when it does not match the pattern.
     */
    public static long str2Long(String dateStr, boolean showTime) {
        try {
            // Parsing is lenient, so "2024-13-01" reads as 2025-01-01 rather than failing.
            return new SimpleDateFormat(showTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD)
                    .parse(dateStr).getTime();
        } catch (ParseException e) {
            // 0 is the start of 1970 in UTC.
            return 0;
        }
    }
}
