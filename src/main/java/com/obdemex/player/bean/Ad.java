package com.obdemex.player.bean;

/**
 * An ad from the server: its image, where a tap leads, and its id and type for the click report.
 */
public class Ad {

    private long id;
    private int adType;
    private String adImgUrl;
    private String adUrl;

    public long getId() {
        return id;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
