/*
 * Forwards Aria's m3u8 segment failure callback to DownloadService.onPeerFail. setListener must
 * supply the service before the first callback arrives.
 */
package com.obdemex.player.activity;

import com.arialyy.aria.core.scheduler.AptM3U8PeerTaskListener;

public final class DownloadService$$M3U8PeerListenerProxy extends AptM3U8PeerTaskListener {
    private DownloadService service;

    public void onPeerFail(String url, String filePath, int index) {
        service.onPeerFail(url, filePath, index);
    }

    public void setListener(Object obj) {
        service = (DownloadService) obj;
    }
}
