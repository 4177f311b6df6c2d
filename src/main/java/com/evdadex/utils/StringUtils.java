/*
 * Null-safe string checks and conversion.
 */
package com.evdadex.utils;

/**
 * String helpers.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String nullStrToEmpty(Object obj) {
        // Null gives "", and anything else gives String.valueOf, so 5 gives "5".
        return obj == null ? "" : String.valueOf(obj);
    }
}
