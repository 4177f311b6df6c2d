/*
 * Format checks for user input.
 */
package com.evdadex.utils;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class Validator {
    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more, so "13800000000" matches and
     * "12000000000" does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
