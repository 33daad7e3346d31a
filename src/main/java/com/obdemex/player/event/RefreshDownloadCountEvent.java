/*
 * Field-less event type; it carries no data, only its class identity.
 */
package com.obdemex.player.event;

/**
 * 刷新下载数
 */
public class RefreshDownloadCountEvent {

    public RefreshDownloadCountEvent() {
    }
}
