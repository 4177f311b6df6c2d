/*
 * Reads package and manifest details, builds a stable device id and a device description, and
 * guesses whether the app runs in an emulator. It also checks whether another package is installed
 * and launches the system installer for an APK file. A few of the methods fall back to
 * App.getContext() or a stored random id when the platform gives nothing.
 */
package com.evdadex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.evdadex.base.App;

import java.io.File;
import java.util.UUID;

/**
 * Package, device and install helpers.
 */
public class PackageUtils {
    /**
     * The private preference file that keeps the generated fallback id.
     */
    private static final String DEVICE_PREFS = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";

    public static int getVersionCode(Context context) {
        if (context == null) {
            // With a null context, it reads from the application context instead.
            context = App.getContext();
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns 0 when the package lookup fails.
            return 0;
        }
    }

    public static String getChannelData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                if (value != null) {
                    // Non-string meta-data, such as a number 100, is returned as the text "100"; a
                    // missing key or failed lookup gives "".
                    return String.valueOf(value);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * ANDROID_ID, or a random id kept in preferences when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
        id = sp.getString(KEY_DEVICE_ID, "");
        if (StringUtils.isEmpty(id)) {
            // Generated once and persisted, so later calls return the same id until the app's data
            // is cleared; apply() writes it asynchronously.
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }

    public static String getDeviceData(Context context) {
        // The brand, model and OS release joined with spaces after "Android".
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static boolean isEmulator(Context context) {
        // A heuristic that returns true when any build property matches a common emulator value; a
        // device that matches none of them reads as real.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    public static boolean isAvilible(Context context, String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Throws when the package is not found, which the catch turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void installAPK(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.evdadex.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
