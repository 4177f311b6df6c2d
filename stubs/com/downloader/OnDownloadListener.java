// Stand-in for PRDownloader (not served by any registry here): the end-of-download listener.
package com.downloader;

/** Called on the main thread when a download completes or fails. */
public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
