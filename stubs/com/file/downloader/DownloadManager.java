// Stand-in for com.file.downloader.DownloadManager, a class of the app's renamed FileDownloader fork (not served).
// It hands on to liulishuo FileDownloader 1.7.7 for state, and watches its tasks through FileDownloadMonitor.
package com.file.downloader;

import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager implements FileDownloadMonitor.IMonitor {
    private static DownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DownloadCallback> callbacks = new ArrayList<>();
    private int runningTasks;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
            FileDownloadMonitor.setGlobalMonitor(instance);
        }
        return instance;
    }

    /** The FileDownloadStatus of the download with this id and target path. */
    public int getDownloadStatus(int id, String path) {
        return FileDownloader.getImpl().getStatus(id, path);
    }

    public long getSoFar(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public long getTotal(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public synchronized void addCallback(DownloadCallback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public synchronized void removeCallback(DownloadCallback callback) {
        callbacks.remove(callback);
    }

    private void notifyCallbacks(final boolean cleared) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<DownloadCallback> copy;
                synchronized (DownloadManager.this) {
                    copy = new ArrayList<>(callbacks);
                }
                for (DownloadCallback callback : copy) {
                    callback.onTasksChanged();
                    if (cleared) callback.onTasksCleared();
                }
            }
        });
    }

    @Override
    public void onRequestStart(int count, boolean serial, FileDownloadListener lis) {
    }

    @Override
    public void onRequestStart(BaseDownloadTask task) {
    }

    @Override
    public void onTaskBegin(BaseDownloadTask task) {
        synchronized (this) {
            runningTasks++;
        }
        notifyCallbacks(false);
    }

    @Override
    public void onTaskStarted(BaseDownloadTask task) {
    }

    @Override
    public void onTaskOver(BaseDownloadTask task) {
        boolean cleared;
        synchronized (this) {
            runningTasks = Math.max(0, runningTasks - 1);
            cleared = runningTasks == 0;
        }
        notifyCallbacks(cleared);
    }
}
