/*
 * Drives a chosen DLNA renderer from the phone. onCreate reads the device picked on the previous
 * screen, casts the current episode and starts a one-second poll. Every button and the poll go
 * through send, which queues a command on one worker thread, then reads the renderer's state and
 * position and hands them to show on the main thread. The playing flag that show sets decides
 * whether the play button pauses or plays, so it follows the last reading only. The episode's url
 * and index live in fields, so a change of TV or episode carries them along.
 */
package com.obdemex.player.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdemex.player.R;
import com.obdemex.player.bean.TvVideoDetailPlay;
import com.obdemex.player.bean.VideoDetailPlay;
import com.obdemex.player.cyberlink.engine.DLNAContainer;
import com.obdemex.player.cyberlink.engine.Device;
import com.obdemex.player.cyberlink.service.DLNAService;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.widget.MarqueeTextviewNofocus;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * The remote control for the TV chosen on SearchTVActivity02: plays the video (extras url, title,
 * source, index) on it, shows its state and position, and sends play/pause, volume, seek, episode
 * and stop commands. Commands run in order on one thread; each reads the TV's state back.
 */
public class ControlActivity extends BaseActivity {

    /**
     * Step of one seek press, in the unit that getPosition reports and seek takes; results are
     * clamped to 0 and to the duration.
     */
    private static final int SEEK_STEP = 15;
    /**
     * Volume change per press, clamped to 0..100: from 95 a press up gives 100, not 105.
     */
    private static final int VOLUME_STEP = 10;
    /**
     * Milliseconds between state reads while the screen is open.
     */
    private static final long POLL_INTERVAL = 1000;

    // Bound by ControlActivity_ViewBinding.
    ImageView ivLeft;
    TextView tvTitle;
    RelativeLayout layoutHeader;
    TextView tvState;
    MarqueeTextviewNofocus tvMovieName;
    TextView tvTime;
    RelativeLayout layoutCenter;
    ImageView ivScreenTvPlay;
    TextView currentTime;
    TextView totalTime;
    SeekBar seekBar;
    RelativeLayout rlLeft;
    LinearLayout llScreenQuit;

    private interface Command {
        void run() throws IOException;
    }

    /**
     * A single thread keeps commands in the order pressed, so a seek never overtakes the setUri
     * and play that cast queued before it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The poll sends an empty command, so it only triggers the state read in send, and reschedules
     * itself until onDestroy removes it.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            send(() -> {
            });
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };
    private Device device;
    private String url;
    private String title;
    private int index;
    private boolean playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control);
        ButterKnife.bind(this);
        // SearchTVActivity02 stores the picked device in the container before it starts this
        // screen.
        device = DLNAContainer.getInstance().getSelectedDevice();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        index = getIntent().getIntExtra("index", 0);
        tvTitle.setText(device.name);
        cast();
        // The first poll comes one interval after cast has been queued.
        handler.postDelayed(poll, POLL_INTERVAL);
    }

    @Override
    protected void onDestroy() {
        // The poll is removed first so it cannot post to the executor after shutdown; shutdown
        // still runs commands already queued, such as the stop from the quit button.
        handler.removeCallbacks(poll);
        executor.shutdown();
        super.onDestroy();
    }

    /** Loads the current episode on the TV and plays it. */
    private void cast() {
        tvMovieName.setText(title);
        tvState.setText("正在连接");
        // Copied to a local so the queued command casts this url even if an episode pick changes
        // the field before the command runs.
        String url = this.url;
        send(() -> {
            device.setUri(url, title);
            device.play();
        });
    }

    /** Runs a command on the TV, then shows the state the TV reports. */
    private void send(Command command) {
        executor.execute(() -> {
            try {
                command.run();
                String state = device.getState();
                int[] position = device.getPosition();
                // getPosition gives position then duration; both are read on the worker thread
                // before the result moves to the UI thread.
                runOnUiThread(() -> show(state, position[0], position[1]));
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> tvState.setText("投屏失败"));
            }
        });
    }

    private void show(String state, int position, int duration) {
        // Any state other than these three, such as a transitioning one, shows the connecting
        // text.
        playing = "PLAYING".equals(state);
        if (playing) {
            tvState.setText("正在投屏");
        } else if ("PAUSED_PLAYBACK".equals(state)) {
            tvState.setText("暂停");
        } else if ("STOPPED".equals(state)) {
            tvState.setText("已停止");
        } else {
            tvState.setText("正在连接");
        }
        ivScreenTvPlay.setImageResource(playing ? R.drawable.my_click_pause_selector : R.drawable.my_click_play_selector);
        currentTime.setText(Device.time(position));
        totalTime.setText(Device.time(duration));
        tvTime.setText(Device.time(position) + " / " + Device.time(duration));
        // Max is set before progress so the progress is not clamped to an older, smaller max.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
    }

    void onClickLeftFinish() {
        finish();
    }

    void onClickFinish() {
        finish();
    }

    void onClickPlayOrPause() {
        // Chooses by the last reading, which can be up to one poll interval old.
        if (playing) {
            send(device::pause);
        } else {
            send(device::play);
        }
    }

    void onClickUpVoice() {
        // The volume is read inside the command on the worker thread, so presses build on each
        // other: from 50, two presses give 60 and then 70.
        send(() -> device.setVolume(Math.min(100, device.getVolume() + VOLUME_STEP)));
    }

    void onClickDownVoice() {
        send(() -> device.setVolume(Math.max(0, device.getVolume() - VOLUME_STEP)));
    }

    void onClickPlayGo() {
        // The position is read fresh; at 100 of 110 a forward step seeks to min(110, 115) = 110.
        send(() -> {
            int[] position = device.getPosition();
            device.seek(Math.min(position[1], position[0] + SEEK_STEP));
        });
    }

    void onClickPlayBack() {
        // At 10 a back step seeks to max(0, -5) = 0.
        send(() -> device.seek(Math.max(0, device.getPosition()[0] - SEEK_STEP)));
    }

    /** Stops the video on the TV and leaves. */
    void onClickToQquit() {
        // stop is queued before finish; the shutdown in onDestroy still lets it run.
        send(device::stop);
        finish();
    }

    /** Searches again and lets the user pick another TV for the same episode. */
    void onClickChangeDevice() {
        // The search service starts again because SearchTVActivity02 stops it when it closes.
        startService(new Intent(this, DLNAService.class));
        IntentManager.start2SearchTVActivity02(this, url, title, getIntent().getStringExtra("source"), index);
        finish();
    }

    /** Picks another episode of the list the detail screen posted, and plays it on the TV. */
    void onClickSelectVideo() {
        // The sticky list stays in place after it is read, so every pick dialog shows the same
        // episodes.
        TvVideoDetailPlay tvVideoDetailPlay = EventBus.getDefault().getStickyEvent(TvVideoDetailPlay.class);
        if (tvVideoDetailPlay == null || tvVideoDetailPlay.getPlays() == null || tvVideoDetailPlay.getPlays().isEmpty()) {
            showToast("没有可选的剧集");
            return;
        }
        List<VideoDetailPlay> plays = tvVideoDetailPlay.getPlays();
        String[] names = new String[plays.size()];
        for (int i = 0; i < names.length; i++) {
            // As on the detail screen: the episode's title, or its number when it has none.
            names[i] = TextUtils.isEmpty(plays.get(i).getTitle()) ? String.valueOf(i + 1) : plays.get(i).getTitle();
        }
        new AlertDialog.Builder(this).setTitle("选集").setSingleChoiceItems(names, index, (dialog, which) -> {
            dialog.dismiss();
            // index and url are updated before cast, so later picks and a change of TV use the new
            // episode.
            index = which;
            url = plays.get(which).getPlayUrl();
            cast();
        }).show();
    }
}
