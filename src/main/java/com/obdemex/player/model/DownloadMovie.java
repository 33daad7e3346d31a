package com.obdemex.player.model;

/**
 * A video with episodes in the download lists.
 */
public class DownloadMovie {

    private Long id;
    private long videoId;
    private String title;
    private String imgUrl;

    public DownloadMovie() {
    }

    DownloadMovie(long videoId, String title, String imgUrl) {
        this.videoId = videoId;
        this.title = title;
        this.imgUrl = imgUrl;
    }
}
