package com.obdemex.player.bean;

/**
 * A banner: type 0 opens the video videoId, 1 the web page url in the app, 2 url in the browser,
 * 3 the album videoId.
 */
public class HomeBanner {

    private String title;
    private String img;
    private int type;
    private String url;
    private String videoId;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }
}
