// Stand-in for PRDownloader (not served by any registry here): one download, fetched with OkHttp on
// a background thread into dirPath/fileName, its listeners called on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A download of one URL into dirPath/fileName (dirPath is created, an existing file is replaced).
 * Progress is reported at most every 100 ms and at the end, and only when the server sent a
 * Content-Length. A failure marks the request FAILED and calls onError.
 */
public class DownloadRequest {
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnProgressListener onProgressListener;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnDownloadListener onDownloadListener;
    private volatile Status status = Status.UNKNOWN;
    private int id;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    /** Starts the download once and returns its id for PRDownloader.getStatus and resume. */
    public synchronized int start(OnDownloadListener listener) {
        if (id != 0) {
            return id;
        }
        onDownloadListener = listener;
        id = PRDownloader.register(this);
        launch();
        return id;
    }

    Status getStatus() {
        return status;
    }

    synchronized void restart() {
        // Nothing in this stub sets PAUSED or CANCELLED, since it has no pause or cancel, unlike
        // PRDownloader, which offers both by id; so here only a FAILED download is launched again.
        if (status == Status.FAILED || status == Status.PAUSED || status == Status.CANCELLED) {
            launch();
        }
    }

    private void launch() {
        status = Status.QUEUED;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "PRDownloader-" + id);
        thread.setDaemon(true);
        thread.start();
    }

    private void download() {
        status = Status.RUNNING;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            fail(new Error("cannot create " + dirPath));
            return;
        }
        Response response = null;
        try {
            response = PRDownloader.client().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                fail(new Error("HTTP " + response.code() + " " + response.message()));
                return;
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            long current = 0;
            long lastReport = 0;
            byte[] buffer = new byte[8192];
            InputStream in = body.byteStream();
            // FileOutputStream truncates the file, so a restarted download here begins again from
            // byte zero, while PRDownloader continues from the bytes already saved.
            OutputStream out = new FileOutputStream(new File(dir, fileName));
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        reportProgress(current, total);
                    }
                }
            } finally {
                out.close();
            }
            reportProgress(current, total);
            status = Status.COMPLETED;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadComplete();
                    }
                }
            });
        } catch (IOException | RuntimeException e) {
            fail(new Error(String.valueOf(e.getMessage())));
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private void reportProgress(long current, long total) {
        if (total <= 0 || onProgressListener == null) {
            return;
        }
        final Progress progress = new Progress(current, total);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
            }
        });
    }

    private void fail(final Error error) {
        status = Status.FAILED;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onError(error);
                }
            }
        });
    }
}
