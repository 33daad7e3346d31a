/*
 * Forwards Aria's task callbacks to the fragment passed to setListener. setListener must be called
 * before any callback, because the field starts null. A failed task is reported as onTaskStop, so
 * its row is simply redrawn.
 */
package com.obdemex.player.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * Aria's listener for DownloadingFragment, written the way its annotation processor writes one.
 */
public final class DownloadingFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private DownloadingFragment fragment;

    public void onTaskRunning(DownloadTask task) {
        fragment.onTaskRunning(task);
    }

    public void onTaskStop(DownloadTask task) {
        fragment.onTaskStop(task);
    }

    public void onTaskFail(DownloadTask task, Exception e) {
        fragment.onTaskStop(task);
    }

    public void onTaskComplete(DownloadTask task) {
        fragment.onTaskComplete(task);
    }

    public void setListener(Object obj) {
        fragment = (DownloadingFragment) obj;
    }
}
