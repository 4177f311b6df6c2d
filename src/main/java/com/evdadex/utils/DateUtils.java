/*
 * Turns epoch milliseconds into a readable date and time.
 */
package com.evdadex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtils {

    public static String getTimeOfYMDHMS(long millis) {
        // Creates a new formatter on each call because SimpleDateFormat is not thread-safe; it
        // uses the default time zone and a 24-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date(millis));
    }
}
