/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.SystemPlayerManager (not served):
 * the kernel on android.media.MediaPlayer. The other kernels hand on to it.
 */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class SystemPlayerManager {

    /** A media player with the source set, not yet prepared. Kernel options do not apply here. */
    public MediaPlayer createPlayer(Context context, String url, Map<String, String> headers,
                                    List<VideoOptionModel> options) throws IOException {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(context, Uri.parse(url), headers);
        return mediaPlayer;
    }
}
