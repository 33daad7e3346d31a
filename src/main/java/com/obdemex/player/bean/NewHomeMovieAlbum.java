package com.obdemex.player.bean;

import java.util.List;

/**
 * An album on the home page: its title, its videos and its header banner.
 */
public class NewHomeMovieAlbum {

    private long albumId;
    private String albumTitle;
    private List<HomeMovie> videoList;
    private HomeBanner banner;

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public List<HomeMovie> getVideoList() {
        return videoList;
    }

    public HomeBanner getBanner() {
        return banner;
    }
}
