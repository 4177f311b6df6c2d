package com.evdadex.views;

import android.os.SystemClock;

/**
 * Drops a second tap within a second of the last accepted one.
 */
public class FilterDoubleClick {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime = -1;

    public static boolean filter() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
