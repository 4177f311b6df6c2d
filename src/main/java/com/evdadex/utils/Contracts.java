/*
 * Constants shared across the app: the permissions to request and the base paths for web pages.
 */
package com.evdadex.utils;

import android.Manifest;

import com.evdadex.net.HttpMethods;

/**
 * Shared constants.
 */
public class Contracts {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS
    };

    /**
     * Built once, when Contracts is initialised, from the HttpMethods.BASE_URL value at that time.
     */
    public static String DETAIL_TEXT = HttpMethods.BASE_URL + "news/page/";

    /**
     * Not final, so it can be assigned while the app runs.
     */
    public static String WECHAT_BIND_URL = "";
}
