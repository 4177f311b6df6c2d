// Stand-in for PRDownloader (not served by any registry here): a progress snapshot.
package com.downloader;

/** Bytes written so far and the size announced by the server. */
public class Progress {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
