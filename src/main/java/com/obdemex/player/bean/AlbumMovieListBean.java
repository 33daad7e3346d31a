package com.obdemex.player.bean;

import java.util.ArrayList;

/**
 * An album's page: its title and all its videos.
 */
public class AlbumMovieListBean {

    private String albumTitle;
    private ArrayList<VideoListBean> videoList;

    public String getAlbumTitle() {
        return albumTitle;
    }

    public ArrayList<VideoListBean> getVideoList() {
        return videoList;
    }

    /**
     * A video of the list.
     */
    public static class VideoListBean extends HomeMovie {
    }
}
