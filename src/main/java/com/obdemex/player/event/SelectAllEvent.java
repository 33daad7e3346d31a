/*
 * Carries a select-all flag that DownloadedFragment writes into every loaded record.
 */
package com.obdemex.player.event;

public class SelectAllEvent {
    public boolean isSelectAll;

    public SelectAllEvent(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
    }
}
