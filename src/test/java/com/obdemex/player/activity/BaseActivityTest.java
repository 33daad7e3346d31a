/*
 * A Robolectric test that calls showLoadingDialog twice and checks that the dialog fragment tagged
 * progress_dialog is showing. It then checks that dismissLoadingDialog clears the flag.
 */
package com.obdemex.player.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void loadingDialogShowsOnceAndIsDismissed() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        activity.showLoadingDialog();
        // Idling the main looper lets the fragment transaction run before the next step.
        ShadowLooper.idleMainLooper();
        activity.showLoadingDialog("加载中");
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isShowLoadingDialog());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("progress_dialog");
        assertTrue(dialog.getDialog().isShowing());
        // The second call replaced the first: one loading dialog only.
        assertTrue(activity.getSupportFragmentManager().getFragments().size() == 1);

        activity.dismissLoadingDialog();
        // The looper is idled again so the dismissal has run before the flag is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isShowLoadingDialog());
    }
}
