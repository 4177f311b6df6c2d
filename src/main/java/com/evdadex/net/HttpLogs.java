/*
 * Builds an OkHttp logging interceptor that sends each log line to Log.d under the tag HttpLogs.
 */
package com.evdadex.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs every request and reply, bodies included, to the Android log.
 */
public class HttpLogs {
    private static final String TAG = "HttpLogs";

    public static HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d(TAG, message);
            }
        });
        // BODY level writes the request and reply lines, their headers and the full bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }
}
