/*
 * Drives TomatoVideoPlayer inside a Robolectric activity, with Robolectric's ShadowMediaPlayer
 * playing the sources and the main looper's clock serving as playback time. setUp registers two
 * sources with fixed durations, puts a fresh player in an activity and records each host callback
 * by method name through a dynamic proxy. Each test starts playback with play, moves time with
 * idle or idleMainLooper, and checks labels, visibility, position, speed and show type on the
 * current player, which is the fullscreen copy while one is up. The two ad tests poll with
 * Waits.until, one with stubs.Backend running and one without it.
 */
package com.obdemex.player.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.Waits;
import com.obdemex.player.activity.BaseActivity;
import com.obdemex.player.bean.AppConfig;
import com.obdemex.player.fragment.dialog.SleepDialog;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Backend;

/**
 * ShadowGifInfoHandle skips GifInfoHandle's native library load and makes its constructor throw
 * IOException, so the player's GIF views can be built on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class)
public class TomatoVideoPlayerTest {

    /** A one-minute video and a five-second one. */
    private static final String URL = "http://media.example/media/1001/1/1.mp4";
    /**
     * Both URLs get media info in setUp; any other URL has none.
     */
    private static final String SHORT = "http://media.example/media/1001/1/2.mp4";

    private BaseActivity activity;
    private TomatoVideoPlayer player;
    /** The host callbacks the player made, by name. */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // MediaInfo takes the duration and the preparation delay: 60000 ms and 5000 ms, both
        // prepared with no delay, so one idle of the main looper delivers onPrepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SHORT), new ShadowMediaPlayer.MediaInfo(5000, 0));
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        player = new TomatoVideoPlayer(activity);
        activity.setContentView(player);
        player.setNeedShowWifiTip(false);
        // Returning null from the handler fits only void methods, since a null for a primitive
        // return type makes the proxy throw NullPointerException.
        player.setShareClickListener((TomatoVideoPlayer.OnShareClickListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{TomatoVideoPlayer.OnShareClickListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
    }

    @After
    public void tearDown() {
        // GSYVideoManager keeps one media player and one listener for the whole process, so
        // releasing them keeps one test's playback from reaching the next.
        GSYVideoManager.releaseAllVideos();
    }

    private void play(String url) {
        player.setUp(url, "第1集");
        player.getStartButton().performClick();
        // Runs what is already due on the main looper, so preparing and starting are done before
        // play returns.
        ShadowLooper.idleMainLooper();
    }

    private void idle(long ms) {
        // Moves the main looper's clock forward and runs each task that falls due; the shadow
        // media player's position follows this clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        // Looks the id up through getCurrentPlayer, so the same ids read the fullscreen copy while
        // it is shown.
        return ((TextView) player.getCurrentPlayer().findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return player.getCurrentPlayer().findViewById(id).getVisibility();
    }

    @Test
    public void startPlaysAndPausePauses() {
        play(URL);
        // 5500 ms of play shows 00:05: the label drops the part second rather than rounding it.
        idle(5500);
        assertEquals("00:05", text(R.id.current));
        assertEquals(View.GONE, visibility(R.id.rl_ad));

        player.getStartButton().performClick();
        // A second click on the start button pauses, so the position must hold still across the
        // next five seconds.
        int paused = player.getCurrentPositionWhenPlaying();
        idle(5000);
        assertEquals(paused, player.getCurrentPositionWhenPlaying());
        assertEquals(View.VISIBLE, visibility(R.id.rl_ad));
    }

    @Test
    public void seekBarAndJumpsMoveThePosition() {
        play(URL);
        SeekBar bar = player.findViewById(R.id.progress);
        // On a SeekBar's default 0 to 100 range, 50 is half of the 60000 ms video, which is 30000.
        bar.setProgress(50);
        player.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
        assertEquals(30000, player.getCurrentPositionWhenPlaying());

        // Fast forward adds 15000 ms (30000 to 45000), and fast rewind takes the same 15000 back
        // off.
        player.findViewById(R.id.iv_video_fast_forward).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(45000, player.getCurrentPositionWhenPlaying());
        player.findViewById(R.id.iv_video_fast_rewind).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(30000, player.getCurrentPositionWhenPlaying());
    }

    @Test
    public void longPressPlaysAtThreeTimesUntilLifted() {
        play(URL);
        View surface = player.findViewById(R.id.surface_container);
        long down = SystemClock.uptimeMillis();
        // Held for a full second, longer than a long press needs, the touch turns on three-times
        // speed and shows its toast.
        surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 200, 0));
        idle(1000);
        assertEquals(View.VISIBLE, visibility(R.id.toast_other_speed_ll));
        assertEquals(3f, player.getSpeed(), 0);

        // The lift carries the same down time, so it ends that same gesture and playback returns
        // to normal speed.
        surface.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 300, 200, 0));
        assertEquals(View.GONE, visibility(R.id.toast_other_speed_ll));
        assertEquals(1f, player.getSpeed(), 0);
    }

    @Test
    public void speedIndexShowsItsLabelAndSetsTheSpeed() {
        play(URL);
        // setSpeed takes an index into the speed choices, not a factor: index 3 gives 1.5X and
        // 1.5, and index 2 gives the plain label and 1.0.
        player.setSpeed(3);
        assertEquals("1.5X", text(R.id.tv_speed));
        assertEquals(1.5f, player.getSpeed(), 0);
        player.setSpeed(2);
        assertEquals("倍速", text(R.id.tv_speed));
        assertEquals(1f, player.getSpeed(), 0);
    }

    @Test
    public void ratioChoicesSetTheShowType() {
        play(URL);
        // setRatio also takes an index: 3 is 16:9 and 1 is stretch. The show type is static, so it
        // outlives this test.
        player.setRatio(3);
        assertEquals("16:9", text(R.id.tv_ratio));
        assertEquals(GSYVideoType.SCREEN_TYPE_16_9, GSYVideoType.getShowType());
        player.setRatio(1);
        assertEquals("拉伸", text(R.id.tv_ratio));
        assertEquals(GSYVideoType.SCREEN_MATCH_FULL, GSYVideoType.getShowType());
    }

    @Test
    public void fullscreenTakesOverPlaybackAndGivesItBackWithItsChoices() {
        play(SHORT);
        player.setSpeed(3);
        // The fullscreen copy becomes the current player and keeps the 1.5X choice, and playback
        // goes on inside it.
        TomatoVideoPlayer full = player.startWindowFullscreen(activity, false, true);
        assertSame(full, player.getCurrentPlayer());
        assertEquals("1.5X", text(R.id.tv_speed));
        idle(1000);
        assertTrue(full.getCurrentPositionWhenPlaying() >= 1000);
        // The sleep button shows in fullscreen only; the host sets it on the current player.
        player.getCurrentPlayer().setMySleep(true);

        // Back hands playback to the embedded player along with the speed and the sleep choice. At
        // most 4000 ms of the five-second video are left, so 5000 ms reaches the end and the sleep
        // dialog shows.
        full.getBackButton().performClick();
        assertSame(player, player.getCurrentPlayer());
        assertEquals(1.5f, player.getSpeed(), 0);
        idle(5000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SleepDialog);
    }

    @Test
    public void endPlaysTheNextEpisodeUnlessSleepWasChosen() {
        play(SHORT);
        player.setMySleep(true);
        // 6000 ms passes the 5000 ms end, and because sleep was chosen, that end shows
        // SleepDialog.
        idle(6000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SleepDialog && dialog.isShowing());

        // A second run to the end is expected to give onNextMovie, so the sleep choice covers one
        // ending only, and startPlay is expected just once.
        player.getStartButton().performClick();
        idle(6000);
        assertEquals(Arrays.asList("startPlay", "onAutoSleep", "onNextMovie"), calls);
    }

    @Test
    public void aSourceThatFailsReachesTheHost() {
        // With no media info for this URL, the shadow's setDataSource throws, and
        // GSYVideoManager.prepare reports that as a player error.
        play("http://media.example/media/404.mp4");
        assertEquals(Arrays.asList("startPlay", "onSourceError"), calls);
    }

    @Test
    public void anImagePrerollAdThatCannotBeFetchedLetsTheVideoPlay() {
        App.getInstance().setAppConfig(new Gson().fromJson("{\"playAd\":1}", AppConfig.class));
        player.setUp(URL, "第1集");
        player.startAd(1, activity);
        // mCurrentState is read by reflection; reaching PLAYING shows that the failed image fetch
        // did not hold back the video.
        Waits.until(() -> (int) ReflectionHelpers.getField(player.getCurrentPlayer(), "mCurrentState") == GSYVideoView.CURRENT_STATE_PLAYING);
    }

    @Test
    public void imagePrerollAdCountsDownThenPlays() throws Exception {
        // The backend is started here and stopped in finally, so it serves only this test.
        Backend backend = Backend.start();
        try {
            App.getInstance().setAppConfig(new Gson().fromJson("{\"playAd\":1}", AppConfig.class));
            player.setUp(URL, "第1集");
            player.startAd(1, activity);
            Waits.until(() -> "跳过 4 s".equals(text(R.id.tv_jump)));
            assertEquals(View.VISIBLE, visibility(R.id.layout_play_ad));

            // Once the countdown ends, the ad layout hides and the video is expected to play
            // through the next second.
            Waits.until(() -> visibility(R.id.layout_play_ad) == View.GONE);
            idle(1000);
            assertTrue(player.getCurrentPositionWhenPlaying() >= 1000);
        } finally {
            backend.stop();
        }
    }
}
