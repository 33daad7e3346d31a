package com.obdemex.player.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One episode to download, as the episode picker hands it to DownloadService: the video, the
 * episode and its index, the resolved URL and the headers to fetch it with (may be null).
 */
public class DownloadInfo implements Serializable {

    private final VideoDetail movie;
    private final VideoDetailPlay videoDetailPlayItem;
    private final int selectPosition;
    private final String realPlayUrl;
    private final HashMap<String, String> headers;

    public DownloadInfo(VideoDetail movie, VideoDetailPlay play, int position, String realPlayUrl, HashMap<String, String> headers) {
        this.movie = movie;
        this.videoDetailPlayItem = play;
        this.selectPosition = position;
        this.realPlayUrl = realPlayUrl;
        this.headers = headers;
    }

    public VideoDetail getMovie() {
        return movie;
    }

    public VideoDetailPlay getVideoDetailPlayItem() {
        return videoDetailPlayItem;
    }

    /** The episode's index, zero based. */
    public int getSelectPosition() {
        return selectPosition;
    }

    /** The episode's index in the file name. */
    public int getSelectDownloadPos() {
        return selectPosition;
    }

    public String getPlayUrl() {
        return videoDetailPlayItem.getPlayUrl();
    }

    public String getRealPlayUrl() {
        return realPlayUrl;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    /** Whether the m3u8 is encrypted is not known yet; the service records it when the task starts. */
    public int getIsKeyMovie() {
        return 0;
    }
}
