package com.obdemex.player.model;

/**
 * A watched video, with the user who watched it. type and select belong to the history list
 * only: type 1 is a date header row, 2 a video row.
 */
public class HistoryMovie extends WatchedMovie {

    private String userId;

    private transient int type;
    private transient boolean select;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
