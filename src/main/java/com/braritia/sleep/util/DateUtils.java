/*
 * Formats a Date with a pattern chosen by the caller in the device's default locale, and returns
 * an empty string for null.
 */
package com.braritia.sleep.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtils {
    /** The date in the given pattern, or "" for no date. */
    public static String date2Str(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe to
        // share.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
