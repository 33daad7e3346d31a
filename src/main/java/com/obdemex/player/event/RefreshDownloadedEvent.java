/*
 * Field-less signal that makes DownloadedFragment reload downloaded records and mark a regroup as
 * pending.
 */
package com.obdemex.player.event;

public class RefreshDownloadedEvent {

    public RefreshDownloadedEvent() {
    }
}
