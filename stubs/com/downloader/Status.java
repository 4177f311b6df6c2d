// Stand-in for PRDownloader (not served by any registry here): the states of a download.
package com.downloader;

/** State of a download request, UNKNOWN for an id that was never started. */
public enum Status {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
