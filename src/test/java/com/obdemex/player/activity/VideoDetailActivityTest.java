/*
 * Exercises VideoDetailActivity end to end against the stub backend inherited from BackendTest,
 * opening videos by a videoId intent extra and watching the player's URL. setUp loads the app
 * config from the backend's config JSON into App, allows playback over mobile data and gives every
 * media file a one-minute duration. Helpers find the current player, the episode list of a source
 * tab and laid-out popup panels. The expected URLs take the form
 * /media/videoId/source/episodeIndex, so waiting on a URL checks both the chosen source and the
 * zero-based episode. Tests cover the source kinds, the local proxy, favourites, history, speed
 * and the other panels, error fallback, share, the banner ad, the floating window, TV casting and
 * new intents.
 */
package com.obdemex.player.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obdemex.player.App;
import com.obdemex.player.BackendTest;
import com.obdemex.player.R;
import com.obdemex.player.Views;
import com.obdemex.player.Waits;
import com.obdemex.player.bean.AppConfig;
import com.obdemex.player.bean.TvVideoDetailPlay;
import com.obdemex.player.model.HistoryMovie;
import com.obdemex.player.model.MovieService;
import com.obdemex.player.player.TomatoVideoPlayer;
import com.obdemex.player.util.DateUtil;
import com.obdemex.player.util.SharedPreferencesUtil;
import com.obdemex.player.util.floatUtil.FloatWindow;
import com.obdemex.player.widget.MyPopupWindow;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

import java.util.Date;

import stubs.Backend;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        // Both beans are parsed from the same JSON the backend serves, so the activity has its
        // config without running the splash first.
        App.getInstance().setAppConfig(new Gson().fromJson(backend.config(), AppConfig.class));
        App.getInstance().setZhiZhangNgBean(new Gson().fromJson(backend.config(), com.obdemex.player.bean.ZhiZhangNgBean.class));
        // Playing over mobile data is allowed, so a start plays without asking.
        new SharedPreferencesUtil(App.getContext()).setInternetPlay(true);
        // Every media file the backend serves plays for a minute.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * setup() runs create, start and resume. The controller is returned so that tests can pause,
     * stop or send newIntent.
     */
    private ActivityController<VideoDetailActivity> open(String videoId) {
        Intent intent = new Intent(App.getContext(), VideoDetailActivity.class).putExtra("videoId", videoId);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
    }

    private static TomatoVideoPlayer player(VideoDetailActivity activity) {
        // The URL, speed, state and seeks are all read from the view's current player rather than
        // from the layout view itself.
        return ((TomatoVideoPlayer) activity.findViewById(R.id.videoplayer)).getCurrentPlayer();
    }

    /** The episode list of the tab at this position. */
    private static RecyclerView episodes(VideoDetailActivity activity, int tab) {
        // A ViewPager fragment adapter tags each page as android:switcher:pagerId:position. Tests
        // select tabs 1 and 2 on the pager before reading them, so the page exists.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_video_detail_ji + ":" + tab);
        return (RecyclerView) page.getView();
    }

    private static void waitForUrl(VideoDetailActivity activity, String url) {
        // getMUrl is the URL handed to the player. Waiting for an exact match proves the right
        // source and episode were chosen.
        Waits.until(() -> url.equals(player(activity).getMUrl()));
    }

    @Test
    public void opensAVideoWithItsTitleSourcesAndEpisodesAndPlaysTheFirst() {
        VideoDetailActivity activity = open("1002").get();
        waitForUrl(activity, "http://media.example/media/1002/1/0.mp4");

        assertNotNull(Views.withText(activity.findViewById(R.id.tv_name), "山海之间"));
        View tabs = activity.findViewById(R.id.stl_video_detail_yuan);
        assertNotNull(Views.withText(tabs, "直连"));
        assertNotNull(Views.withText(tabs, "解析"));
        assertNotNull(Views.withText(tabs, "南瓜"));
        // The first source tab lists three episodes.
        assertEquals(3, Views.count(episodes(activity, 0)));
    }

    @Test
    public void anEpisodeOfEachSourceKindPlaysTheUrlTheBackendResolves() {
        VideoDetailActivity activity = open("1002").get();
        waitForUrl(activity, "http://media.example/media/1002/1/0.mp4");

        // The label for episode 2 maps to zero-based index 1, so the expected URL ends in 1.mp4.
        Views.click(Views.withText(episodes(activity, 0), "第2集"));
        waitForUrl(activity, "http://media.example/media/1002/1/1.mp4");

        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vp_video_detail_ji)).setCurrentItem(1);
        Views.click(Views.withText(episodes(activity, 1), "第3集"));
        // Each source keeps its own path segment: tab 1 plays source 120 as m3u8, and tab 2 plays
        // source 301.
        waitForUrl(activity, "http://media.example/media/1002/120/2.m3u8");

        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vp_video_detail_ji)).setCurrentItem(2);
        Views.click(Views.withText(episodes(activity, 2), "第2集"));
        waitForUrl(activity, "http://media.example/media/1002/301/1.mp4");
    }

    @Test
    public void aSourceFrom200To300PlaysThroughTheLocalProxy() throws Exception {
        VideoDetailActivity activity = open("1008").get();
        // The player's URL must point at the local proxy on port 8899 under /mdzzng. The state
        // field is private, so it is read by reflection to confirm real playback.
        Waits.until(() -> player(activity).getMUrl() != null && player(activity).getMUrl().contains(":8899/mdzzng?"));
        Waits.until(() -> (int) ReflectionHelpers.getField(player(activity), "mCurrentState") == GSYVideoView.CURRENT_STATE_PLAYING);
        String url = player(activity).getMUrl();
        assertTrue(url.startsWith("http://"));

        String proxy = url.substring(0, url.indexOf("/mdzzng"));
        String segment = null;
        // segment stays null until the first line not starting with "#", then keeps that line. So
        // it holds the first media entry of the playlist.
        for (String line : new String(fetch(url), "UTF-8").split("\n")) {
            segment = segment == null && !line.startsWith("#") ? line : segment;
        }
        assertTrue(segment.startsWith(proxy + "/mdzzng?"));
        // The segment fetched through the proxy must equal, byte for byte, what the backend serves
        // for source 220's first segment.
        assertArrayEquals(Backend.mediaBytes("/media/1008/220/0-0.ts"), fetch(segment));
    }

    /**
     * Reads the whole response body, and try-with-resources closes the stream even if reading
     * fails.
     */
    private static byte[] fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void favouriteThenUnfavouriteChangesTheServerAndTheLocalRecord() {
        VideoDetailActivity activity = open("1003").get();
        waitForUrl(activity, "http://media.example/media/1003/120/0.m3u8");

        // The like button toggles. The first click adds video 1003 on the server and as a local
        // favourite, and the second click removes both.
        Views.click(activity.findViewById(R.id.rl_videodetail_like));
        Waits.until(() -> backend.favourites.contains(1003L));
        assertNotNull(MovieService.getInstance().getFavorMovie("1003"));

        Views.click(activity.findViewById(R.id.rl_videodetail_like));
        Waits.until(() -> backend.favourites.isEmpty());
        assertNull(MovieService.getInstance().getFavorMovie("1003"));
    }

    @Test
    public void leavingSavesAHistoryRowWithThePosition() {
        ActivityController<VideoDetailActivity> controller = open("1005");
        waitForUrl(controller.get(), "http://media.example/media/1005/1/0.mp4");
        // Seeks only once the media reports its duration, then waits for the position to reach
        // 20000 ms.
        Waits.until(() -> player(controller.get()).getGSYVideoManager().getDuration() > 0);
        player(controller.get()).seekTo(20000);
        Waits.until(() -> player(controller.get()).getGSYVideoManager().getCurrentPosition() == 20000);

        // Pausing and stopping the activity is what writes the history row. The row stores the
        // 20000 ms position as lastViewTime along with the title.
        controller.pause().stop();
        Waits.until(() -> MovieService.getInstance().getMovie("1005") != null);
        HistoryMovie movie = MovieService.getInstance().getMovie("1005");
        assertEquals(20000, movie.getLastViewTime());
        assertEquals("小狐狸阿橙", movie.getTitle());
    }

    @Test
    public void theSpeedPanelSetsThePlayersSpeed() {
        VideoDetailActivity activity = open("1005").get();
        waitForUrl(activity, "http://media.example/media/1005/1/0.mp4");

        // Opens the speed panel held in speedWindow. The panel is never laid out by a window here,
        // so it is measured and laid out at 400 by 800 by hand to let the click find the 2.0X
        // item.
        activity.onSpeedClick(2);
        MyPopupWindow panel = ReflectionHelpers.getField(activity, "speedWindow");
        panel.view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        panel.view.layout(0, 0, 400, 800);
        Views.click(Views.withText(panel.view, "2.0X"));
        assertEquals(2.0f, player(activity).getSpeed(), 0.001f);
    }

    @Test
    public void resumesTheLastEpisodeAtItsPositionAndGoesOnToTheNext() {
        // A saved history row for 1002, with episode index 1, source 1 and a 30000 ms position,
        // must make opening the video resume there, at 1.mp4, instead of at episode 0.
        HistoryMovie watched = new HistoryMovie();
        watched.setVideoId("1002");
        watched.setViewTime(DateUtil.getFormatTime(new Date()));
        watched.setLastViewJi(1);
        watched.setSource(1);
        watched.setLastViewTime(30000);
        MovieService.getInstance().saveMovie(watched);

        VideoDetailActivity activity = open("1002").get();
        waitForUrl(activity, "http://media.example/media/1002/1/1.mp4");
        Waits.until(() -> player(activity).getGSYVideoManager().getCurrentPosition() == 30000);

        // onNextMovie moves from index 1 to index 2 on the same source.
        activity.onNextMovie();
        waitForUrl(activity, "http://media.example/media/1002/1/2.mp4");
    }

    @Test
    public void aPlayErrorMovesToTheNextSourceAndAFinalOneIsReported() {
        VideoDetailActivity several = open("1003").get();
        waitForUrl(several, "http://media.example/media/1003/120/0.m3u8");
        // With several sources, an error moves from source 120 to source 1 and shows the automatic
        // source-change toast.
        several.onSourceError();
        waitForUrl(several, "http://media.example/media/1003/1/0.mp4");
        assertEquals("播放失败自动换源中，请稍后", ShadowToast.getTextOfLatestToast());

        VideoDetailActivity single = open("1004").get();
        waitForUrl(single, "http://media.example/media/1004/1/0.mp4");
        // With one source there is nothing to fall back to: an error report starting with the
        // video id and 0 reaches the backend, and a failure toast is shown.
        single.onSourceError();
        Waits.until(() -> "播放视频失败，已反馈后台".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.errorReports.get(0).startsWith("1004|0|"));
    }

    /**
     * Gets a popup's view through its private field and gives it a 400 by 800 layout, so clicks by
     * text hit items.
     */
    private static View panel(VideoDetailActivity activity, String field) {
        View view = ((MyPopupWindow) ReflectionHelpers.getField(activity, field)).view;
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 800);
        return view;
    }

    private static View sheet(VideoDetailActivity activity, String tag) {
        // Idles the main looper so the sheet's fragment transaction is committed before it is
        // looked up by tag.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void thePanelsShowTheDescriptionCommentsSuggestionsAndSetRatioSleepKernelAndEpisode() {
        VideoDetailActivity activity = open("1002").get();
        waitForUrl(activity, "http://media.example/media/1002/1/0.mp4");
        // Waits for recommendations to load, so the suggestion sheet below has rows to show.
        Waits.until(() -> Views.count(activity.findViewById(R.id.recycleView_recommend)) > 0);

        Views.click(activity.findViewById(R.id.tv_desc));
        assertNotNull(Views.withText(sheet(activity, "ViewVideoDetailFragment"), "两代守林人在深山里的三十年。"));
        Views.click(activity.findViewById(R.id.layout_comment_title));
        // The comment sheet shows 10 rows, and the suggestion sheet 7.
        assertEquals(10, Views.count(Views.first(sheet(activity, "VideoDetailCommentMoreFragment"), RecyclerView.class)));
        Views.click(activity.findViewById(R.id.layout_recommend));
        assertEquals(7, Views.count(Views.first(sheet(activity, "VideoDetailRecomendMoreFragment"), RecyclerView.class)));

        // Choosing the full ratio changes GSYVideoType's static show type, which is global rather
        // than tied to this player.
        activity.onRatioClick(0);
        Views.click(Views.withText(panel(activity, "ratioWindow"), "铺满"));
        assertEquals(GSYVideoType.SCREEN_TYPE_FULL, GSYVideoType.getShowType());
        activity.onSleep();
        Views.click(Views.withText(panel(activity, "sleepWindow"), "播完本集"));
        assertTrue((Boolean) ReflectionHelpers.getField(player(activity), "isSleep"));
        // The first kernel button switches the global player factory to Exo2PlayerManager.
        Views.click(activity.findViewById(R.id.kernel_one_tv));
        assertEquals(Exo2PlayerManager.class, PlayerFactory.getPlayManager().getClass());

        activity.onSelectPlayClick();
        // Item 3 in the full-screen episode panel is zero-based index 2, so 2.mp4.
        Views.click(Views.withText(panel(activity, "selectPlayFullWindow"), "3"));
        waitForUrl(activity, "http://media.example/media/1002/1/2.mp4");
    }

    @Test
    public void shareBannerAdAndFloatingWindow() {
        VideoDetailActivity activity = open("1005").get();
        waitForUrl(activity, "http://media.example/media/1005/1/0.mp4");

        Views.click(activity.findViewById(R.id.iv_share));
        // Sharing goes through a chooser, so the real intent is read from EXTRA_INTENT and must
        // target the expected package.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", share.getPackage());

        View ad = activity.findViewById(R.id.iv_ad);
        Waits.until(() -> ad.getVisibility() == View.VISIBLE);
        Views.click(ad);
        // The ad's page is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        assertEquals("http://media.example/ad/bar.html", shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("url"));

        // With the overlay permission granted, onWindowClick creates the floating window and
        // finishes the activity. The window is destroyed afterwards so it is not left for later
        // tests.
        ShadowSettings.setCanDrawOverlays(true);
        activity.onWindowClick();
        assertNotNull(FloatWindow.get());
        Waits.until(activity::isFinishing);
        FloatWindow.destroy();
    }

    @Test
    public void theTvButtonOpensTheTvSearchWithTheEpisode() {
        // These permissions are granted before onScreenTv is called.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        VideoDetailActivity activity = open("1002").get();
        waitForUrl(activity, "http://media.example/media/1002/1/0.mp4");

        activity.onScreenTv();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchTVActivity02.class.getName(), search.getComponent().getClassName());
        assertEquals("http://media.example/media/1002/1/0.mp4", search.getStringExtra("url"));
        // The episode list is handed over as a sticky EventBus event holding all three episodes.
        assertEquals(3, EventBus.getDefault().getStickyEvent(TvVideoDetailPlay.class).getPlays().size());
    }

    @Test
    public void anUnknownVideoShowsItsErrorAndTheNextIntentsOpenTheirVideos() {
        // Video 9999 gets the backend's not-found toast, and no playlist request is made for it.
        ActivityController<VideoDetailActivity> controller = open("9999");
        Waits.until(() -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.requests.stream().noneMatch(r -> r.startsWith("/gae/video/playlists")));

        VideoDetailActivity activity = controller.get();
        // newIntent reuses the same activity, which then loads 1006 and plays its source 301.
        controller.newIntent(new Intent(App.getContext(), VideoDetailActivity.class).putExtra("videoId", "1006"));
        waitForUrl(activity, "http://media.example/media/1006/301/0.mp4");

        // The next movie's source above 300 plays that movie's own episodes.
        controller.newIntent(new Intent(App.getContext(), VideoDetailActivity.class).putExtra("videoId", "1002"));
        waitForUrl(activity, "http://media.example/media/1002/1/0.mp4");
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vp_video_detail_ji)).setCurrentItem(2);
        Views.click(Views.withText(episodes(activity, 2), "第2集"));
        waitForUrl(activity, "http://media.example/media/1002/301/1.mp4");
    }

    @Test
    public void aSourceAbove300ThatCannotBeReachedSaysSo() throws Exception {
        VideoDetailActivity activity = open("1002").get();
        waitForUrl(activity, "http://media.example/media/1002/1/0.mp4");
        // The backend is stopped after the first play starts. A source-301 episode still needs a
        // request, so it fails with the request-failed toast.
        backend.stop();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vp_video_detail_ji)).setCurrentItem(2);
        Views.click(Views.withText(episodes(activity, 2), "第2集"));
        Waits.until(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
