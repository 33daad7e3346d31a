/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.IjkPlayerManager (not served):
 * ijkplayer is a native player, so this kernel hands on to MediaPlayer through
 * SystemPlayerManager, carrying its "user_agent" format option as the User-Agent header.
 */
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerManager extends SystemPlayerManager {

    @Override
    public MediaPlayer createPlayer(Context context, String url, Map<String, String> headers,
                                    List<VideoOptionModel> options) throws IOException {
        Map<String, String> all = headers == null ? new HashMap<>() : new HashMap<>(headers);
        for (VideoOptionModel option : options) {
            if (option.getCategory() == IjkMediaPlayer.OPT_CATEGORY_FORMAT && "user_agent".equals(option.getName())) {
                all.put("User-Agent", option.getValue());
            }
        }
        return super.createPlayer(context, url, all, options);
    }
}
