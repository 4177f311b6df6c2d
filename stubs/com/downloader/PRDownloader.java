// Stand-in for PRDownloader (not served by any registry here): the entry point, keeping every
// started request by id so its status can be read and a stopped download started again.
package com.downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

/** Starts downloads with OkHttp and looks them up by the id that DownloadRequest.start returned. */
public final class PRDownloader {
    private static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static OkHttpClient client;

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static Status getStatus(int id) {
        DownloadRequest request = REQUESTS.get(id);
        return request == null ? Status.UNKNOWN : request.getStatus();
    }

    /** Starts the request again if it failed, was paused or was cancelled; otherwise does nothing. */
    public static void resume(int id) {
        DownloadRequest request = REQUESTS.get(id);
        if (request != null) {
            request.restart();
        }
    }

    static int register(DownloadRequest request) {
        int id = NEXT_ID.getAndIncrement();
        REQUESTS.put(id, request);
        return id;
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
