/*
 * Formats a millisecond count as zero-padded clock text, clamps negative input to zero and drops
 * the leftover milliseconds.
 */
package com.braritia.sleep.custom;

import java.util.Locale;

/**
 * Countdown text for the timers.
 */
public class SetTimeUtil {
    /** Milliseconds as HH:mm:ss. */
    public static String convertMillis(long millis) {
        // Example: 3 725 999 ms gives 3725 s, which prints as 01:02:05. Hours are not capped at
        // 23.
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /** Milliseconds as mm:ss (minutes keep counting past 59). */
    public static String convertAMillis(long millis) {
        // Example: 3 725 000 ms gives 3725 s, which prints as 62:05.
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
