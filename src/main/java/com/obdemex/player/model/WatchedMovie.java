/*
 * Holds the shared fields of a watched or liked video record as plain properties: the video's id,
 * title and image, the last episode, play URL and source, and two times. Each setter stores what
 * it is given without checks, so any string may be null.
 */
package com.obdemex.player.model;

/**
 * A video the user watched (or likes), with where the user was in it: episode, source, position,
 * and when.
 */
public abstract class WatchedMovie {

    /**
     * A boxed Long, so it can be null; the other numeric fields are primitives and read 0 until
     * set.
     */
    private Long id;
    private String videoId;
    private String title;
    private String imgUrl;
    private String viewTime;
    private int lastViewJi;
    private String lastPlayUrl;
    private int source;
    /**
     * lastViewTime and totalTime are two separate longs, and nothing here relates one to the
     * other.
     */
    private long lastViewTime;
    private long totalTime;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getViewTime() {
        return viewTime;
    }

    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }

    public int getLastViewJi() {
        return lastViewJi;
    }

    public void setLastViewJi(int lastViewJi) {
        this.lastViewJi = lastViewJi;
    }

    public String getLastPlayUrl() {
        return lastPlayUrl;
    }

    public void setLastPlayUrl(String lastPlayUrl) {
        this.lastPlayUrl = lastPlayUrl;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getLastViewTime() {
        return lastViewTime;
    }

    public void setLastViewTime(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
