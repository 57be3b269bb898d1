package com.zalrador.labour.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the server's date texts and shows them in another format.
 */
public class DateUtil {

    /**
     * Patterns tried in order on a date text, from the longest to the shortest.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * Parses a date text; an all-digit text is taken as milliseconds. Returns null when nothing
     * fits.
     */
    public static Date parse(String strDate) {
        if (strDate == null || strDate.trim().length() == 0) {
            return null;
        }
        strDate = strDate.trim();
        // An all-digit text is read as milliseconds, e.g. "1714550400000". Digits beyond the range
        // of a long throw NumberFormatException.
        if (strDate.matches("\\d+")) {
            return new Date(Long.parseLong(strDate));
        }
        // The longest pattern is tried first. parse(String) accepts a text that only begins with a
        // match, so "yyyy-MM-dd" would read "2024-05-01 08:30" and drop the time.
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern).parse(strDate);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * Shows strDate in the given format, e.g. "2024-05-01 08:30:00" with "yyyy.MM.dd" gives
     * "2024.05.01". A text that cannot be read is returned unchanged.
     */
    public static String getStringByFormat(String strDate, String format) {
        Date date = parse(strDate);
        if (date == null) {
            return strDate;
        }
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * Whole hours from strDate until now. A text that cannot be read counts as long ago
     * (Integer.MAX_VALUE), so it is never taken for a new entry.
     */
    public static int getOffectHour(String strDate) {
        Date date = parse(strDate);
        if (date == null) {
            return Integer.MAX_VALUE;
        }
        // The division truncates: 90 minutes ago gives 1. A time in the future gives a negative
        // count.
        return (int) ((System.currentTimeMillis() - date.getTime()) / (60 * 60 * 1000L));
    }
}
