/*
 * Robolectric tests that cast an episode to a stub DLNA renderer and drive it from the control
 * screen. setUp posts a sticky two-episode play list, empties the shared device container and
 * starts DLNAService, and tearDown destroys that service before stopping the renderer. Each cast
 * test opens SearchTVActivity02, waits for the renderer's row, clicks it, and builds
 * ControlActivity from the intent that click started. It waits for the casting state text, then
 * presses controls and checks the stub's url, state, volume and position fields.
 */
package com.obdemex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obdemex.player.R;
import com.obdemex.player.Views;
import com.obdemex.player.Waits;
import com.obdemex.player.bean.TvVideoDetailPlay;
import com.obdemex.player.cyberlink.engine.DLNAContainer;
import com.obdemex.player.cyberlink.service.DLNAService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ServiceController;

import de.greenrobot.event.EventBus;
import stubs.TvRenderer;

@RunWith(RobolectricTestRunner.class)
public class CastToTvTest {

    /**
     * This URL is the second play in the sticky list and goes with extra index 1 in openSearch, so
     * a cast of the chosen episode must send exactly this URL to the renderer.
     */
    private static final String EPISODE_URL = "http://media.example/media/7/1/2.mp4";

    private TvRenderer tv;
    private ServiceController<DLNAService> search;

    @Before
    public void setUp() throws Exception {
        // The renderer is running before DLNAService is created, and tearDown stops it only after
        // the service is destroyed.
        tv = TvRenderer.start();
        // As VideoDetailActivity.showInit does before it opens the search screen.
        EventBus.getDefault().postSticky(new Gson().fromJson("{plays:[{title:'第1集',playUrl:'http://media.example/media/7/1/1.mp4'},"
                + "{title:'第2集',playUrl:'" + EPISODE_URL + "'}]}", TvVideoDetailPlay.class));
        // DLNAContainer is a singleton, so devices left from an earlier test would otherwise stay
        // in the list that findTv scans.
        DLNAContainer.getInstance().clear();
        // The service is created and then given one start command with flags 0 and start id 1, as
        // the system would deliver it.
        search = Robolectric.buildService(DLNAService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        search.destroy();
        tv.stop();
    }

    /** Waits for the TV's row in the search screen's list. */
    private int findTv(SearchTVActivity02 screen) {
        ListAdapter devices = ((ListView) screen.findViewById(R.id.lv_devices)).getAdapter();
        // A one-element array lets the polled lambda write the found row, because a lambda can
        // only capture effectively final locals; -1 means the name has not appeared yet.
        int[] row = {-1};
        Waits.until(() -> {
            for (int i = 0; i < devices.getCount(); i++) {
                // The loop does not break, so if the name appeared on several rows the last one
                // would be returned.
                if (TvRenderer.NAME.equals(devices.getItem(i))) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        return row[0];
    }

    /** Opens the search screen with the extras start2SearchTVActivity02 puts. */
    private SearchTVActivity02 openSearch() {
        // Index 1 selects the second play, the one whose playUrl is EPISODE_URL, so url and index
        // agree.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchTVActivity02.class)
                .putExtra("url", EPISODE_URL).putExtra("title", "山海情").putExtra("source", "3").putExtra("index", 1);
        return Robolectric.buildActivity(SearchTVActivity02.class, intent).setup().get();
    }

    private ControlActivity castToTv() {
        SearchTVActivity02 screen = openSearch();
        int row = findTv(screen);
        ListView list = screen.findViewById(R.id.lv_devices);
        // The click passes a null view with the row as both position and id, which is enough to
        // reach the list's item listener.
        list.performItemClick(null, row, row);
        // Robolectric records a started activity but does not launch it, so ControlActivity is
        // built by hand from that recorded intent.
        Intent control = shadowOf(screen).getNextStartedActivity();
        ControlActivity activity = Robolectric.buildActivity(ControlActivity.class, control).setup().get();
        // Every cast test starts only after the state label shows the casting text, so the
        // renderer has accepted the URL before any control is pressed.
        Waits.until(() -> "正在投屏".contentEquals(activity.tvState.getText()));
        return activity;
    }

    @Test
    public void theSearchListsTheTv() {
        SearchTVActivity02 screen = openSearch();
        assertEquals(TvRenderer.NAME, ((ListView) screen.findViewById(R.id.lv_devices)).getAdapter().getItem(findTv(screen)));
    }

    @Test
    public void choosingTheTvPlaysTheEpisodeOnIt() {
        ControlActivity activity = castToTv();
        assertEquals(EPISODE_URL, tv.url);
        assertEquals("PLAYING", tv.state);
        assertEquals(TvRenderer.NAME, activity.tvTitle.getText().toString());
        assertEquals("山海情", activity.tvMovieName.getText().toString());
        assertEquals("01:00:00", activity.totalTime.getText().toString());
    }

    @Test
    public void playOrPausePausesAndResumesTheTv() {
        ControlActivity activity = castToTv();
        // The toggle is pressed through the icon to pause and through its surrounding layout to
        // resume, so both click targets are covered.
        activity.findViewById(R.id.iv_screen_tv_play).performClick();
        Waits.until(() -> "暂停".contentEquals(activity.tvState.getText()));
        assertEquals("PAUSED_PLAYBACK", tv.state);
        activity.findViewById(R.id.ll_screen_tv_play).performClick();
        Waits.until(() -> "正在投屏".contentEquals(activity.tvState.getText()));
        assertEquals("PLAYING", tv.state);
    }

    @Test
    public void volumeButtonsTurnTheTvUpAndDown() {
        ControlActivity activity = castToTv();
        activity.findViewById(R.id.ll_screen_tv_voice_up).performClick();
        // One press up brings the stub to 60 and one press down returns it to 50, so each press
        // changes the volume by 10.
        Waits.until(() -> tv.volume == 60);
        activity.findViewById(R.id.iv_screen_tv_voice_down).performClick();
        Waits.until(() -> tv.volume == 50);
    }

    @Test
    public void seekButtonsMoveTheTvForwardAndBack() {
        ControlActivity activity = castToTv();
        // Each forward press adds 15 seconds (0 to 15, then 15 to 30) and the back press removes
        // 15 (30 to 15), and the renderer's own position must agree at 15.
        activity.findViewById(R.id.iv_screen_tv_go).performClick();
        Waits.until(() -> "00:00:15".contentEquals(activity.currentTime.getText()));
        activity.findViewById(R.id.ll_screen_tv_go).performClick();
        Waits.until(() -> "00:00:30".contentEquals(activity.currentTime.getText()));
        activity.findViewById(R.id.iv_screen_tv_back).performClick();
        Waits.until(() -> "00:00:15".contentEquals(activity.currentTime.getText()));
        assertEquals(15, tv.position);
    }

    @Test
    public void anotherEpisodeCastsAndChangeDeviceSearchesAgain() {
        ControlActivity activity = castToTv();
        Views.click(activity.findViewById(R.id.ll_select_play));
        // Item 0 of the episode dialog is the first play, so the renderer's URL must switch to
        // that play's URL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Waits.until(() -> "http://media.example/media/7/1/1.mp4".equals(tv.url));

        Views.click(activity.findViewById(R.id.ll_change_device));
        // Changing device starts the search screen again rather than reusing the current renderer.
        assertEquals(SearchTVActivity02.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitStopsTheTv() {
        ControlActivity activity = castToTv();
        activity.findViewById(R.id.ll_screen_quit).performClick();
        // Quitting must both stop the renderer and finish the control screen.
        Waits.until(() -> "STOPPED".equals(tv.state));
        assertTrue(activity.isFinishing());
    }
}
