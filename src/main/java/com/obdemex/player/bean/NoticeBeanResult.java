package com.obdemex.player.bean;

import java.util.List;

/**
 * The notice row of a list: all its notices in one item.
 */
public class NoticeBeanResult {

    private List<NoticeBean> noticeBeans;

    public List<NoticeBean> getNoticeBeans() {
        return noticeBeans;
    }

    public void setNoticeBeans(List<NoticeBean> noticeBeans) {
        this.noticeBeans = noticeBeans;
    }
}
