/*
 * Drives SplashActivity under Robolectric against a Backend stub that is started before each test
 * and stopped after it, and checks which screen the splash hands off to. Most tests grant the
 * storage and phone-state permissions and set fields on backend.config() to choose a splash-ad
 * case. They then build the activity with setup() and read the next activity intent started from
 * the application. The cases are no ad, an empty or unusable config, an image ad with a countdown,
 * an ad tap that goes on through MainActivity, an unreachable backend, and a permission that needs
 * a rationale.
 */
package com.obdemex.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdemex.player.R;
import com.obdemex.player.Waits;
import com.obdemex.player.manager.AppInfoSPManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import stubs.Backend;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * A fresh stub for every test. Tests edit its config before building the activity in each case
     * they want the splash to see.
     */
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping after every test keeps one test's server from answering the next one.
        backend.stop();
    }

    /**
     * Granting these three up front lets the splash get past its permission step.
     * aPermissionNeedingRationaleShowsTheGuideDialog leaves this out so that it reaches the
     * rationale path.
     */
    private void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the lambda keeps the one it found
     * in a one-slot array. A lambda can only capture effectively final locals, so the array is
     * needed, and calling the method again would lose that intent.
     */
    private Intent waitForNextStart() {
        ShadowApplication shadow = shadowOf(app);
        Intent[] next = new Intent[1];
        Waits.until(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void withoutSplashAdTheConfigIsStoredAndMainOpens() {
        grantPermissions();
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(MainActivity.class.getName(), waitForNextStart().getComponent().getClassName());
        // The config fetched at startup is saved, and the stored API domain carries a trailing
        // slash.
        assertEquals("http://api.example/", AppInfoSPManager.getInstance().getApiDomain());
    }

    @Test
    public void aConfigWithoutAnApiUrlOrThatDoesNotParseStillOpensMain() {
        grantPermissions();
        // An empty apiUrl must not stop the hand-off to MainActivity.
        backend.config().addProperty("apiUrl", "");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), waitForNextStart().getComponent().getClassName());

        // A second splash in the same test reuses the backend. Now apiUrl is set but splashAd is a
        // string instead of a number.
        backend.config().addProperty("apiUrl", "http://api.example");
        backend.config().addProperty("splashAd", "none");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), waitForNextStart().getComponent().getClassName());
    }

    @Test
    public void withoutAKuaishouSplashAdMainOpens() {
        // Ad type 2 is a case this test expects to fall straight through to MainActivity.
        backend.config().addProperty("splashAd", 2);
        grantPermissions();
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(MainActivity.class.getName(), waitForNextStart().getComponent().getClassName());
    }

    @Test
    public void imageSplashAdCountsDownAndCanBeSkipped() {
        backend.config().addProperty("splashAd", 1);
        grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        TextView jump = splash.findViewById(R.id.tv_jump);
        // Waits until the skip label shows the countdown at 4, which proves the timer is ticking.
        Waits.until(() -> "跳过 4".contentEquals(jump.getText()));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_ad).getVisibility());
        // Clicks skip only once the ad image has a drawable, so the skip happens during a shown
        // ad.
        Waits.until(() -> ((ImageView) splash.findViewById(R.id.iv_ad)).getDrawable() != null);
        jump.performClick();

        assertEquals(MainActivity.class.getName(), waitForNextStart().getComponent().getClassName());
    }

    @Test
    public void tappingTheSplashAdOpensItsUrlOverTheMainScreen() {
        backend.config().addProperty("splashAd", 1);
        grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Waits.until(() -> splash.findViewById(R.id.layout_ad).getVisibility() == View.VISIBLE);

        // The tap starts MainActivity first, and the backend records exactly one click, for ad id
        // 1.
        splash.findViewById(R.id.iv_ad).performClick();
        assertEquals(MainActivity.class.getName(), waitForNextStart().getComponent().getClassName());
        Waits.until(() -> !backend.adClicks.isEmpty());
        assertEquals(Long.valueOf(1), backend.adClicks.get(0));

        // The ad page is opened only when MainActivity is built: MainActivity, not the splash,
        // starts OuterWebviewActivity with the ad's URL.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent outer = waitForNextStart();
        assertEquals(OuterWebviewActivity.class.getName(), outer.getComponent().getClassName());
        assertEquals("http://media.example/ad/splash.html", outer.getStringExtra("url"));
    }

    @Test
    public void withTheBackendDownMainStillOpens() throws Exception {
        // The backend is stopped before the activity is built, so the config request fails.
        backend.stop();
        grantPermissions();
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(MainActivity.class.getName(), waitForNextStart().getComponent().getClassName());
    }

    @Test
    public void aPermissionNeedingRationaleShowsTheGuideDialog() {
        // With no permissions granted and a rationale required for phone state, a guide dialog is
        // shown instead of opening MainActivity.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        Robolectric.buildActivity(SplashActivity.class).setup();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("权限申请", shadowOf(dialog).getTitle().toString());
    }
}
