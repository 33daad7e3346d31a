/*
 * Robolectric tests of the My tab and the screens it leads to, run against the BackendTest stub
 * backend. Each test seeds state directly through the MovieService, AppInfoSPManager and DBManager
 * singletons, or through the backend's catalogue. It then builds the screen, clicks through it
 * with the Views helpers, and checks stored records, toasts, view states and the intents the
 * screen started. Covered are history, favourites, settings switches and cache clearing, the
 * invite share, the upgrade check, feedback validation and the movie request captcha.
 */
package com.obdemex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.BackendTest;
import com.arialyy.aria.util.CommonUtil;
import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.Views;
import com.obdemex.player.Waits;
import com.obdemex.player.manager.AppInfoSPManager;
import com.obdemex.player.model.DBManager;
import com.obdemex.player.model.DownloadMovieService;
import com.obdemex.player.model.DownloadMoviePlay;
import com.obdemex.player.model.FavorMovie;
import com.obdemex.player.model.HistoryMovie;
import com.obdemex.player.model.MovieService;
import com.obdemex.player.util.DateUtil;
import com.obdemex.player.widget.FanqieCaptch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MyTabScreensTest extends BackendTest {

    /** Saves a history row the way the video screen does when the user leaves it. */
    private static void watched(String videoId, String title) {
        HistoryMovie movie = new HistoryMovie();
        movie.setVideoId(videoId);
        movie.setTitle(title);
        // The view time is now, so in this test the video saved later is the newer entry.
        movie.setViewTime(DateUtil.getFormatTime(new Date()));
        // The last view time is half of the total time, as a part-watched entry.
        movie.setLastViewTime(30000);
        movie.setTotalTime(60000);
        MovieService.getInstance().saveMovie(movie);
    }

    @Test
    public void myTabAndHistoryListShowWatchedVideosNewestFirstAndDeleteSelected() {
        watched("1001", "长河落日");
        watched("1002", "山海之间");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.click(Views.withText(main.findViewById(R.id.layout_tabs), "我的"));
        RecyclerView recent = main.findViewById(R.id.rv_main_my_history);
        // The second video saved must be listed before the first, which shows the newest-first
        // order.
        assertTrue(Views.texts(recent).indexOf("山海之间") < Views.texts(recent).indexOf("长河落日"));

        ViewHistoryListActivity list = Robolectric.buildActivity(ViewHistoryListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycleView);
        assertEquals(3, Views.count(rows));
        Views.click(list.findViewById(R.id.tv_right));
        Views.click(Views.row(rows, "山海之间"));
        Views.click(list.findViewById(R.id.tv_delete));

        // Only the selected video's history is gone, and the list loses one row.
        assertNull(MovieService.getInstance().getMovie("1002"));
        assertNotNull(MovieService.getInstance().getMovie("1001"));
        assertEquals(2, Views.count(rows));
    }

    @Test
    public void favouritesListShowsAFavouritedVideo() {
        FavorMovie favor = new FavorMovie();
        favor.setVideoId("1003");
        favor.setTitle("城南旧事录");
        MovieService.getInstance().saveFavorMovie(favor);

        ZQFavorListActivity list = Robolectric.buildActivity(ZQFavorListActivity.class).setup().get();
        assertNotNull(Views.withText(list.findViewById(R.id.recycleView), "城南旧事录"));
    }

    @Test
    public void internetPlaySwitchSurvivesARestartOfTheScreen() {
        ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
        // The switch is toggled on the first screen, which is then taken through its full
        // lifecycle before a second screen is built.
        Views.click(first.get().findViewById(R.id.iv_is_intertnet_play));
        first.pause().stop().destroy();
        // The destroyed screen must have left EventBus, so it does not linger as a subscriber.
        assertFalse(EventBus.getDefault().isRegistered(first.get()));

        SettingActivity second = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The new screen must read the saved switch state back as selected.
        assertTrue(second.findViewById(R.id.iv_is_intertnet_play).isSelected());
    }

    @Test
    public void settingsClearsHistorySearchesAndDownloadCacheAndOpensTheDisclaimer() throws Exception {
        watched("1001", "长河落日");
        AppInfoSPManager.getInstance().setSearchKeywords("山海,夜航");
        File movie = new File(App.getContext().getFilesDir(), "dl/1004-0.m3u8");
        // The segment directory is a hidden sibling named after the playlist file; only one
        // 2048-byte segment is written, and the playlist file itself never is.
        File segments = new File(movie.getParentFile(), ".1004-0.m3u8_0");
        segments.mkdirs();
        Files.write(new File(segments, "0.ts").toPath(), new byte[2048]);
        DownloadMoviePlay done = new DownloadMoviePlay();
        done.setVideoId(1004);
        done.setFilePath(movie.getPath());
        done.setDownloadState(DownloadMovieService.STATE_DONE);
        // A done record points at the playlist path, so the cache figure must be counted from that
        // record's segments.
        DBManager.getInstance().getDaoSession().insert(done);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cache = settings.findViewById(R.id.tv_cache_number);
        // The expected cache text is exactly 2048 bytes, run through Aria's own size formatter.
        assertEquals(CommonUtil.formatFileSize(2048), cache.getText().toString());
        Views.click(settings.findViewById(R.id.layout_clear_cache));
        // Clearing the cache runs in the background, so the test polls until the segment directory
        // is gone, and the done record must be removed too.
        Waits.until(() -> !segments.exists());
        assertTrue(DownloadMovieService.getInstance().getAllDownloadedMovies().isEmpty());

        Views.click(settings.findViewById(R.id.layout_clear_history));
        Waits.until(() -> MovieService.getInstance().getAllMoviesByTime().isEmpty());
        Views.click(settings.findViewById(R.id.layout_clear_search));
        // Clearing searches leaves an empty keyword string rather than removing the value.
        assertEquals("", AppInfoSPManager.getInstance().getSearchKeywords());

        Views.click(settings.findViewById(R.id.layout_invite));
        // The invite row opens WebviewActivity with a title extra instead of the invite screen.
        Intent disclaimer = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), disclaimer.getComponent().getClassName());
        assertEquals("免责声明", disclaimer.getStringExtra("title"));
    }

    @Test
    public void inviteSharesTheInvitationAndTheWebsiteRowOpensTheSite() {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        invite.findViewById(R.id.tv_share).performClick();
        // The share starts a chooser, and the actual share intent sits inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://player-home.example"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Views.click(Views.withText(main.findViewById(R.id.layout_tabs), "我的"));
        Views.click(main.findViewById(R.id.ll_main_my_website));
        assertEquals(Uri.parse("http://player-home.example"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void upgradeCheckShowsTheDialogOnlyForANewerVersion() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Views.click(settings.findViewById(R.id.layout_version));
        // The backend's upgrade version is not newer at first, so only a toast appears.
        Waits.until(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the catalogue's upgrade version to 1.0.6 makes the second check find a newer
        // version and show the dialog.
        backend.catalogue.getAsJsonObject("upgrade").addProperty("version", "1.0.6");
        Views.click(settings.findViewById(R.id.layout_version));
        Waits.until(() -> settings.getSupportFragmentManager().findFragmentByTag("V2UpgradeDialogFragment") != null);
        View dialog = settings.getSupportFragmentManager().findFragmentByTag("V2UpgradeDialogFragment").getView();
        assertNotNull(Views.withText(dialog, "发现新版本 1.0.6"));
        // The dialog shows the new version and a line of the release notes.
        assertNotNull(Views.withText(dialog, "1.0.4 首页专辑"));
    }

    @Test
    public void feedbackRefusesAnEmptyFieldAndSendsAFullForm() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View submit = feedback.findViewById(R.id.tv_feedback_btn);
        Views.click(submit);
        // The form is checked in order: no question chosen, then an empty contact after the
        // content is filled, and only the third submit is sent.
        assertEquals("请选择您遇到的问题", ShadowToast.getTextOfLatestToast());

        Views.click(Views.row(feedback.findViewById(R.id.recycleView), "闪退"));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("打开就退出");
        Views.click(submit);
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000000");
        Views.click(submit);
        Waits.until(() -> feedback.isFinishing());
        // The stub backend keeps each feedback body, and the chosen question travels as its
        // question field.
        assertEquals("闪退", backend.feedbacks.get(0).get("question").getAsString());
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void movieRequestCaptchaRefusesAWrongCodeAndSendsWithTheRightOne() {
        AddMovieFeedBackActivity request = Robolectric.buildActivity(AddMovieFeedBackActivity.class,
                new Intent().putExtra("key", "海上钢琴师")).setup().get();
        String first = FanqieCaptch.getInstance().getCode();
        EditText code = request.findViewById(R.id.et_moview_feedback_code);
        // Appending a character makes the code wrong, so the error view shows and nothing reaches
        // the backend.
        code.setText(first + "x");
        Views.click(request.findViewById(R.id.iv_feedback));
        assertEquals(View.VISIBLE, request.findViewById(R.id.tv_movie_feedback_yanzhengmacuowu).getVisibility());
        assertTrue(backend.movieRequests.isEmpty());

        // The code is read again here rather than reusing the first value.
        code.setText(FanqieCaptch.getInstance().getCode());
        Views.click(request.findViewById(R.id.iv_feedback));
        Waits.until(() -> !backend.movieRequests.isEmpty());
        assertEquals("海上钢琴师", backend.movieRequests.get(0));
    }
}
