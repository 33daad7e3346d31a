/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer, with
 * GSYVideoControlView and GSYBaseVideoPlayer folded in (not served): the controls of the layout
 * (start, seek bar, times, lock, thumb), the touch gestures, and the fullscreen copy. The hooks
 * the app's player writes itself are left abstract.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdemex.player.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

/**
 * Builds the controls of a video player view on top of GSYVideoView. init wires the layout's
 * buttons, seek bar, lock button and surface touches to this object. setStateAndUi sends each play
 * state to an abstract changeUi hook, then refreshes the times every 300 ms while playing. A touch
 * on the surface starts a gesture once a move passes mThreshold pixels: a horizontal move seeks
 * while playing or paused, otherwise a vertical move on the left half sets brightness and on the
 * right half sets volume, and touchSurfaceMove carries it out. Fullscreen adds a second instance
 * of the same class to the activity's content, copies source and state to it with cloneParams and
 * makes it GSYVideoManager's listener, and backToNormal restores orientation and bars and hands
 * playback back.
 */
public abstract class GSYVideoPlayer extends GSYVideoView implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {

    // Set by init, which runs in the constructor: no initializers here.
    protected View mStartButton;
    protected ImageView mBackButton, mFullscreenButton, mLockScreen;
    protected TextView mTitleTextView, mCurrentTimeTextView, mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected ViewGroup mTopContainer, mBottomContainer;
    protected View mLoadingProgressBar;
    protected RelativeLayout mThumbImageViewLayout;
    private GestureDetector gestureDetector;

    /** The gesture of the current touch: seek, volume (right half) or brightness (left half). */
    protected boolean mChangePosition, mChangeVolume, mBrightness;
    protected float mDownX, mDownY;
    protected int mDownPosition, mSeekTimePosition, mGestureDownVolume;
    /** Moves shorter than this (px) choose no gesture yet. */
    protected int mThreshold = 80;
    protected float mSeekRatio = 1;
    protected boolean mTouchingProgressBar, mHadSeekTouch, mLockCurScreen;
    protected boolean mNeedShowWifiTip = true, mNeedLockFull, mLockLand, mOnlyRotateLand;
    /** Kept; this stand-in changes to fullscreen without animation. */
    protected boolean mShowFullAnimation = true;

    /** On a fullscreen copy: the player it came from, and what to restore when it goes back. */
    private GSYVideoPlayer normalPlayer;
    private int normalOrientation;
    private boolean hidActionBar, hidStatusBar;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                handler.postDelayed(this, 300);
            }
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewById(R.id.start);
        mTitleTextView = findViewById(R.id.title);
        mBackButton = findViewById(R.id.back);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mProgressBar = findViewById(R.id.progress);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomProgressBar = findViewById(R.id.bottom_progressbar);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mLockScreen = findViewById(R.id.lock_screen);
        mLoadingProgressBar = findViewById(R.id.loading);
        mStartButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
        mLockScreen.setOnClickListener(this);
        mProgressBar.setOnSeekBarChangeListener(this);
        mTextureViewContainer.setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                toggleUi();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                touchLongPress(e);
            }
        });
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mTitleTextView.setText(mTitle);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
        updateStartImage();
        // Shows the times now and, while playing, every 300 ms.
        handler.removeCallbacks(progressTask);
        progressTask.run();
    }

    private void updateProgress() {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        if (!mTouchingProgressBar && !mHadSeekTouch) {
            int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
            mProgressBar.setProgress(progress);
            mBottomProgressBar.setProgress(progress);
        }
        mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(position));
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mFullscreenButton && !mIfCurrentIsFullscreen) {
            startWindowFullscreen(getContext(), false, true);
        } else if (v == mFullscreenButton || v == mBackButton) {
            if (mIfCurrentIsFullscreen) {
                backToNormal();
            }
        } else if (v == mLockScreen && mIfCurrentIsFullscreen && mNeedLockFull) {
            lockTouchLogic();
        }
    }

    /** Plays, pauses or resumes. A first start off Wi-Fi asks first, unless told not to. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (mNeedShowWifiTip && !mUrl.startsWith("file") && !NetworkUtils.isWifiConnected(mContext)) {
                showWifiDialog();
                return;
            }
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            startVideo();
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startPlayLogic();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            // Locked: a tap only brings back the lock button.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                setViewShowState(mLockScreen, VISIBLE);
            }
            return true;
        }
        gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchSurfaceDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    chooseGesture(Math.abs(deltaX), Math.abs(deltaY));
                }
                if (mChangePosition || mChangeVolume || mBrightness) {
                    touchSurfaceMove(deltaX, deltaY, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchSurfaceUp();
                break;
            default:
                break;
        }
        return true;
    }

    private void chooseGesture(float absDeltaX, float absDeltaY) {
        if (absDeltaX >= mThreshold && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            mChangePosition = true;
            mDownPosition = getCurrentPositionWhenPlaying();
        } else if (absDeltaY >= mThreshold) {
            if (mDownX < getWidth() / 2f) {
                mBrightness = true;
            } else {
                mChangeVolume = true;
                mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    protected void touchSurfaceDown(float x, float y) {
        mDownX = x;
        mDownY = y;
        mChangePosition = mChangeVolume = mBrightness = false;
        mTouchingProgressBar = true;
    }

    /** Each move of a chosen gesture; deltas are from the touch-down point, y is the finger's. */
    protected abstract void touchSurfaceMove(float deltaX, float deltaY, float y);

    protected abstract void touchSurfaceUp();

    protected void touchLongPress(MotionEvent e) {
    }

    /** A tap shows the controls of the current state, or hides them. */
    private void toggleUi() {
        boolean shown = mBottomContainer.getVisibility() == VISIBLE;
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (shown) changeUiToPrepareingClear(); else changeUiToPreparingShow();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (shown) changeUiToPlayingClear(); else changeUiToPlayingShow();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (shown) changeUiToPauseClear(); else changeUiToPauseShow();
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (shown) changeUiToCompleteClear(); else changeUiToCompleteShow();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHadSeekTouch = true;
    }

    /** Toggles mLockCurScreen, the fullscreen lock of the touch gestures. */
    protected abstract void lockTouchLogic();

    protected abstract void showWifiDialog();

    /** Shows mCurrentState on the start button. */
    protected abstract void updateStartImage();

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    protected abstract void changeUiToPrepareingClear();

    protected abstract void changeUiToPlayingClear();

    protected abstract void changeUiToPauseClear();

    protected abstract void changeUiToCompleteClear();

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** Puts a cover view into the thumb layout, shown while the video is not playing. */
    public void setThumbImageView(View view) {
        resolveThumbImage(view);
    }

    protected void resolveThumbImage(View thumb) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(thumb, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    /** Whether the fullscreen copy shows the lock button and its extra controls. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /** Fullscreen turns the activity to landscape. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /** Fullscreen follows the sensor, landscape only (unless setLockLand). */
    public void setOnlyRotateLand(boolean onlyRotateLand) {
        mOnlyRotateLand = onlyRotateLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    protected int getFullId() {
        return GSYVideoManager.FULLSCREEN_ID;
    }

    protected int getSmallId() {
        return GSYVideoManager.SMALL_ID;
    }

    /** The player showing now: the fullscreen copy, else this one. */
    public abstract GSYVideoPlayer getCurrentPlayer();

    public abstract GSYVideoPlayer getFullWindowPlayer();

    public abstract GSYVideoPlayer getSmallWindowPlayer();

    /**
     * Shows a copy of this player (the same class, built with (Context, true)) over the activity's
     * content, with this player's source and state; playback moves to it.
     *
     * @param actionBar hide the action bar
     * @param statusBar hide the status bar
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = content.findViewById(getFullId());
        if (old != null) {
            content.removeView(old);
        }
        GSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.setId(getFullId());
        full.normalPlayer = this;
        full.normalOrientation = activity.getRequestedOrientation();
        full.hidActionBar = actionBar && activity.getActionBar() != null;
        full.hidStatusBar = statusBar;
        if (full.hidActionBar) {
            activity.getActionBar().hide();
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mLockLand || mOnlyRotateLand) {
            activity.setRequestedOrientation(mLockLand ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        cloneParams(this, full);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GSYVideoManager.instance().setListener(full);
        full.setStateAndUi(full.mCurrentState);
        return full;
    }

    /** On a fullscreen copy: closes it and hands playback back to the player it came from. */
    public void backToNormal() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        activity.setRequestedOrientation(normalOrientation);
        if (hidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (hidActionBar) {
            activity.getActionBar().show();
        }
        normalPlayer.resolveNormalVideoShow(this, activity.findViewById(Window.ID_ANDROID_CONTENT), this);
    }

    /** Takes playback and state back from the fullscreen player, which is removed from vp. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        GSYVideoManager.instance().setListener(this);
        GSYVideoManager.instance().setDisplay(mSurface);
        if (oldF != null) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
        }
        mSaveChangeViewTime = SystemClock.uptimeMillis();
        setStateAndUi(mCurrentState);
    }

    private static void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mOverrideExtension = from.mOverrideExtension;
        to.mMapHeadData = from.mMapHeadData;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mCurrentState = from.mCurrentState;
        to.mHadPlay = from.mHadPlay;
        to.mSpeed = from.mSpeed;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mNeedShowWifiTip = from.mNeedShowWifiTip;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mLockLand = from.mLockLand;
        to.mOnlyRotateLand = from.mOnlyRotateLand;
        to.mShowFullAnimation = from.mShowFullAnimation;
    }
}
