/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer (not
 * served): which controls each state shows, and the small dialogs of the swipe gestures (seek,
 * volume, brightness). The layout is the subclass's (getLayoutId).
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYVideoPlayer {

    /** The seek dialog's text colour, and the bars of the seek and volume dialogs. */
    protected int mDialogProgressHighLightColor = Color.WHITE;
    protected Drawable mDialogProgressBarDrawable;
    protected Drawable mVolumeProgressDrawable;

    private BarDialog mProgressDialog, mVolumeDialog, mBrightnessDialog;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the seek target and the total, with the target's share of the video on a bar. */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition,
                                      String totalTime, int totalTimeDuration) {
        if (mProgressDialog == null) {
            mProgressDialog = new BarDialog(getActivityContext(), mDialogProgressBarDrawable);
        }
        mProgressDialog.text.setTextColor(mDialogProgressHighLightColor);
        mProgressDialog.show(seekTime + " / " + totalTime,
                totalTimeDuration > 0 ? (int) (seekTimePosition * 100L / totalTimeDuration) : 0);
    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {
        if (mVolumeDialog == null) {
            mVolumeDialog = new BarDialog(getActivityContext(), mVolumeProgressDrawable);
        }
        int percent = Math.max(0, Math.min(100, volumePercent));
        mVolumeDialog.show(percent + "%", percent);
    }

    /** Changes the window's brightness by percent (of the full range) and shows it. */
    protected void onBrightnessSlide(float percent) {
        // Adds percent to the window's present brightness on each call, so repeated calls add up
        // (0.5 plus 0.2 twice gives 0.9). The library adds it to the brightness saved when the
        // gesture began.
        Window window = ((Activity) getActivityContext()).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float current = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
        params.screenBrightness = Math.max(0.01f, Math.min(1f, current + percent));
        window.setAttributes(params);
        if (mBrightnessDialog == null) {
            mBrightnessDialog = new BarDialog(getActivityContext(), null);
        }
        mBrightnessDialog.show((int) (params.screenBrightness * 100) + "%", (int) (params.screenBrightness * 100));
    }

    protected void dismissProgressDialog() {
        dismissDialog(mProgressDialog);
    }

    protected void dismissVolumeDialog() {
        dismissDialog(mVolumeDialog);
    }

    protected void dismissBrightnessDialog() {
        dismissDialog(mBrightnessDialog);
    }

    private static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Shows top bar, bottom bar, start, loading, cover and the thin bottom bar as given. */
    private void showWidgets(int top, int bottom, int start, int loading, int thumb, int bottomProgress) {
        setViewShowState(mTopContainer, top);
        setViewShowState(mBottomContainer, bottom);
        setViewShowState(mStartButton, start);
        setViewShowState(mLoadingProgressBar, loading);
        setViewShowState(mThumbImageViewLayout, thumb);
        setViewShowState(mBottomProgressBar, bottomProgress);
        // The lock button goes with the bottom bar, in a fullscreen that has it.
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull && bottom == VISIBLE ? VISIBLE : GONE);
    }

    @Override
    protected void changeUiToNormal() {
        showWidgets(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        showWidgets(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToError() {
        showWidgets(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    @Override
    protected void changeUiToPauseClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
    }

    /**
     * Abstract in this stub, so every subclass must supply it; the library's
     * StandardGSYVideoPlayer has its own body for it.
     */
    protected abstract void changeUiToPlayingBufferingShow();

    protected void changeUiToPlayingBufferingClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
    }

    protected void changeUiToClear() {
        showWidgets(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        showWidgets(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, VISIBLE);
    }

    /** A small dialog with a line of text over a bar. */
    private static class BarDialog extends Dialog {

        final TextView text;
        final ProgressBar bar;

        /**
         * Built in code with fixed pixel sizes; the library inflates these dialogs from its own
         * layout resources.
         */
        BarDialog(Context context, Drawable barDrawable) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(32, 24, 32, 24);
            text = new TextView(context);
            bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            if (barDrawable != null) {
                bar.setProgressDrawable(barDrawable);
            }
            layout.addView(text);
            layout.addView(bar, new LinearLayout.LayoutParams(360, LinearLayout.LayoutParams.WRAP_CONTENT));
            setContentView(layout);
        }

        void show(String label, int percent) {
            text.setText(label);
            bar.setProgress(percent);
            if (!isShowing()) {
                show();
            }
        }
    }
}
