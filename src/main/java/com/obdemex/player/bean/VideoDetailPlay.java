package com.obdemex.player.bean;

import java.io.Serializable;

/**
 * One episode of a source: its play URL and source number (which decides how the URL is
 * resolved), and the list flags selected and download (1 when it is in the download list).
 */
public class VideoDetailPlay implements Serializable {

    private String title;
    private String playUrl;
    private int source;
    private String baseHost;
    private int selected;
    private int download;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getSource() {
        return source;
    }

    public String getBaseHost() {
        return baseHost;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }
}
