/*
 * Field-less signal; DownloadedFragment deletes selected downloads on receiving it while visible.
 */
package com.obdemex.player.event;

public class DelSelectlEvent {

    public DelSelectlEvent() {
    }
}
