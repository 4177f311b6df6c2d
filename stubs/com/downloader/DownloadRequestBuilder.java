// Stand-in for PRDownloader (not served by any registry here): the builder returned by
// PRDownloader.download.
package com.downloader;

/** Builds a DownloadRequest for one URL and target file. */
public class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
