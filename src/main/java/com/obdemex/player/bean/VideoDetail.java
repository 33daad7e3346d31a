package com.obdemex.player.bean;

import java.io.Serializable;

/**
 * A video's detail: title, cover, actors, update text, description and its default source.
 */
public class VideoDetail implements Serializable {

    private long videoId;
    private String title;
    private String imgUrl;
    private String actor;
    private String updateText;
    private String desc;
    private int source;
    private String downloadUrl;

    public long getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getActor() {
        return actor;
    }

    public String getUpdateText() {
        return updateText;
    }

    public String getDesc() {
        return desc;
    }

    public int getSource() {
        return source;
    }

    /** The download log prints it; the server sends none, each episode's URL is in DownloadInfo. */
    public String getDownloadUrl() {
        return downloadUrl;
    }
}
