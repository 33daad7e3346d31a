/*
 * Extends the GSY standard player with its own controls: drag seeking, volume and brightness
 * gestures, a 3x speed boost on long press, speed and aspect-ratio choice, rotation and mirroring
 * of the video texture, and an ad step that runs before playback starts. The ad step picks one of
 * three paths: no ad, a server image ad with a skip countdown, or a full-screen SDK video ad. Each
 * path ends by pressing the start button. Taps that need the host screen go out through
 * OnShareClickListener. Speed, mirror mode, ratio type, source index and sleep flag are copied to
 * the full-screen clone in startWindowFullscreen and back in resolveNormalVideoShow, so a new
 * per-player field must be copied in both places. The quick-speed flag lives in AppInfoSPManager
 * and is shared by long press, touch-up and auto-completion.
 */
package com.obdemex.player.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.google.gson.JsonElement;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.obdemex.player.App;
import com.obdemex.player.activity.BaseActivity;
import com.obdemex.player.bean.Ad;
import com.obdemex.player.fragment.dialog.SleepDialog;
import com.obdemex.player.http.ApiResultCallBack;
import com.obdemex.player.http.HttpApiServiceProvider;
import com.obdemex.player.manager.AppInfoSPManager;
import com.obdemex.player.util.DisplayUtil;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.util.MyLog;
import com.obdemex.player.util.RxUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 自定义播放器
 */

public class TomatoVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * 播放器控件事件回调
     */
    public interface OnShareClickListener {
        void onBack(boolean isFullScreen);

        void onShareClick(int type);

        /**
         * Called by the ratio button with ratioPosition. setRatio is the public way to apply the
         * index the host chooses.
         */
        void onRatioClick(int currentRatio);

        /**
         * Called from onError, after the superclass has handled the player error.
         */
        void onSourceError();

        /**
         * Called by the next button and by onAutoCompletion when no sleep is pending.
         */
        void onNextMovie();

        /**
         * Receives currentSpeedIndex, an index into the table in setSpeed that runs from 0 to 6,
         * where 2 is normal speed.
         */
        void onSpeedClick(int currentSpeedIndex);

        /**
         * Called by the ivFloat button.
         */
        void onWindowClick();

        /**
         * Called by the episode-select button, which showFullView makes visible only in locked
         * full screen.
         */
        void onSelectPlayClick();

        /**
         * Called by the mTv button; the null check here means it is ignored when no listener is
         * set.
         */
        void onScreenTv();

        void onScreenChangge(int adState);

        /**
         * Called by the sleep button. The host arms the end-of-video sleep through setMySleep.
         */
        void onSleep();

        /**
         * Called at auto-completion when the sleep flag was set, after the sleep dialog is shown
         * and the flag is cleared.
         */
        void onAutoSleep();

        /**
         * Called by the setUp(String, String) overload and the header-taking setUp overload,
         * before the URL is passed to the player.
         */
        void startPlay();

        /**
         * Called when the full-screen SDK ad page closes, right after playback has been resumed.
         */
        void onWaitForJump();
    }

    /**
     * Overlays for the long-press boost. The plain text shows when the chosen speed is already 3x;
     * the layout with a GIF shows otherwise. Touch-up and auto-completion hide both.
     */
    private TextView toastThreeSpeedTv, toastOtherSpeedTv;
    private LinearLayout toastOtherSpeedLayout;
    private GifImageView toastOtherSpeedIv;
    private TextView mChangeRotate;
    private TextView mChangeTransform;
    private ImageView mTv;
    private ImageView ivNext;
    private TextView tvSelectVideo;
    private TextView tvRatio;
    private TextView tvJump;
    private TextView tvSpeed;
    private TextView currentFullscreen;
    private LinearLayout llBottomControl;
    /**
     * The host callback. Sleep, float, ratio, next and speed taps and onError call it without a
     * null check, so it must be set before those can happen.
     */
    private OnShareClickListener onShareClickListener;
    private ImageView ivSleep;

    //倍速
    int currentSpeedIndex = 2;
    /**
     * The rate the user picked. The long-press boost plays at 3x without changing this field,
     * which is how touch-up knows what to go back to.
     */
    float speed = 1f;

    private TextView mMoreScale;
    private TextView mSwitchSize;
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    /**
     * While true, showWifiDialog asks before playing on a network that is not Wi-Fi. Confirming
     * clears it; cancelling sets it back to true.
     */
    private boolean isFirstWifi = true;
    /**
     * Set through setMySleep. At auto-completion, a true value shows the sleep dialog instead of
     * moving to the next video.
     */
    private boolean isSleep = false;
    private boolean isPlayAd = false;
    private boolean isDestroy = false;
    private FrameLayout rlAd;
    private TTNativeAdView rlCpAd;
    private ImageView ivAdPlay;
    private FrameLayout layoutPlayAd;
    /**
     * Daemon timer that drives the skip countdown. A cancelled java.util.Timer cannot schedule
     * again, so startAd replaces it with a new Timer each time.
     */
    private Timer timer = new Timer(true);
    /**
     * Countdown task for the image ad. A TimerTask can be scheduled only once, so startAd builds a
     * fresh one for every ad.
     */
    TimerTask task;

    // 比例
    private int ratioPosition = 0;
    /**
     * Index last passed to setRatio.
     */
    int currentRatioIndex = 0;

    public TomatoVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public TomatoVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TomatoVideoPlayer(Context context) {
        super(context);
    }


    @Override
    protected void init(Context context) {
        // The superclass init inflates the layout from getLayoutId, so the custom views can be
        // found only after this call.
        super.init(context);
        initView();
    }


    private void initView() {
        toastThreeSpeedTv = findViewById(com.obdemex.player.R.id.toast_three_speed_tv);
        toastOtherSpeedTv = findViewById(com.obdemex.player.R.id.toast_other_speed_tv);
        toastOtherSpeedLayout = findViewById(com.obdemex.player.R.id.toast_other_speed_ll);
        toastOtherSpeedIv = findViewById(com.obdemex.player.R.id.toast_other_speed_iv);
        mMoreScale = findViewById(com.obdemex.player.R.id.moreScale);
        mSwitchSize = findViewById(com.obdemex.player.R.id.switchSize);
        mChangeRotate = findViewById(com.obdemex.player.R.id.change_rotate);
        mChangeTransform = findViewById(com.obdemex.player.R.id.change_transform);
        mTv = findViewById(com.obdemex.player.R.id.tv);
        ivNext = findViewById(com.obdemex.player.R.id.next);
        tvSelectVideo = findViewById(com.obdemex.player.R.id.tv_select);
        tvRatio = findViewById(com.obdemex.player.R.id.tv_ratio);
        tvSpeed = findViewById(com.obdemex.player.R.id.tv_speed);
        llBottomControl = findViewById(com.obdemex.player.R.id.ll_bottom_control);
        ivStartBottom = findViewById(com.obdemex.player.R.id.start_bottom);
        ivFastForward = findViewById(com.obdemex.player.R.id.iv_video_fast_forward);
        ivFastRewind = findViewById(com.obdemex.player.R.id.iv_video_fast_rewind);
        // Sets the inherited extension override to m3u8 for the player setups that follow.
        mOverrideExtension = "m3u8";
        ivStartBottom = findViewById(com.obdemex.player.R.id.start_bottom);
        layoutPlayAd = findViewById(com.obdemex.player.R.id.layout_play_ad);
        currentFullscreen = findViewById(com.obdemex.player.R.id.current_fullscreen);
        ivFloat = findViewById(com.obdemex.player.R.id.iv_float);
        tvJump = findViewById(com.obdemex.player.R.id.tv_jump);
        ivAdPlay = findViewById(com.obdemex.player.R.id.iv_play_ad);
        ivSleep = findViewById(com.obdemex.player.R.id.sleep);
        rlCpAd = findViewById(com.obdemex.player.R.id.rl_cpad);
        rlAd = findViewById(com.obdemex.player.R.id.rl_ad);

        //广告播放
        layoutPlayAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(playAd != null && !TextUtils.isEmpty(playAd.getAdUrl())) {
                    //跳转到外部网页
                    IntentManager.start2OuterWebviewActivity(playAd.getAdUrl());
                }
            }
        });

        // Skip button: stops the countdown, hides the ad layer and presses start if the video is
        // not already playing.
        tvJump.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                task.cancel();
                layoutPlayAd.setVisibility(GONE);
                if(mCurrentState != GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                    getStartButton().performClick();
                }
            }
        });

        ivSleep.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onSleep();
            }
        });

        ivFloat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onWindowClick();
            }
        });

        // Copies every change of the current-time text into the combined "current / total" label.
        // In locked full screen, showFullView hides the two separate time views, so this label is
        // what the user sees.
        mCurrentTimeTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i,
                                          int i1, int i2) {
                //在文字改变前触发
            }

            /**
             * 当文字改变时触发
             */
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            /**
             * 改变后触发
             */
            @Override
            public void afterTextChanged(Editable editable) {
                currentFullscreen.setText(editable.toString() + " / " + mTotalTimeTextView.getText().toString());
            }
        });

        ivStartBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mStartButton.performClick();
            }
        });

        ivFastForward.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps forward 15 s but stops 1 ms before the end. Example: duration 100000 and
                // position 90000 give 105000, which is past the end, so it seeks to 99999.
                // mCurrentPosition is set to match the seek.
                long duration = getDuration();
                long currentPosition = getCurrentPositionWhenPlaying();
                if(duration > currentPosition + 15 * 1000) {
                    seekTo(currentPosition + 15 * 1000);
                    mCurrentPosition = currentPosition + 15 * 1000;
                } else {
                    seekTo(duration - 1);
                    mCurrentPosition = duration - 1;
                }
            }
        });

        ivFastRewind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps back 15 s but never below 1 ms. Position 40000 seeks to 25000; position
                // 10000 seeks to 1.
                long currentPosition = getCurrentPositionWhenPlaying();
                if(currentPosition > 15 * 1000) {
                    seekTo(currentPosition - 15 * 1000);
                    mCurrentPosition = currentPosition - 15 * 1000;
                } else {
                    seekTo(1);
                    mCurrentPosition = 1;
                }
            }
        });


        ivStartBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mStartButton.performClick();
            }
        });

        //比例
        tvRatio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onRatioClick(ratioPosition);
            }
        });

        //下一集
        ivNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClickListener.onNextMovie();
            }
        });

        //倍速
        tvSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClickListener.onSpeedClick(currentSpeedIndex);
            }
        });

        //全屏点击选集
        tvSelectVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("fkjsdiofo","fjisodafij");
                if (onShareClickListener!=null) {
                    onShareClickListener.onSelectPlayClick();
                }
            }
        });

        mTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onShareClickListener!=null) {
                    onShareClickListener.onScreenTv();
                }
            }
        });

        mSwitchSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchDialog();
            }
        });


        //旋转
        mChangeRotate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until the video has played once.
                if (!mHadPlay) {
                    return;
                }
                // Turns the texture in 90° steps counted from mRotate. Once it stands 270° past
                // mRotate, the next tap returns it to mRotate, so the cycle is mRotate, +90, +180,
                // +270, mRotate.
                if ((mTextureView.getRotation() - mRotate) == 270) {
                    mTextureView.setRotation(mRotate);
                    mTextureView.requestLayout();
                } else {
                    mTextureView.setRotation(mTextureView.getRotation() + 90);
                    mTextureView.requestLayout();
                }

            }
        });

        //镜像
        mChangeTransform.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mHadPlay) {
                    return;
                }
                // Cycles mTransformSize 0 → 1 → 2 → 0, meaning normal, left-right flip and
                // top-bottom flip, then applies it through resolveTransform.
                if (mTransformSize == 0) {
                    mTransformSize = 1;
                } else if (mTransformSize == 1) {
                    mTransformSize = 2;
                } else if (mTransformSize == 2) {
                    mTransformSize = 0;
                }
                resolveTransform();
            }
        });
    }

    @Override
    public void onVideoResume() {
        // Presses the start button in any state other than playing, before the superclass resume
        // runs.
        if(mCurrentState != GSYVideoPlayer.CURRENT_STATE_PLAYING) {
            getStartButton().performClick();
        }
        super.onVideoResume();
    }

    /**
     * Stores the ratio index, shows its label and applies it. resolveTypeUI does nothing before
     * the first play, so the label is set here directly as well. An index outside 0 to 4 gives an
     * empty label.
     */
    public void setRatio(int position) {
        currentRatioIndex = position;
        tvRatio.setText(getRatioFromIndex(position));
        mType = position;
        resolveTypeUI();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    protected void showWifiDialog() {
        try {
            // With no network at all, or after the user has accepted mobile data once, playback
            // starts with no prompt.
            if(!NetworkUtils.isAvailable(mContext)) {
                startPlayLogic();
                return;
            }
            if(isFirstWifi) {
                // The dialog is built once and reused on later calls. Confirming plays the video
                // and stops further prompts.
                if(alertDialog == null) {
                    builder = new AlertDialog.Builder(getActivityContext());
                    builder.setMessage(getResources().getString(com.obdemex.player.R.string.tips_not_wifi));
                    builder.setPositiveButton(getResources().getString(com.obdemex.player.R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //继续播放
                            startPlayLogic();
                            isFirstWifi = false;
                        }
                    });
                    builder.setNegativeButton(getResources().getString(com.obdemex.player.R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isFirstWifi = true;
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    alertDialog.show();
                }
            } else {
                startPlayLogic();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 移动的时候-触摸的x轴
     *
     * @param deltaX   移动轴
     * @param deltaY   移动y
     * @param y        新的按下y坐标
     */
    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // Finds the extent of the screen along each gesture axis. In landscape the stored height
        // is the horizontal extent, so the two values are swapped. Both stay 0 when there is no
        // activity context.
        int curWidth = 0, curHeight = 0;
        if(getActivityContext() != null) {
            if(CommonUtil.getCurrentScreenLand((Activity) getActivityContext())) {
                curWidth = mScreenHeight;
                curHeight = mScreenWidth;
            } else {
                curWidth = mScreenWidth;
                curHeight = mScreenHeight;
            }

        }
        if(mChangePosition) {
            //进度
            int totalTimeDuration = getDuration();
            // The target is the down position plus the dragged fraction of the duration, divided
            // by mSeekRatio and by 8 to slow the drag. Example: width 1000 px, duration 800000 ms,
            // a 200 px drag and mSeekRatio 1 give 200*800000/1000/8 = 20000 ms ahead. Targets past
            // the end are cut to the duration.
            mSeekTimePosition = (int) (mDownPosition + (deltaX * totalTimeDuration / curWidth) / mSeekRatio / 8);
            if(mSeekTimePosition > totalTimeDuration)
                mSeekTimePosition = totalTimeDuration;
            String seekTime = CommonUtil.stringForTime(mSeekTimePosition);
            String totalTime = CommonUtil.stringForTime(totalTimeDuration);

            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
        } else if(mChangeVolume) {
            //音频-右侧
            deltaY = -deltaY;
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // A drag over one third of the height sweeps the whole volume range. Example: max 15,
            // height 900 and a 60 px drag give 15*60*3/900 = 3 steps up.
            float deltaV = max * deltaY * 3 / curHeight;
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + (int) deltaV, 0);

            // The percent is the volume at touch-down plus the drag share. Continuing the example,
            // volume 5 of 15 gives 33 plus 60*3*100/900 = 20, so 53.
            showVolumeDialog(-deltaY, (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / curHeight));
        } else if(mBrightness) {
            //亮度-左侧
            if(Math.abs(deltaY) > mThreshold) {
                float percent = (-deltaY / curHeight);
                onBrightnessSlide(percent);
                mDownY = y;
            }
        }
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition,
                                      String totalTime, int totalTimeDuration) {
        // The colour and drawables are set before every call, so the superclass always builds or
        // updates the dialog with these styles.
        mDialogProgressHighLightColor = Color.parseColor("#FF8D32");
        mDialogProgressBarDrawable = getResources().getDrawable(com.obdemex.player.R.drawable.progressbar_bg);
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        mVolumeProgressDrawable = getResources().getDrawable(com.obdemex.player.R.drawable.new_volume_dialog);
        super.showVolumeDialog(deltaY, volumePercent);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cancels any seek still waiting to be applied at start, because the user has chosen a
        // position by hand.
        mSeekOnStart = -1;
        if(mVideoAllCallBack != null && isCurrentMediaListener()) {
            if(isIfCurrentIsFullscreen()) {
                Debuger.printfLog("onClickSeekbarFullscreen");
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                Debuger.printfLog("onClickSeekbar");
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if(getGSYVideoManager() != null && mHadPlay) {
            try {
                // Turns the bar's percent into milliseconds, then keeps the result between 1 and
                // duration - 1. Example: progress 50 of a 120000 ms video gives 60000; progress
                // 100 gives 119999; progress 0 gives 1.
                int time = seekBar.getProgress() * getDuration() / 100;
                time = (time >= getDuration() ? getDuration() - 1 : (time == 0 ? 1 : time));
                // The assignment inside the call also stores the target in mCurrentPosition.
                getGSYVideoManager().seekTo(mCurrentPosition = time);
            } catch(Exception e) {
                Debuger.printfWarning(e.toString());
            }
        }

        mHadSeekTouch = false;
    }

    @Override
    protected void touchSurfaceDown(float x, float y) {
        // Clears the shared quick-speed flag at the start of every touch. A later touch-up then
        // restores the speed only if a long press during this same touch set the flag.
        AppInfoSPManager.getInstance().setIsQuick(false);
        super.touchSurfaceDown(x, y);

    }


    @Override
    protected void touchLongPress(MotionEvent e) {
        super.touchLongPress(e);

        // The boost applies only while playing. In any other state only the superclass long-press
        // runs.
        if(mCurrentState != GSYVideoPlayer.CURRENT_STATE_PLAYING) {
            return;
        }

        // The flag tells touch-up and auto-completion to restore the chosen speed.
        AppInfoSPManager.getInstance().setIsQuick(true);
        // The overlay depends on the chosen speed. At 3x the plain text shows; otherwise the GIF
        // layout shows, with a new GifDrawable each time.
        if(getMySpeed() == 3.0f) {//当前速度为3不变
            toastThreeSpeedTv.setVisibility(VISIBLE);
            toastOtherSpeedLayout.setVisibility(GONE);
        } else {//当前速度不为3则开启显示
            toastThreeSpeedTv.setVisibility(GONE);
            toastOtherSpeedLayout.setVisibility(VISIBLE);
            GifDrawable gifDrawable = null;
            try {
                gifDrawable = new GifDrawable(getResources(), com.obdemex.player.R.drawable.icon_hongcha_speed_3);
                toastOtherSpeedIv.setImageDrawable(gifDrawable);
            } catch(IOException exception) {
                exception.printStackTrace();
            }

        }

        // Plays at 3x without changing speed or currentSpeedIndex, so the user's choice survives
        // the boost.
        setSpeedPlaying(3.0f, false);

    }

    @Override
    protected void touchSurfaceUp() {
        // getMySpeed returns a float, so this call resolves to the inherited setSpeed(float)
        // overload, not the index-based setSpeed(int) in this class.
        if(AppInfoSPManager.getInstance().getisQuick()) {
            setSpeed(getMySpeed());
            AppInfoSPManager.getInstance().setIsQuick(false);
        }

        toastThreeSpeedTv.setVisibility(GONE);
        toastOtherSpeedLayout.setVisibility(GONE);

        mSeekOnStart = -1;
        if(mChangePosition) {
            int duration = getDuration();
            // Moves the bottom bar to the seek target in percent. Example: 30000 of 120000 gives
            // 25. A zero duration is replaced by 1 to avoid dividing by zero.
            int progress = mSeekTimePosition * 100 / (duration == 0 ? 1 : duration);
            if(mBottomProgressBar != null)
                mBottomProgressBar.setProgress(progress);
        }
        mTouchingProgressBar = false;
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
        //此处没有考虑live unknow
        if(mChangePosition && getGSYVideoManager() != null && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            try {
                if(mSeekTimePosition >= getDuration())
                    mSeekTimePosition = getDuration() - 100;
                getGSYVideoManager().seekTo(mSeekTimePosition);
            } catch(Exception e) {
                e.printStackTrace();
            }
            // mCurrentPosition is updated only for a positive target.
            if(mSeekTimePosition > 0)
                mCurrentPosition = mSeekTimePosition;
            int duration = getDuration();
            int progress = mSeekTimePosition * 100 / (duration == 0 ? 1 : duration);
            if(mProgressBar != null)
                mProgressBar.setProgress(progress);
            // After the seek or the brightness or volume change, the matching touch callback is
            // sent, provided this player is the current media listener.
            if(mVideoAllCallBack != null && isCurrentMediaListener()) {
                Debuger.printfLog("onTouchScreenSeekPosition");
                mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
            }
        } else if(mBrightness) {
            if(mVideoAllCallBack != null && isCurrentMediaListener()) {
                Debuger.printfLog("onTouchScreenSeekLight");
                mVideoAllCallBack.onTouchScreenSeekLight(mOriginUrl, mTitle, this);
            }
        } else if(mChangeVolume) {
            if(mVideoAllCallBack != null && isCurrentMediaListener()) {
                Debuger.printfLog("onTouchScreenSeekVolume");
                mVideoAllCallBack.onTouchScreenSeekVolume(mOriginUrl, mTitle, this);
            }
        }
    }

    @Override
    public void seekTo(long time) {
        super.seekTo(time);

    }

    @Override
    protected void lockTouchLogic() {
        // Toggles the lock with this app's icons. Locking also hides all widgets at once.
        if(mLockCurScreen) {
            mLockScreen.setImageResource(com.obdemex.player.R.drawable.icon_new_unlock);
            mLockCurScreen = false;
        } else {
            mLockScreen.setImageResource(com.obdemex.player.R.drawable.icon_new_lock);
            mLockCurScreen = true;
            hideAllWidget();
        }
    }

    public void setIsDestroy(boolean isDestroy) {
        this.isDestroy = isDestroy;
    }

    /**
     * Builds a centre-cropped cover that Glide loads from the URL. Tapping the cover goes through
     * showWifiDialog, so the network prompt comes before playback. A failure is printed and the
     * cover is not set.
     */
    public void setThumbImage(String url) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            Glide.with(getContext()).load(url).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWifiDialog();
                }
            });
            setThumbImageView(imageView);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void resolveThumbImage(View thumbImageView) {
        super.resolveThumbImage(thumbImageView);
    }

    @Override
    protected void updateStartImage() {
        // An ENPlayView start button animates over 500 ms between play and pause. Error and every
        // other non-playing state both show pause.
        if(mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if(mCurrentState == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                enPlayView.play();
            } else if(mCurrentState == GSYVideoPlayer.CURRENT_STATE_ERROR) {
                enPlayView.pause();
            } else {
                enPlayView.pause();
            }
        } else if(mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if(mCurrentState == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                imageView.setImageResource(com.obdemex.player.R.drawable.my_click_pause_selector);
                ivStartBottom.setImageResource(com.obdemex.player.R.drawable.my_click_pause_selector);
                rlAd.setVisibility(GONE);
            } else if(mCurrentState == GSYVideoPlayer.CURRENT_STATE_ERROR) {
                imageView.setImageResource(com.obdemex.player.R.drawable.video_click_error_selector);
                ivStartBottom.setImageResource(com.obdemex.player.R.drawable.video_click_error_selector);
                rlAd.setVisibility(GONE);
            } else {
                imageView.setImageResource(com.obdemex.player.R.drawable.my_click_play_selector);
                ivStartBottom.setImageResource(com.obdemex.player.R.drawable.my_click_play_selector);
                rlAd.setVisibility(VISIBLE);
            }
        }

    }

    //设置倍速
    public void setSpeed(int position) {
        currentSpeedIndex = position;
        switch(position) {
            case 0:
                speed = 0.5f;
                break;
            case 1:
                speed = 0.75f;
                break;
            case 2:
                speed = 1f;
                break;
            case 3:
                speed = 1.5f;
                break;
            case 4:
                speed = 1.75f;
                break;
            case 5:
                speed = 2f;
                break;
            case 6:
                speed = 3f;
                break;
            default:
                break;
        }
        // The label follows the index here. Index 2 shows the default text; any other shows the
        // rate, e.g. "1.5X".
        if(position == 2)
            tvSpeed.setText("倍速");
        else
            tvSpeed.setText(speed + "X");
        setSpeedPlaying(speed, false);
    }

    //获得当前倍速
    public float getMySpeed() {
        return speed;
    }

    //刷新当前倍速
    private void refreshSpeed() {
        // Builds the label from the rate instead of the index. startWindowFullscreen calls it on
        // the clone, whose speed was copied without going through setSpeed.
        if(speed == 1f) {
            tvSpeed.setText("倍速");
        } else {
            tvSpeed.setText(speed + "X");
        }
    }

    /**
     * True until the first startAd call on this player. It is copied to the full-screen clone so
     * the clone knows whether the first ad has run.
     */
    private boolean isFirstAd = true;
    /**
     * The server ad fetched on the first image-ad run and reused later. The ad-layer click handler
     * reads its link.
     */
    private Ad playAd;

    /**
     * 播放广告
     */
    public void startAd(int ratio, BaseActivity activity) {
        //是第一次播广告,或者后台设置才播广告
        if(isFirstAd || App.getInstance().getAppConfig().getPlaySwitchAd() == 1) {
            // An ad runs on the first call, or on every call when the config play-switch value is
            // 1. The play-ad value picks the path: 0 plays at once, 1 runs the server image ad, 2
            // runs the SDK full-screen video ad. Any other value starts nothing. Once the first
            // call is spent and the switch is off, a call just presses start unless the video
            // already plays.
            switch(App.getInstance().getAppConfig().getPlayAd()) {
                case 0://无广告
                    getStartButton().performClick();
                    break;
                case 1://系统广告
                    startAd(activity);
                    break;
                case 2://快手全屏视频广告
                    requestFullScreenAd(activity);
                    break;
                default:
                    break;
            }

            isFirstAd = false;
        } else {
            if(mCurrentState != GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                getStartButton().performClick();
            }

        }
    }

    /**
     * The first ad from the most recent SDK load, shown right away.
     */
    private KsFullScreenVideoAd mFullScreenVideoAd;

    private void requestFullScreenAd(Activity activity) {
        // Loads a full-screen video ad for a fixed scene id. A load error presses start unless the
        // video is playing. A result with ads shows the first one; a null or empty result does
        // nothing more.
        KsScene scene = new KsScene.Builder(8779000005L)
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if(mCurrentState != GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                    getStartButton().performClick();
                }
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                if(adList != null && adList.size() > 0) {
                    mFullScreenVideoAd = adList.get(0);
                    showFullScreenVideoAd(null, activity);
                }

            }

        });
    }

    /**
     * 展示全屏视频广告
     */
    private void showFullScreenVideoAd(KsVideoPlayConfig config, Activity activity) {
        // If the ad is missing or no longer enabled, the video starts at once. Otherwise the ad is
        // shown with a null play config, and closing its page resumes the video and then tells the
        // host through onWaitForJump.
        if(mFullScreenVideoAd != null && mFullScreenVideoAd.isAdEnable()) {
            mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    //广告点击回调
                }

                @Override
                public void onPageDismiss() {
                    //广告关闭回调
                    if(mCurrentState != GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                        getStartButton().performClick();
                    }
                    if (onShareClickListener!=null) {
                        onShareClickListener.onWaitForJump();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    //视频开始播放回调
                }

                @Override
                public void onVideoPlayEnd() {
                    //视频播放结束回调
                }

                @Override
                public void onVideoPlayError(int i, int j) {
                    //视频播放出错回调
                }

                @Override
                public void onSkippedVideo() {
                    //视频播放跳过回调
                }

            });
            mFullScreenVideoAd.showFullScreenVideoAd(activity, config);
        } else {
            if(mCurrentState != GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                getStartButton().performClick();
            }
        }
    }

    /**
     * Seconds left on the skip countdown. Both ad-display branches reset it to 5 before
     * scheduling.
     */
    private int recLen = 5;//剩余跳过时间

    private void startAd(Activity activity) {
        // Cancels the previous countdown task so it cannot keep running next to the new one.
        if(task != null)
            task.cancel();
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run runs on the timer's background thread, so the label and visibility
                // changes are posted to the UI thread.
                activity.runOnUiThread(new Runnable() {      // UI thread
                                           @Override
                                           public void run() {
                                               recLen--;
                                               tvJump.setText("跳过 " + recLen + " s");
                                               // Example trace: recLen starts at 5, and ticks at 1
                                               // s through 5 s bring it to 0. The tick at 6 s makes
                                               // it -1, which stops the timer, hides the ad and
                                               // starts the video.
                                               if(recLen < 0) {
                                                   timer.cancel();
                                                   task.cancel();
                                                   layoutPlayAd.setVisibility(GONE);
                                                   if(mCurrentState != GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                                                       getStartButton().performClick();
                                                   }
                                               }
                                           }
                                       }
                );
            }
        };

        // Only the first run asks the server. Later runs reuse playAd and skip the request.
        if(playAd == null) {
            //请求广告数据
            HttpApiServiceProvider.getInstance().provideApiService()
                    .adPlay("android", "1.0.5")
                    .compose(RxUtil.<List<Ad>>netWorkSchedules())
                    .subscribe(new ApiResultCallBack<List<Ad>>() {
                        @Override
                        protected void onSuccess(List<Ad> data, String msg) {
                            // A null or empty list, or a null first item, hides the ad layer and
                            // starts the video. A failed request or an exception also starts the
                            // video.
                            if(data != null && data.size() > 0 && data.get(0) != null) {
                                //1.显示广告UI
                                layoutPlayAd.setVisibility(VISIBLE);

                                //2数据处理
                                playAd = data.get(0);

                                //3.设置数据
                                MyLog.d("TEST=====startPlayAdVideo:" + isPlayAd + ";playAd.getAdImgUrl():" + playAd.getAdImgUrl());
                                Glide.with(activity).load(playAd.getAdImgUrl()).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model,
                                                                Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                                   DataSource dataSource, boolean isFirstResource) {
                                        // GIF ads get a loop count of 99999 so they keep playing
                                        // through the countdown. Returning false lets Glide still
                                        // put the image into ivAdPlay.
                                        if(resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                                            ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).setLoopCount(99999);
                                        }
                                        return false;
                                    }
                                }).into(ivAdPlay);
                                recLen = 5;
                                tvJump.setText("跳过 " + recLen + " s");
                                //倒计时逻辑
                                timer.cancel();
                                timer = new Timer(true);
                                // The first tick comes after 1 s and then one every second.
                                timer.schedule(task, 1000, 1000);
                            } else {
                                layoutPlayAd.setVisibility(GONE);
                                // No ad to show: the video plays at once.
                                if(mCurrentState != GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                                    getStartButton().performClick();
                                }
                            }
                        }

                        @Override
                        protected void onFail(int code, String msg, List<Ad> data) {
                            if(mCurrentState != GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                                getStartButton().performClick();
                            }
                        }

                        @Override
                        protected void onException(Throwable throwable) {
                            if(mCurrentState != GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                                getStartButton().performClick();
                            }
                        }
                    });
        } else {
            //1.显示广告UI
            layoutPlayAd.setVisibility(VISIBLE);
            //3.设置数据
            Glide.with(activity).load(playAd.getAdImgUrl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model,
                                            Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    if(resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                        ((com.bumptech.glide.load.resource.gif.GifDrawable) resource).setLoopCount(99999);
                    }
                    return false;
                }
            }).into(ivAdPlay);
            recLen = 5;
            tvJump.setText("跳过 " + recLen + " s");
            //倒计时逻辑
            timer.cancel();
            timer = new Timer(true);
            timer.schedule(task, 1000, 1000);
        }
    }

    private void adClick(long id, final int index) {
        // Sends an ad-click report with the ad id and index. Success, failure and exception are
        // all ignored.
        HttpApiServiceProvider.getInstance().provideApiService()
                .adClick(id, index, "android", "1.0.5")
                .compose(RxUtil.<JsonElement>netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement data, String msg) {
                    }

                    @Override
                    protected void onFail(int code, String msg, JsonElement data) {
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                    }
                });
    }

    public String getMUrl() {
        // Returns the inherited mUrl.
        return mUrl;
    }

    public void setShareClickListener(OnShareClickListener listener) {
        onShareClickListener = listener;
    }

    @Override
    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
        super.onSurfaceSizeChanged(surface, width, height);
        // The mirror matrix pivots on the texture width or height, so it is rebuilt when the
        // surface size changes.
        resolveTransform();
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        // A new surface is a fresh target, so the rotation and the mirror mode are both applied
        // again.
        super.onSurfaceAvailable(surface);
        resolveRotateUI();
        resolveTransform();
    }

    @Override
    public void onError(final int what, final int extra) {
        super.onError(what, extra);
        onShareClickListener.onSourceError();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // The video ended, possibly during a long-press boost. The chosen speed is restored and
        // the boost overlays are hidden.
        if(AppInfoSPManager.getInstance().getisQuick()) {
            setSpeed(getMySpeed());
            AppInfoSPManager.getInstance().setIsQuick(false);
        }

        toastThreeSpeedTv.setVisibility(GONE);
        toastOtherSpeedLayout.setVisibility(GONE);
        // A pending sleep shows the dialog, clears the flag and tells the host. Otherwise the host
        // is asked for the next video.
        if(isSleep) {
            showSleepDialog();
            isSleep = false;
            if (onShareClickListener!=null) {
                onShareClickListener.onAutoSleep();
            }
        } else {
            if (onShareClickListener!=null) {
                onShareClickListener.onNextMovie();
            }

        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
    }

    /**
     * The ratio mode, 0 to 4, read by resolveTypeUI.
     */
    private int mType = 0;
    /**
     * The mirror mode read by resolveTransform: 0 normal, 1 left-right flip, 2 top-bottom flip.
     */
    private int mTransformSize = 0;
    /**
     * Index into mUrlList of the source that every list-based setUp overload plays.
     */
    private int mSourcePosition = 0;
    private ImageView ivFastForward;
    private ImageView ivFastRewind;
    private ImageView ivStartBottom;
    /**
     * Text written to mSwitchSize by resolveTypeUI.
     */
    private String mTypeText = "标准";
    private ImageView ivFloat;

    /**
     * The source list from the last setUp. resolveNormalVideoShow hands it back to setUp when
     * leaving full screen.
     */
    private List<SwitchVideoModel> mUrlList = new ArrayList<>();

    private void showFullView() {
        // Controls split on one test, full screen with mNeedLockFull set. When it holds, episode
        // select, speed, ratio, the bottom control row, the combined time label and sleep show,
        // while the separate time views and the fullscreen button hide. mTv is always shown.
        setViewShowState(mTv, VISIBLE);
        setViewShowState(tvSelectVideo, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        setViewShowState(tvSpeed, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        setViewShowState(tvRatio, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        setViewShowState(llBottomControl, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        setViewShowState(currentFullscreen, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        setViewShowState(mTotalTimeTextView, mIfCurrentIsFullscreen && mNeedLockFull ? GONE : VISIBLE);
        setViewShowState(mCurrentTimeTextView, mIfCurrentIsFullscreen && mNeedLockFull ? GONE : VISIBLE);
        setViewShowState(mFullscreenButton, mIfCurrentIsFullscreen && mNeedLockFull ? GONE : VISIBLE);
        setViewShowState(ivSleep, mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);

        // The bar padding depends on full screen, so it is reset whenever the controls are shown.
        setProgressBarPadding();
    }

    private void clearFullView() {
        // Hides only this class's controls. The inherited time views and fullscreen button are
        // left to the superclass.
        setViewShowState(mTv, GONE);
        setViewShowState(tvSelectVideo, GONE);
        setViewShowState(tvSpeed, GONE);
        setViewShowState(tvRatio, GONE);
        setViewShowState(llBottomControl, GONE);
        setViewShowState(currentFullscreen, GONE);
        setViewShowState(ivSleep, GONE);
    }

    private void setProgressBarPadding() {
        // In full screen the horizontal padding is 44 dp on the left and 24 dp on the right;
        // otherwise it is 12 dp on both sides. Vertical padding is always 8 dp.
        mProgressBar.setPadding(DisplayUtil.dip2px(getContext(), mIfCurrentIsFullscreen ? 44 : 12),
                DisplayUtil.dip2px(getContext(), 8),
                DisplayUtil.dip2px(getContext(), mIfCurrentIsFullscreen ? 24 : 12),
                DisplayUtil.dip2px(getContext(), 8));
    }

    @Override
    protected void hideAllWidget() {
        // Custom controls are hidden first, then the superclass hides its own.
        clearFullView();
        Log.e("ZuiQuanPlayer", "hideAllWidget");
        super.hideAllWidget();
    }

    @Override
    protected void changeUiToNormal() {
        showFullView();
        Log.e("ZuiQuanPlayer", "changeUiToNormal");
        super.changeUiToNormal();
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Every visibility change in this class passes through here, so these rules hold
        // everywhere. Null views are skipped. The start button is always hidden in full screen,
        // and the bottom progress bar is always hidden, whatever was asked.
        if(view != null) {
            if(view == mStartButton) {
                if(mIfCurrentIsFullscreen) {
                    view.setVisibility(GONE);
                } else
                    view.setVisibility(visibility);
            } else if(view == mBottomProgressBar) {
                view.setVisibility(GONE);
            } else
                view.setVisibility(visibility);
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        // Does not call the superclass. It sets the preparing layout itself and starts the loading
        // animation only if it is still in its first state.
        showFullView();
        Log.e("ZuiQuanPlayer", "changeUiToPreparingShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        // This INVISIBLE request becomes GONE through setViewShowState.
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);

        if(mLoadingProgressBar instanceof ENDownloadView) {
            if(((ENDownloadView) mLoadingProgressBar).getCurrentState() == ENDownloadView.STATE_PRE) {
                ((ENDownloadView) mLoadingProgressBar).start();
            }
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        showFullView();
        Log.e("ZuiQuanPlayer", "changeUiToPlayingShow");
        super.changeUiToPlayingShow();
    }

    @Override
    protected void changeUiToPauseShow() {
        showFullView();
        Log.e("ZuiQuanPlayer", "changeUiToPauseShow");
        super.changeUiToPauseShow();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        // Like the preparing state, this is built here without the superclass, and also shows the
        // start button. In full screen, setViewShowState still hides that button.
        showFullView();
        Log.e("ZuiQuanPlayer", "changeUiToPlayingBufferingShow");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);

        if(mLoadingProgressBar instanceof ENDownloadView) {
            if(((ENDownloadView) mLoadingProgressBar).getCurrentState() == ENDownloadView.STATE_PRE) {
                ((ENDownloadView) mLoadingProgressBar).start();
            }
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        showFullView();
        Log.e("ZuiQuanPlayer", "changeUiToCompleteShow");
        super.changeUiToCompleteShow();
    }

    @Override
    protected void changeUiToError() {
        // The error state and every "clear" state below hide the custom controls before the
        // superclass hides its own.
        clearFullView();
        Log.e("ZuiQuanPlayer", "changeUiToError");
        super.changeUiToError();
    }

    @Override
    protected void changeUiToPrepareingClear() {
        clearFullView();
        Log.e("ZuiQuanPlayer", "changeUiToPrepareingClear");
        super.changeUiToPrepareingClear();
    }

    @Override
    protected void changeUiToPlayingClear() {
        clearFullView();
        Log.e("ZuiQuanPlayer", "changeUiToPlayingClear");
        super.changeUiToPlayingClear();
    }

    @Override
    protected void changeUiToPauseClear() {
        clearFullView();
        Log.e("ZuiQuanPlayer", "changeUiToPauseClear");
        super.changeUiToPauseClear();
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        clearFullView();
        Log.e("ZuiQuanPlayer", "changeUiToPlayingBufferingClear");
        super.changeUiToPlayingBufferingClear();
    }

    @Override
    protected void changeUiToClear() {
        clearFullView();
        Log.e("ZuiQuanPlayer", "changeUiToClear");
        super.changeUiToClear();
    }

    @Override
    protected void changeUiToCompleteClear() {
        clearFullView();
        Log.e("ZuiQuanPlayer", "changeUiToCompleteClear");
        super.changeUiToCompleteClear();
    }

    /**
     * 处理镜像旋转
     */
    protected void resolveTransform() {
        // Mirrors by setting a matrix on the texture. Scale (1,1) is the identity; (-1,1) around x
        // = width/2 flips left to right; (1,-1) around y = height/2 flips top to bottom. Example:
        // with width 1080 the pivot is 540, so x = 0 maps to 1080. Other mode values leave the
        // transform unchanged.
        switch(mTransformSize) {
            case 0:
                Matrix transform = new Matrix();
                transform.setScale(1, 1, mTextureView.getWidth() / 2, 0);
                mTextureView.setTransform(transform);
                mChangeTransform.setText("旋转镜像");
                mTextureView.invalidate();
                break;
            case 1:
                transform = new Matrix();
                transform.setScale(-1, 1, mTextureView.getWidth() / 2, 0);
                mTextureView.setTransform(transform);
                mChangeTransform.setText("左右镜像");
                mTextureView.invalidate();
                break;
            case 2:
                transform = new Matrix();
                transform.setScale(1, -1, 0, mTextureView.getHeight() / 2);
                mTextureView.setTransform(transform);
                mChangeTransform.setText("上下镜像");
                mTextureView.invalidate();
                break;
        }
    }

    public boolean setUp(List<SwitchVideoModel> list, boolean cacheWithPlay, String title) {
        // Stores the list and sets up the selected source on getCurrentPlayer, which may be the
        // full-screen clone rather than this view.
        mUrlList = list;
        return getCurrentPlayer().setUp(list.get(mSourcePosition).getUrl(), cacheWithPlay, title);
    }

    public boolean setUp(List<SwitchVideoModel> list, String title,
                         Map<String, String> mapHeadData) {
        mUrlList = list;

        //user-agent 头按当前播放内核分别处理
        if(mapHeadData.get("user-agent") != null) {
            // With the IJK core, the user agent becomes a format option added to the global
            // GSYVideoManager option list and is removed from the headers. With the Exo core, the
            // key is renamed to "User-Agent".
            if(PlayerFactory.getPlayManager().getClass() == IjkPlayerManager.class) {
                List<VideoOptionModel> optionModelList = GSYVideoManager.instance().getOptionModelList();
                optionModelList.add(new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", mapHeadData.get("user-agent")));
                GSYVideoManager.instance().setOptionModelList(optionModelList);
                mapHeadData.remove("user-agent");
                MyLog.d("TEST----headers 3:" + mapHeadData);
            } else if(PlayerFactory.getPlayManager().getClass() == Exo2PlayerManager.class) {
                String userAgent = mapHeadData.get("user-agent");
                mapHeadData.remove("user-agent");
                mapHeadData.put("User-Agent", userAgent);
            }
        }


        if (onShareClickListener!=null) {
            onShareClickListener.startPlay();
        }

        // A URL containing ".mp4" switches the global player factory to the system player. Nothing
        // in this class switches it back, so later setups use that player too.
        String url = list.get(mSourcePosition).getUrl();
        if (url.contains(".mp4")) {
            PlayerFactory.setPlayManager(SystemPlayerManager.class);
        }
        return getCurrentPlayer().setUp(list.get(mSourcePosition).getUrl(), false, null, mapHeadData, title);
    }

    public boolean isPlayingState() {
        // Any state other than error and preparing counts as playing, including normal, paused and
        // completed.
        if(mCurrentState == GSYVideoPlayer.CURRENT_STATE_ERROR || mCurrentState == GSYVideoPlayer.CURRENT_STATE_PREPAREING) {
            return false;
        }
        return true;
    }

    public boolean setUp(String url, String title) {
        Log.e("fjsioaf", "fad"+title);
        // Wraps the single URL as a one-item source list, notifies the host, then uses the
        // list-based setUp without caching.
        List<SwitchVideoModel> list = new ArrayList<>();
        SwitchVideoModel model = new SwitchVideoModel("高清", url);
        list.add(model);
        mUrlList = list;
        if (onShareClickListener!=null) {
            onShareClickListener.startPlay();
        }

        return setUp(mUrlList, false, title);
    }

    public boolean setUp(List<SwitchVideoModel> list, boolean cacheWithPlay, File cachePath, String title) {
        mUrlList = list;
        // An exception, such as an index outside the list, is printed and reported as false.
        try {
            return setUp(list.get(mSourcePosition).getUrl(), cacheWithPlay, cachePath, title);
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        // The layout that the superclass init inflates. It must hold every id that initView looks
        // up.
        return com.obdemex.player.R.layout.tomato_video;
    }

    /**
     * 处理常规UI的参数
     */
    private void resolveTypeUI() {
        // Does nothing before the first play. GSYVideoType.setShowType is static, so the choice
        // applies to every player. An unknown mode keeps the previous show type but still
        // refreshes the texture layout.
        if(!mHadPlay)
            return;
        switch(mType) {
            case 0:
                tvRatio.setText("自适应");
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
                break;
            case 1:
                tvRatio.setText("拉伸");
                GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
                break;
            case 2:
                tvRatio.setText("铺满");
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
                break;
            case 3:
                tvRatio.setText("16:9");
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_16_9);
                break;
            case 4: //4:3
                tvRatio.setText("4:3");
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_4_3);
                break;

        }
        changeTextureViewShowType();
        if(mTextureView != null)
            mTextureView.requestLayout();
        mSwitchSize.setText(mTypeText);
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
    }

    private void showSwitchDialog() {
        if(!mHadPlay) {
            return;
        }
    }

    private void resolveRotateUI() {
        // Resets the rotation to mRotate, dropping any 90° steps added with the rotate button.
        if(!mHadPlay)
            return;
        mTextureView.setRotation(mRotate);
        mTextureView.requestLayout();
    }

    private String getRatioFromIndex(int index) {
        // Labels for ratio indexes 0 to 4. Any other index gives an empty string.
        if(index == 0) {
            return "自适应";
        } else if(index == 1) {
            return "拉伸";
        } else if(index == 2) {
            return "铺满";
        } else if(index == 3) {
            return "16:9";
        } else if(index == 4) {
            return "4:3";
        }
        return "";
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);

        // On leaving full screen, state is copied back from the full-screen player. The source
        // list is set up again on this view, then the listener is restored and the ratio applied
        // again.
        if(gsyVideoPlayer != null) {
            TomatoVideoPlayer sampleCoverVideo = (TomatoVideoPlayer) gsyVideoPlayer;
            mSourcePosition = sampleCoverVideo.mSourcePosition;
            mType = sampleCoverVideo.mType;
            mTransformSize = sampleCoverVideo.mTransformSize;
            mTypeText = sampleCoverVideo.mTypeText;
            isFirstWifi = sampleCoverVideo.isFirstWifi;
            isDestroy = sampleCoverVideo.isDestroy;
            speed = sampleCoverVideo.speed;
            currentSpeedIndex = sampleCoverVideo.currentSpeedIndex;
            isSleep = sampleCoverVideo.isSleep;
            setUp(mUrlList, mCache, mCachePath, mTitle);

            onShareClickListener = sampleCoverVideo.onShareClickListener;

            resolveTypeUI();
        }
    }

    @Override
    public TomatoVideoPlayer getCurrentPlayer() {
        // Prefers the full-screen player, then the small-window player, and otherwise returns this
        // view.
        if(getFullWindowPlayer() != null) {
            return getFullWindowPlayer();
        }
        if(getSmallWindowPlayer() != null) {
            return getSmallWindowPlayer();
        }
        return this;
    }

    @Override
    public TomatoVideoPlayer getFullWindowPlayer() {
        // Finds the full-screen player by getFullId in the activity content view. It returns null
        // when there is none, and casts any view it finds to this class.
        View full = ((ViewGroup) CommonUtil.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT)).findViewById(getFullId());
        TomatoVideoPlayer tomatoVideoPlayer = null;
        if(full != null) {
            tomatoVideoPlayer = (TomatoVideoPlayer) full;
        }
        return tomatoVideoPlayer;
    }

    @Override
    public TomatoVideoPlayer getSmallWindowPlayer() {
        // Finds the small-window player in the same way by getSmallId, returning null when there
        // is none.
        View small = ((ViewGroup) CommonUtil.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT)).findViewById(getSmallId());
        TomatoVideoPlayer tomatoVideoPlayer = null;
        if(small != null) {
            tomatoVideoPlayer = (TomatoVideoPlayer) small;
        }
        return tomatoVideoPlayer;
    }

    @Override
    public TomatoVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // Copies state to the new full-screen clone, refreshes its speed label from the copied
        // rate and shows its full-screen controls. isFirstAd is copied so the clone knows whether
        // the first ad has run. The ratio is then applied again.
        TomatoVideoPlayer sampleCoverVideo = (TomatoVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        sampleCoverVideo.mSourcePosition = mSourcePosition;
        sampleCoverVideo.mType = mType;
        sampleCoverVideo.mTransformSize = mTransformSize;
        sampleCoverVideo.mUrlList = mUrlList;
        sampleCoverVideo.mTypeText = mTypeText;
        sampleCoverVideo.isFirstWifi = isFirstWifi;
        sampleCoverVideo.isDestroy = isDestroy;
        sampleCoverVideo.currentSpeedIndex = currentSpeedIndex;
        sampleCoverVideo.speed = speed;
        sampleCoverVideo.isSleep = isSleep;
        sampleCoverVideo.refreshSpeed();
        sampleCoverVideo.setShareClickListener(onShareClickListener);
        sampleCoverVideo.showFullView();

        sampleCoverVideo.isFirstAd = isFirstAd;

        sampleCoverVideo.resolveTypeUI();
        return sampleCoverVideo;
    }

    public void setMySleep(boolean isSleep) {
        // Arms or disarms the sleep check that onAutoCompletion runs at the end of the video.
        this.isSleep = isSleep;
    }

    private SleepDialog sleepDialog;

    public void showSleepDialog() {
        // Builds a new SleepDialog on each call.
        sleepDialog = new SleepDialog(getContext());
        sleepDialog.show();
    }
}
