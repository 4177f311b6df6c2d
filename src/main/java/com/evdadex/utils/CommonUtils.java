/*
 * Static helpers that hide the soft keyboard and build an MD5 signature over a sorted parameter
 * map. Others read the screen size, convert dp and sp to pixels, and pad a view below the status
 * bar. The rest clear the cache directories and pick a storage root, preferring external storage
 * when it is mounted.
 */
package com.evdadex.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Screen, sign, cache and keyboard helpers.
 */
public class CommonUtils {

    public static void closeSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * MD5 of the parameters sorted by key, written as k=v joined by &amp;.
     */
    public static String getSign(Map<String, Object> params) {
        // A null map gives no keys, so the result is the MD5 of the empty text.
        List<String> keys = new ArrayList<>();
        if (params != null) {
            keys.addAll(params.keySet());
        }
        // Sorting makes the text independent of map order; for example, {b=2, a=1} becomes
        // "a=1&b=2".
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // A null value is written as "null" by String.valueOf.
            sb.append(key).append("=").append(String.valueOf(params.get(key)));
        }
        return md5(sb.toString());
    }

    /**
     * Returns 32 lowercase hex digits, or an empty string if hashing fails.
     */
    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte such as -1 into 255, which gives "ff"
                // rather than "ffffffff"; a one-digit value such as 0x0a is padded to "0a".
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The + 0.5f rounds to the nearest pixel; for example, 10dp at density 2.75 gives 27.5 +
        // 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so text sizes follow it.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static String formatAmount(int amount) {
        return String.valueOf(amount);
    }

    /**
     * Pads the top of the bar by the status bar height plus extra px.
     */
    public static void initAfterSetContentView(Activity activity, View view, int extra) {
        if (activity == null || view == null) {
            return;
        }
        int statusBarHeight = 0;
        // Looks up the platform dimension by name; if it is not found the id is 0, and the top
        // padding is just extra.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        // Sets the top padding rather than adding to it, so repeated calls do not stack; the other
        // three sides are kept.
        view.setPadding(view.getPaddingLeft(), statusBarHeight + extra, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void ClearAllCache(Context context) {
        // Deletes only the contents; the cache directories themselves remain.
        deleteDirContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDirContents(context.getExternalCacheDir());
        }
    }

    private static void deleteDirContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Empties a subdirectory first, because File.delete fails on a directory that is
                // not empty; failed deletes are ignored.
                deleteDirContents(file);
            }
            file.delete();
        }
    }

    public static String getRootDirPath(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Uses the app's external files directory when it is mounted and available, otherwise
            // the internal files directory.
            File file = context.getApplicationContext().getExternalFilesDir(null);
            if (file != null) {
                return file.getAbsolutePath();
            }
        }
        return context.getApplicationContext().getFilesDir().getAbsolutePath();
    }
}
