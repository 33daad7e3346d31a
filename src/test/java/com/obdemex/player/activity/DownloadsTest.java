/*
 * Robolectric tests of the download flow against the stub backend that BackendTest provides. The
 * download sheet, hosted in a bare FragmentActivity, queues episodes by starting DownloadService.
 * runService forwards each captured intent to a DownloadService controller, and the tests then
 * wait on DownloadMovieService records, downloaded file bytes and the two pages of
 * MyDownloadActivity. Some tests skip the sheet and send a DownloadInfo intent straight to the
 * controller. Every screen opened through open is kept in screens, and tearDown pauses, stops and
 * destroys each one, resets Aria's speed limit and destroys the service.
 */
package com.obdemex.player.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdemex.player.BackendTest;
import com.obdemex.player.R;
import com.obdemex.player.Views;
import com.obdemex.player.Waits;
import com.obdemex.player.bean.DownloadInfo;
import com.obdemex.player.bean.VideoDetail;
import com.obdemex.player.bean.VideoDetailPlay;
import com.obdemex.player.fragment.DownloadedFragment;
import com.obdemex.player.fragment.DownloadingFragment;
import com.obdemex.player.fragment.SelectVideoItemDownloadFragment;
import com.obdemex.player.model.DownloadMoviePlay;
import com.obdemex.player.model.DownloadMovieService;
import com.obdemex.player.util.DownloadUtil;
import com.obdemex.player.player.TomatoVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.Backend;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends BackendTest {

    private Application app;
    /**
     * Built and created once in setUp but never started there; intents reach it only through
     * withIntent followed by startCommand.
     */
    private ServiceController<DownloadService> service;
    /**
     * Kept in opening order, so a test can take the last element to pause and resume the screen it
     * opened most recently.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // Aria writes its error log there
        // Registers 1 << 20 (1,048,576) total, free and available blocks for the download
        // directory, so free-space checks on that path report room.
        ShadowStatFs.registerStats(DownloadUtil.DOWNLOAD_DIR, 1 << 20, 1 << 20, 1 << 20);
        service = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the 16 KB/s limit that several tests set on Aria, which is shared by every test.
        Aria.download(app).setMaxSpeed(0);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        service.destroy();
    }

    private <T extends android.app.Activity> T open(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Hands the intents the app started to DownloadService, as the system would. */
    private void runService() {
        // getNextStartedService removes each intent it returns, so the loop drains every queued
        // start and ends when it returns null.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    private static VideoDetail video(long id, String title) {
        // The JSON uses unquoted keys and single quotes, which parse because Gson.fromJson reads
        // strings leniently.
        return new Gson().fromJson("{videoId:" + id + ",title:'" + title + "',imgUrl:'http://media.example/img/" + id + ".png',source:1}", VideoDetail.class);
    }

    /** A catalogue video's plays of its direct source (1). */
    private static ArrayList<VideoDetailPlay> plays(long id, int episodes) {
        List<String> json = new ArrayList<>();
        for (int ep = 0; ep < episodes; ep++) {
            // For example, plays(1002, 3) yields playUrls ending 1002/1/0.mp4, 1/1.mp4 and
            // 1/2.mp4; the sheet row labelled "1" is ep 0.
            json.add("{source:1,playUrl:'http://media.example/media/" + id + "/1/" + ep + ".mp4'}");
        }
        // The anonymous TypeToken subclass keeps the generic ArrayList<VideoDetailPlay> type so
        // Gson builds VideoDetailPlay elements.
        return new Gson().fromJson("[" + String.join(",", json) + "]", new TypeToken<ArrayList<VideoDetailPlay>>() {
        }.getType());
    }

    /** Shows the download sheet of these plays and waits for its episodes. */
    private RecyclerView openSheet(VideoDetail video, ArrayList<VideoDetailPlay> plays) {
        FragmentActivity host = open(FragmentActivity.class);
        SelectVideoItemDownloadFragment sheet = SelectVideoItemDownloadFragment.newInstance(video, 0, plays, null);
        // showNow commits synchronously, so the sheet's view exists on the next line.
        sheet.showNow(host.getSupportFragmentManager(), "SelectVideoItemDownloadFragment");
        RecyclerView grid = sheet.getView().findViewById(R.id.rv_download);
        // Waits until the grid has laid out one child per play, so every row can be looked up by
        // its label.
        Waits.until(() -> grid.getChildCount() == plays.size());
        return grid;
    }

    /** Picks episodes 1 and 2 of 山海之间 in the download sheet and waits until both are done. */
    private void downloadTwoEpisodes() throws InterruptedException {
        RecyclerView grid = openSheet(video(1002, "山海之间"), plays(1002, 3));
        Views.row(grid, "1").findViewById(R.id.btn_ji).performClick();
        Thread.sleep(1100); // the sheet refuses a second tap within a second
        Views.row(grid, "2").findViewById(R.id.btn_ji).performClick();
        // The two taps only start DownloadService; nothing downloads until runService delivers
        // those intents.
        runService();
        Waits.until(() -> DownloadMovieService.getInstance().getAllDownloadedMovies().size() == 2);
    }

    @Test
    public void queuingTwoEpisodesDownloadsBothFilesAndRecordsThemDone() throws Exception {
        downloadTwoEpisodes();

        List<DownloadMoviePlay> done = DownloadMovieService.getInstance().getAllDownloadedMovies();
        for (int ep = 0; ep < 2; ep++) {
            String path = "/media/1002/1/" + ep + ".mp4";
            // Reading done.get(ep) depends on the records coming back in episode order, with jishu
            // 0 stored for the row labelled "1".
            assertEquals(ep, done.get(ep).getJishu());
            assertTrue(backend.requests.contains(path));
            // The saved file must match, byte for byte, what the stub backend serves for that
            // path.
            assertArrayEquals(Backend.mediaBytes(path), Files.readAllBytes(new File(done.get(ep).getFilePath()).toPath()));
        }

        // Reopened, the sheet marks the added episodes and refuses them.
        RecyclerView grid = openSheet(video(1002, "山海之间"), plays(1002, 3));
        assertEquals(View.VISIBLE, Views.row(grid, "1").findViewById(R.id.iv_download).getVisibility());
        // Row "1" was queued and shows the marker; row "3" was never queued and hides it.
        assertEquals(View.GONE, Views.row(grid, "3").findViewById(R.id.iv_download).getVisibility());
        Views.row(grid, "1").findViewById(R.id.btn_ji).performClick();
        assertEquals("已经添加到下载列表中", ShadowToast.getTextOfLatestToast());
        // The refused tap starts no service, and the total of downloaded and downloading records
        // stays at 2, so no duplicate is queued.
        assertNull(shadowOf(app).peekNextStartedService());
        assertEquals(2, DownloadMovieService.getInstance().getAllDownloadedMovies().size() + DownloadMovieService.getInstance().getDownloadingMovies().size());
    }

    @Test
    public void anEpisodeOfASourceFrom200To300DownloadsThroughTheLocalProxy() throws Exception {
        ArrayList<VideoDetailPlay> plays = new Gson().fromJson("[{source:220,playUrl:'vod://1008/220/0'},{source:220,playUrl:'vod://1008/220/1'}]",
                new TypeToken<ArrayList<VideoDetailPlay>>() {
                }.getType());
        Views.row(openSheet(video(1008, "星期八"), plays), "2").findViewById(R.id.btn_ji).performClick();
        // Waits until the tap has started the service, since runService only drains intents that
        // are already queued.
        Waits.until(() -> shadowOf(app).peekNextStartedService() != null);
        runService();
        Waits.until(() -> DownloadMovieService.getInstance().getAllDownloadedMovies().size() == 1);

        ByteArrayOutputStream episode = new ByteArrayOutputStream();
        // The expected file is the three segments of that episode joined in order.
        for (int segment = 0; segment < 3; segment++) {
            episode.write(Backend.mediaBytes("/media/1008/220/1-" + segment + ".ts"));
        }
        String file = DownloadMovieService.getInstance().getAllDownloadedMovies().get(0).getFilePath();
        assertArrayEquals(episode.toByteArray(), Files.readAllBytes(new File(file).toPath()));
    }

    /** Queues episode 1 of 厨房里的星期天 as the download sheet does. */
    private void queueOneEpisode() {
        VideoDetailPlay play = plays(1004, 1).get(0);
        // The intent needs no component because it is handed straight to the service controller.
        service.withIntent(new Intent().putExtra("downloadInfo", new DownloadInfo(video(1004, "厨房里的星期天"), play, 0, play.getPlayUrl(), null)))
                .startCommand(0, 1);
        Waits.until(() -> DownloadMovieService.getInstance().getDownloadingMovies().size() == 1);
    }

    /**
     * Returns the first fragment of the requested type that the screen's manager holds, or null if
     * there is none.
     */
    private static <T extends Fragment> T page(MyDownloadActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void downloadingListShowsProgressAndAPausedTaskStaysPaused() throws Exception {
        Aria.download(app).setMaxSpeed(16); // KB/s: the 48 KB file takes a few seconds
        queueOneEpisode();
        MyDownloadActivity screen = open(MyDownloadActivity.class);
        RecyclerView list = page(screen, DownloadingFragment.class).getView().findViewById(R.id.recycleView);
        // Polls until the row exists and its progress bar has moved, which shows the limited
        // download is actually under way.
        Waits.until(() -> list.getChildCount() == 1 && ((ProgressBar) list.getChildAt(0).findViewById(R.id.progress_bar)).getProgress() > 0);

        list.getChildAt(0).findViewById(R.id.iv_downloading_list_btn).performClick();
        assertNotNull(Views.withText(list, "已暂停"));
        // Any intent the pause tap started is delivered, then the test sleeps past the time the 48
        // KB file would need at 16 KB/s.
        runService();
        Thread.sleep(4000);
        // Runs the tasks posted to the main thread meanwhile, so a late update would be on screen
        // before the second check.
        ShadowLooper.idleMainLooper();
        assertNotNull(Views.withText(list, "已暂停"));
        assertTrue(DownloadMovieService.getInstance().getAllDownloadedMovies().isEmpty());
    }

    @Test
    public void resumingASourceAbove300WhoseServiceIsDownCanBeTriedAgain() throws Exception {
        Aria.download(app).setMaxSpeed(16);
        VideoDetailPlay play = new Gson().fromJson("{source:301,playUrl:'http://ng.example/App/Vod/play?videoId=1002'}", VideoDetailPlay.class);
        // The record's play points at ng.example, while the file is fetched from the media URL
        // given as the fourth argument.
        service.withIntent(new Intent().putExtra("downloadInfo", new DownloadInfo(video(1002, "山海之间"), play, 0, "http://media.example/media/1002/301/0.mp4", null)))
                .startCommand(0, 1);
        Waits.until(() -> DownloadMovieService.getInstance().getDownloadingMovies().size() == 1);
        // The task id lets the test ask Aria directly whether that download is running.
        long task = DownloadMovieService.getInstance().getDownloadingMovies().get(0).getTaskId();
        MyDownloadActivity screen = open(MyDownloadActivity.class);
        RecyclerView list = page(screen, DownloadingFragment.class).getView().findViewById(R.id.recycleView);
        Waits.until(() -> list.getChildCount() == 1 && Aria.download(app).load(task).isRunning());
        View state = list.getChildAt(0).findViewById(R.id.iv_downloading_list_btn);
        // The first tap pauses the running task, and the wait confirms Aria has stopped it.
        state.performClick();
        runService();
        Waits.until(() -> !Aria.download(app).load(task).isRunning());

        // With the backend stopped, the next tap tries to resume a source above 300 and the row
        // must offer a retry instead.
        backend.stop();
        Thread.sleep(1100); // the button ignores a second tap within a second
        state.performClick();
        Waits.until(() -> Views.withText(list, "失效，重试") != null);
    }

    @Test
    public void anEpisodeThatFinishesWhileTheDownloadedPageIsShownAppearsThere() {
        Aria.download(app).setMaxSpeed(16);
        queueOneEpisode();
        MyDownloadActivity screen = open(MyDownloadActivity.class);
        // The tab's clickable view is the parent of the text view holding its label.
        Views.click((View) Views.withText(screen.findViewById(R.id.tab_download), "已下载").getParent());
        RecyclerView movies = page(screen, DownloadedFragment.class).getView().findViewById(R.id.recycleView);
        // Nothing is finished when the page opens; the row appears only once the limited download
        // completes while the page is shown.
        assertEquals(0, Views.count(movies));
        Waits.until(() -> Views.count(movies) == 1);
    }

    @Test
    public void downloadedListGroupsEpisodesUnderTheirMovieAndDeletesOne() throws Exception {
        downloadTwoEpisodes();
        MyDownloadActivity screen = open(MyDownloadActivity.class);
        Views.click((View) Views.withText(screen.findViewById(R.id.tab_download), "已下载").getParent());
        RecyclerView movies = page(screen, DownloadedFragment.class).getView().findViewById(R.id.recycleView);
        assertEquals(1, Views.count(movies));
        // Both episodes sit under one movie row whose text gives the episode count.
        assertNotNull(Views.withText(Views.row(movies, "山海之间"), "共2集"));

        Views.click(screen.findViewById(R.id.tv_right));
        // After tv_right, tapping the "第1集" row selects it, and tv_delete then removes that
        // episode's record.
        Views.click(Views.row(movies.getChildAt(0).findViewById(R.id.rv_newmoviewdoloaded), "第1集"));
        Views.click(screen.findViewById(R.id.tv_delete));
        Waits.until(() -> Views.withText(movies, "共1集") != null);
        List<DownloadMoviePlay> left = DownloadMovieService.getInstance().getAllDownloadedMovies();
        assertEquals(1, left.size());
        // The remaining record is jishu 1, the second episode.
        assertEquals(1, left.get(0).getJishu());

        Views.click(screen.findViewById(R.id.tv_right));
        Views.click(Views.row(movies.getChildAt(0).findViewById(R.id.rv_newmoviewdoloaded), "第2集"));
        // After tv_right is pressed again, tapping an episode row starts the player instead of
        // selecting it.
        Intent play = shadowOf(app).getNextStartedActivity();
        VideoDownloadDetailActivity player = Robolectric.buildActivity(VideoDownloadDetailActivity.class, play).setup().get();
        assertEquals("file://" + left.get(0).getFilePath(), ((TomatoVideoPlayer) player.findViewById(R.id.videoplayer)).getMUrl());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // These permissions are granted first, as the cast action is checked with them in place.
        player.onScreenTv();
        // Casting from the downloaded player sends the episode's original http URL, not the local
        // file path.
        assertEquals("http://media.example/media/1002/1/1.mp4", shadowOf(player).getNextStartedActivity().getStringExtra("url"));

        // Back on the page after the last episode went elsewhere, the page shows none.
        ActivityController<?> downloads = screens.get(screens.size() - 1);
        // The record is deleted while the page is paused, so the empty list must come from the
        // page reloading on resume.
        downloads.pause();
        DownloadMovieService.getInstance().deleteDownloadMoviePlay(left.get(0));
        downloads.resume();
        assertEquals(0, Views.count(movies));
    }

    @Test
    public void aFailedDownloadIsRecordedAsFailed() {
        // The stub serves this path as broken, so the queued episode's download fails.
        backend.brokenMedia.add("/media/1004/1/0.mp4");
        queueOneEpisode();
        Waits.until(() -> "厨房里的星期天第1集下载异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // One failure is recorded on the still-listed downloading record as a retry count of 1.
        assertEquals(1, DownloadMovieService.getInstance().getDownloadingMovies().get(0).getFailRetryCount());
    }
}
