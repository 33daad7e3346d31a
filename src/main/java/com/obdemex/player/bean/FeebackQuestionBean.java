/*
 * Holds a question's id and title, fixed at construction, plus a mutable tick flag that setSelect
 * changes.
 */
package com.obdemex.player.bean;

/**
 * A feedback question the user can tick.
 */
public class FeebackQuestionBean {

    private final int id;
    private final String title;
    private boolean select;

    public FeebackQuestionBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
