package com.obdemex.player.bean;

/**
 * A video's detail: title, cover, actors, update text, description and its default source.
 */
public class VideoDetail extends HomeMovie {

    private String actor;
    private String desc;
    private int source;
    private String downloadUrl;

    public String getActor() {
        return actor;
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
