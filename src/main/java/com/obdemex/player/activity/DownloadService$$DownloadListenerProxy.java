/*
 * Forwards Aria's normal download task callbacks for start, running, complete and fail to the
 * matching DownloadService methods. setListener must run before any callback arrives, because
 * every forward dereferences the service field.
 */
package com.obdemex.player.activity;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownloadService$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private DownloadService service;

    public void onTaskStart(DownloadTask task) {
        service.onTaskStart(task);
    }

    public void onTaskComplete(DownloadTask task) {
        service.taskComplete(task);
    }

    public void onTaskRunning(DownloadTask task) {
        service.running(task);
    }

    public void onTaskFail(DownloadTask task, Exception e) {
        service.taskFail(task, e);
    }

    public void setListener(Object obj) {
        service = (DownloadService) obj;
    }
}
