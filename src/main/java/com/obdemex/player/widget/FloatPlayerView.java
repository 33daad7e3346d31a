/*
 * Builds the floating window's content: a full-size video player that starts at once, with two
 * small buttons laid over its top corners. The buttons are added after the player, so the frame
 * draws them above it. Both buttons end by tearing down the floating window through FloatWindow.
 */
package com.obdemex.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdemex.player.App;
import com.obdemex.player.model.HistoryMovie;
import com.obdemex.player.player.SwitchVideoModel;
import com.obdemex.player.player.TomatoVideoPlayer;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.util.floatUtil.FloatWindow;

import java.util.Collections;
import java.util.Map;

/**
 * The floating player: goes on with the video the screen was playing, at its speed and position.
 * "×" closes it; "⤢" closes it and opens the video's screen again.
 */
public class FloatPlayerView extends FrameLayout {

    public FloatPlayerView(Context context, final HistoryMovie movie, Map<String, String> headers, String url, float speed) {
        super(context);
        TomatoVideoPlayer player = new TomatoVideoPlayer(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // With headers, the URL goes in as a one-entry quality list labelled 高清 through the setup
        // that takes headers. Without headers, the plain URL-and-title setup is used.
        if (headers != null) {
            player.setUp(Collections.singletonList(new SwitchVideoModel("高清", url)), movie.getTitle(), headers);
        } else {
            player.setUp(url, movie.getTitle());
        }
        // The seek position and speed are set before startPlayLogic, so playback opens at the
        // saved position and rate.
        player.setSeekOnStart(movie.getLastViewTime());
        player.setSpeed(speed);
        player.startPlayLogic();
        addView(button("×", Gravity.TOP | Gravity.END, new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindow.destroy();
            }
        }));
        addView(button("⤢", Gravity.TOP | Gravity.START, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is destroyed first, and then the video's screen is opened by the
                // movie's id.
                FloatWindow.destroy();
                IntentManager.start2VideoDetailActivity(App.getContext(), movie.getVideoId());
            }
        }));
    }

    private TextView button(String text, int gravity, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        // The background is half-transparent black (alpha 0x80). The padding is in raw pixels, not
        // dp.
        button.setBackgroundColor(0x80000000);
        button.setPadding(24, 8, 24, 8);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }
}
