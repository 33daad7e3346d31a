/*
 * Plain holder of a VideoDetailPlay plus the ints selectPos and downloadedJi.
 */
package com.obdemex.player.event;

import com.obdemex.player.bean.VideoDetailPlay;

public class TvVideoPlayer {
    public VideoDetailPlay play;
    public int selectPos;
    public int downloadedJi;
}
