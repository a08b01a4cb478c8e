// Stand-in for com.file.downloader.DownloadCallback, a class of the app's renamed FileDownloader fork (not served).
package com.file.downloader;

/** Told on the main thread when downloads start or end, and when none is left running. */
public interface DownloadCallback {
    void onTasksChanged();

    void onTasksCleared();
}
