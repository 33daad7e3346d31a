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

    public static class VideoListBean {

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
}
