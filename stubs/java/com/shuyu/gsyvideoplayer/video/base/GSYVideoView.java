/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYVideoView, with its
 * GSYTextureRenderView folded in (not served): the play state machine of one player view, its
 * source and its TextureView. GSYVideoManager plays and reports back here.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obdemex.player.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.io.File;
import java.util.Map;

public abstract class GSYVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /** For this long (ms) after leaving fullscreen, setUp keeps the state carried back. */
    protected static final int CHANGE_DELAY_TIME = 2000;

    /** The events the player reports to a listener set on it. */
    public interface VideoAllCallBack {
        void onClickSeekbar(String url, Object... objects);

        void onClickSeekbarFullscreen(String url, Object... objects);

        void onTouchScreenSeekPosition(String url, Object... objects);

        void onTouchScreenSeekLight(String url, Object... objects);

        void onTouchScreenSeekVolume(String url, Object... objects);
    }

    // Set by init, which runs in the constructor: no initializers here.
    protected Context mContext;
    protected AudioManager mAudioManager;
    protected int mScreenWidth, mScreenHeight;
    protected ViewGroup mTextureViewContainer;
    protected TextureView mTextureView;
    protected boolean mIfCurrentIsFullscreen;
    Surface mSurface;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    /** The video's own rotation; MediaPlayer reports none, so 0. */
    protected int mRotate;
    protected boolean mHadPlay;
    protected String mUrl, mOriginUrl, mTitle;
    /** Kept for the kernels that need a type hint; MediaPlayer finds the type itself. */
    protected String mOverrideExtension;
    protected Map<String, String> mMapHeadData;
    protected boolean mCache;
    protected File mCachePath;
    /** The position the subclass last sought to. */
    protected long mCurrentPosition;
    /** Where the next start seeks to; none when not above 0. */
    protected long mSeekOnStart = -1;
    protected float mSpeed = 1;
    protected VideoAllCallBack mVideoAllCallBack;
    long mSaveChangeViewTime;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Inflates getLayoutId() into this view and puts the TextureView into surface_container. */
    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = findViewById(R.id.surface_container);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        mTextureViewContainer.addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }

    public abstract int getLayoutId();

    /** Sets the state and shows it. */
    protected abstract void setStateAndUi(int state);

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        return setUp(url, cacheWithPlay, cachePath, null, title);
    }

    /**
     * Sets the source and returns to the normal state, stopping what this view plays.
     *
     * @return false, doing nothing, just after leaving fullscreen
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        if (mSaveChangeViewTime != 0 && SystemClock.uptimeMillis() - mSaveChangeViewTime < CHANGE_DELAY_TIME) {
            return false;
        }
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        mUrl = mOriginUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mMapHeadData = mapHeadData;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Prepares the source; playback starts in onPrepared. Another view playing goes back to normal. */
    public void startPlayLogic() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() != null && manager.listener() != this) {
            manager.listener().onCompletion();
        }
        manager.setListener(this);
        manager.setDisplay(mSurface);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        manager.prepare(getContext(), mUrl, mMapHeadData);
    }

    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (mSeekOnStart > 0) {
            GSYVideoManager.instance().seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        mHadPlay = true;
        startVideo();
        changeTextureViewShowType();
    }

    /** Starts or resumes the prepared media at the chosen speed. */
    protected void startVideo() {
        GSYVideoManager.instance().start();
        GSYVideoManager.instance().setSpeed(mSpeed);
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /** The end of the video. */
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    /** Playback was released or taken over by another view. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onError(int what, int extra) {
        GSYVideoManager.instance().releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            startVideo();
        }
    }

    public void seekTo(long position) {
        if (hasMedia()) {
            GSYVideoManager.instance().seekTo(position);
        }
    }

    /** Duration in ms, 0 while nothing is prepared. */
    public int getDuration() {
        return hasMedia() ? (int) GSYVideoManager.instance().getDuration() : 0;
    }

    public int getCurrentPositionWhenPlaying() {
        return hasMedia() ? (int) GSYVideoManager.instance().getCurrentPosition() : 0;
    }

    private boolean hasMedia() {
        return isCurrentMediaListener() && (mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_AUTO_COMPLETE);
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mCurrentState == CURRENT_STATE_PLAYING && isCurrentMediaListener()) {
            GSYVideoManager.instance().setSpeed(speed);
        }
    }

    /** Sets the speed of the playing video; the pitch follows the speed here. */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        setSpeed(speed);
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public boolean isInPlayingState() {
        return mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_AUTO_COMPLETE
                && mCurrentState != CURRENT_STATE_ERROR;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    protected boolean isCurrentMediaListener() {
        return GSYVideoManager.instance().listener() == this;
    }

    protected Context getActivityContext() {
        return CommonUtil.scanForActivity(getContext());
    }

    /** Sizes the TextureView for GSYVideoType's show type and the video's aspect. */
    protected void changeTextureViewShowType() {
        int width = mTextureViewContainer.getWidth();
        int height = mTextureViewContainer.getHeight();
        GSYVideoManager manager = GSYVideoManager.instance();
        int type = GSYVideoType.getShowType();
        float aspect = type == GSYVideoType.SCREEN_TYPE_16_9 ? 16f / 9 : type == GSYVideoType.SCREEN_TYPE_4_3 ? 4f / 3
                : manager.getVideoHeight() > 0 ? (float) manager.getVideoWidth() / manager.getVideoHeight() : 0;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        if (type != GSYVideoType.SCREEN_MATCH_FULL && aspect > 0 && width > 0 && height > 0) {
            // Fitting keeps the whole picture; SCREEN_TYPE_FULL fills the view and crops.
            if (aspect > (float) width / height == (type != GSYVideoType.SCREEN_TYPE_FULL)) {
                params.width = width;
                params.height = (int) (width / aspect);
            } else {
                params.height = height;
                params.width = (int) (height * aspect);
            }
        }
        mTextureView.setLayoutParams(params);
    }

    /** The surface is ready; the playing view shows its video on it. */
    public void onSurfaceAvailable(Surface surface) {
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().setDisplay(surface);
        }
    }

    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        onSurfaceAvailable(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        onSurfaceSizeChanged(mSurface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (isCurrentMediaListener()) {
            GSYVideoManager.instance().setDisplay(null);
        }
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
