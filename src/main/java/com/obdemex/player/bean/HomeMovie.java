package com.obdemex.player.bean;

import java.io.Serializable;

/**
 * A video in a list: cover, title and the update text ("更新至N集").
 */
public class HomeMovie implements Serializable {

    private long videoId;
    private String title;
    private String imgUrl;
    private String updateText;

    public long getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUpdateText() {
        return updateText;
    }
}
