/*
 * Plain holder with the same three public fields as TvVideoPlayer.
 */
package com.obdemex.player.event;

import com.obdemex.player.bean.VideoDetailPlay;

public class VideoPlayEvent1 {
    public VideoDetailPlay play;
    public int selectPos;
    public int downloadedJi;
}
