// Stand-in for the app's renamed FileDownloader fork's serial queue (liulishuo 1.7.7 FileDownloadSerialQueue plus
// the fork's getWorkingTask, contains and remove(id)); the fork is not served. Tasks are liulishuo BaseDownloadTasks.
package com.file.downloader.util;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Runs its tasks one at a time, in the order they were enqueued. */
public class FileDownloadSerialQueue {
    public static final int ID_INVALID = 0;

    private final LinkedList<BaseDownloadTask> waiting = new LinkedList<>();
    private BaseDownloadTask workingTask;
    private boolean shutdown;

    private final BaseDownloadTask.FinishListener finishListener = new BaseDownloadTask.FinishListener() {
        @Override
        public void over(BaseDownloadTask task) {
            synchronized (FileDownloadSerialQueue.this) {
                if (workingTask == task) workingTask = null;
            }
            startNext();
        }
    };

    public void enqueue(BaseDownloadTask task) {
        synchronized (this) {
            waiting.add(task);
        }
        startNext();
    }

    private void startNext() {
        BaseDownloadTask next;
        synchronized (this) {
            if (shutdown || workingTask != null || waiting.isEmpty()) return;
            next = workingTask = waiting.poll();
        }
        next.addFinishListener(finishListener);
        next.start();
    }

    public synchronized int getWorkingTaskId() {
        return workingTask == null ? ID_INVALID : workingTask.getId();
    }

    public synchronized int getWaitingTaskCount() {
        return waiting.size();
    }

    /** The task running now, or null. */
    public synchronized BaseDownloadTask getWorkingTask() {
        return workingTask;
    }

    /** True when a task with this id is running or waiting here. */
    public synchronized boolean contains(int id) {
        if (workingTask != null && workingTask.getId() == id) return true;
        for (BaseDownloadTask task : waiting) {
            if (task.getId() == id) return true;
        }
        return false;
    }

    /** Takes the waiting task with this id out of the queue; false when no such task waits here. */
    public synchronized boolean remove(int id) {
        for (BaseDownloadTask task : waiting) {
            if (task.getId() == id) return waiting.remove(task);
        }
        return false;
    }

    /** Stops the queue: pauses the running task and hands back the waiting ones. */
    public List<BaseDownloadTask> shutdown() {
        BaseDownloadTask running;
        List<BaseDownloadTask> left;
        synchronized (this) {
            shutdown = true;
            running = workingTask;
            workingTask = null;
            left = new ArrayList<>(waiting);
            waiting.clear();
        }
        if (running != null) {
            running.removeFinishListener(finishListener);
            running.pause();
        }
        return left;
    }
}
