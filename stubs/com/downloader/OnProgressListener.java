// Stand-in for PRDownloader (not served by any registry here): the progress listener.
package com.downloader;

/** Called on the main thread as bytes arrive, only when the server announced the size. */
public interface OnProgressListener {

    void onProgress(Progress progress);
}
