// Stand-in for PRDownloader (not served by any registry here): the start listener.
package com.downloader;

/** Called on the main thread each time a download starts or starts again. */
public interface OnStartOrResumeListener {

    void onStartOrResume();
}
