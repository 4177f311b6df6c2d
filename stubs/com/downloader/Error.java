// Stand-in for PRDownloader (not served by any registry here): why a download failed.
package com.downloader;

/** A failed download: the server answered with an error status, or the connection or file failed. */
public class Error {
    private final String message;

    Error(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
