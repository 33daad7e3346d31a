/*
 * Carries the edit-mode flag, which DownloadedFragment forwards to its adapter.
 */
package com.obdemex.player.event;

/**
 * 编辑模式
 */
public class EditModeEvent {
    public boolean isShow;

    public EditModeEvent() {
    }
    public EditModeEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
