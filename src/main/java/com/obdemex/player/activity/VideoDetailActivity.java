/*
 * Shows one video's detail screen and plays its episodes. handleIntent reads videoId, then
 * getMovie loads the detail; on success it chains getVideoSuggest and getVideoPlays. The play list
 * goes through Flutter's "plays" method, and the decoded result builds one episode tab per source
 * in setVideoPlayers. Each episode is routed by its source number: below 100 it plays the URL as
 * given, from 201 to 299 it goes through getNRealPlayUrl, above 300 through getNgVideo, and
 * otherwise through getRealPlayUrl. The selection fields (selectPos, selectSource,
 * selectSourcePos, selectPlayUrl, sourceSize) are shared by every route. Timer watchdogs call
 * deleteWaitForJump when playback has not started, and history is saved on stop, on finish and
 * before a new intent.
 */
package com.obdemex.player.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.danikula.videocache.HttpUrlSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.adapter.ChangeHeAdapter;
import com.obdemex.player.adapter.FragmentPagerAdapterCompat;
import com.obdemex.player.adapter.SelectSpeedAdapter;
import com.obdemex.player.adapter.SelectVideoItemAdapterFullScreen;
import com.obdemex.player.adapter.SelectVideoItemAdapterPortrait;
import com.obdemex.player.adapter.VideoDetailCommentAdapter;
import com.obdemex.player.adapter.VideoDetailRecommendMovieAdapter;
import com.obdemex.player.adapter.VideoPlayAdapter1;
import com.obdemex.player.bean.Ad;
import com.obdemex.player.bean.HomeMovie;
import com.obdemex.player.bean.NGToekBean;
import com.obdemex.player.bean.NGVideoBean;
import com.obdemex.player.bean.ParsedVideoUrlList;
import com.obdemex.player.bean.PermissionGroup;
import com.obdemex.player.bean.SendToFlutterBean;
import com.obdemex.player.bean.Speed;
import com.obdemex.player.bean.TvVideoDetailPlay;
import com.obdemex.player.bean.VideoDeitailSuggestResult;
import com.obdemex.player.bean.VideoDetail;
import com.obdemex.player.bean.VideoDetailComment;
import com.obdemex.player.bean.VideoDetailPlay;
import com.obdemex.player.bean.VideoDetailPlayResult;
import com.obdemex.player.cyberlink.engine.DLNAContainer;
import com.obdemex.player.cyberlink.service.DLNAService;
import com.obdemex.player.event.MethodChannelPlugin;
import com.obdemex.player.event.RefreshHistoryEvent;
import com.obdemex.player.event.VideoPlayEvent1;
import com.obdemex.player.fragment.SelectVideoItemDownloadFragment;
import com.obdemex.player.fragment.SelectVideoItemFragment;
import com.obdemex.player.fragment.VideoDetailCommentMoreFragment;
import com.obdemex.player.fragment.VideoDetailJiFragment;
import com.obdemex.player.fragment.VideoDetailRecomendMoreFragment;
import com.obdemex.player.fragment.ViewVideoDetailFragment;
import com.obdemex.player.fragment.dialog.VideoChangeHeDialogFragment;
import com.obdemex.player.http.ApiResultCallBack;
import com.obdemex.player.http.Config;
import com.obdemex.player.http.HttpApiServiceProvider;
import com.obdemex.player.httprequest.HttpAPI;
import com.obdemex.player.httprequest.HttpRequestCallBack;
import com.obdemex.player.manager.AppInfoSPManager;
import com.obdemex.player.model.FavorMovie;
import com.obdemex.player.model.HistoryMovie;
import com.obdemex.player.model.MovieService;
import com.obdemex.player.permission.PermissionGuardDialogUtil;
import com.obdemex.player.player.SwitchVideoModel;
import com.obdemex.player.player.TomatoVideoPlayer;
import com.obdemex.player.util.AppUtil;
import com.obdemex.player.util.DateUtil;
import com.obdemex.player.util.DisplayUtil;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.util.MyLog;
import com.obdemex.player.util.NgysUtils;
import com.obdemex.player.util.RxUtil;
import com.obdemex.player.util.SharedPreferencesUtil;
import com.obdemex.player.util.ToastManager;
import com.obdemex.player.util.floatUtil.FloatWindow;
import com.obdemex.player.widget.AbstractPopupWindow;
import com.obdemex.player.widget.FloatPlayerView;
import com.obdemex.player.widget.MyPopupWindow;
import com.obdemex.player.widget.OnTabSelectListener;
import com.obdemex.player.widget.RecyclerHomeItemDecoration;
import com.obdemex.player.widget.SpacesItemRightBottomDecoration;
import com.obdemex.player.widget.SpacesItemRightDecoration;
import com.obdemex.player.widget.YuanSlidingTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * Registers as the listener for the player, the episode adapters, the comment adapter and the
 * speed adapter. Taps and player events from all of them arrive in this one object and act on the
 * same selection fields.
 */
public class VideoDetailActivity extends BaseActivity implements VideoPlayAdapter1.OnButtonClickListener, VideoDetailCommentAdapter.OnContentClickListener, TomatoVideoPlayer.OnShareClickListener, View.OnClickListener, SelectVideoItemAdapterPortrait.OnButtonClickListener, SelectVideoItemAdapterFullScreen.OnButtonClickListener, SelectSpeedAdapter.OnSpeedClickListener {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_favor)
    ImageView ivFavor;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_favor)
    TextView tvFavor;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_download)
    ImageView ivDownload;

    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_playcount)
    TextView tvPlayCount;
    @BindView(R.id.tv_brief)
    TextView tvBrief;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.recycleView_ji)
    RecyclerView recyclerViewJi;
    @BindView(R.id.recycleView_comment)
    RecyclerView recyclerViewComment;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.view_recommend)
    View viewRecommend;
    @BindView(R.id.layout_recommend)
    LinearLayout layoutRecommend;
    @BindView(R.id.recycleView_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.layout_comment)
    LinearLayout layoutComment;
    @BindView(R.id.layout_comment_title)
    RelativeLayout layoutCommentTitle;

    @BindView(R.id.layout_ji)
    LinearLayout layoutJi;
    @BindView(R.id.tv_no_comment)
    TextView tvNoComment;

    @BindView(R.id.videoplayer)
    TomatoVideoPlayer videoPlayer;

    @BindView(R.id.iv_redpacket)
    ImageView ivRedpacket;
    @BindView(R.id.iv_video_detail_share)
    ImageView ivVideoDetailShare;
    @BindView(R.id.rl_videodetail_download)
    RelativeLayout rlVideodetailDownload;
    @BindView(R.id.rl_videodetail_like)
    RelativeLayout rlVideodetailLike;
    @BindView(R.id.tv_other)
    TextView tvOther;
    private static final int MSG_MESSAGE = 1000;
    /**
     * These are durations in milliseconds: 60*60*1000 = 3,600,000 (one hour) and 1*60*5*1000 =
     * 300,000 (five minutes).
     */
    private static final long REDPACKETTTIME = 60 * 60 * 1000;
    private static final long TIMERINTTERVAL = 1 * 60 * 5 * 1000;
    private static final long TIMERDELAY = 1 * 60 * 5 * 1000;

    /**
     * Taken from the "videoId" extra. It is sent as a request parameter and parsed with
     * Long.parseLong by videoClick, favor and cancelFavor, so a non-numeric value makes those
     * calls throw NumberFormatException before any request is made.
     */
    private String videoId;
    /**
     * Holds the first ad returned by getAdVideo. onClickAd opens its URL only while it is set and
     * that URL is non-empty.
     */
    private Ad bannerAd;
    private Ad playAd;


    /**
     * Holds the running sleep countdown started from onSleep. Each new choice cancels it before
     * starting another, and onDestroy cancels it, so at most one countdown is kept here.
     */
    private CountDownTimer countDownTimer;
    private String videoName;
    /**
     * Written only by setCurrentMovieInfo. showInit passes the URL to the TV search screen. For
     * sources 201–299 this is the local proxy URL, not the raw play URL.
     */
    private String currentMovieUrl;
    private String currentMovieTitle;
    /**
     * Loaded by initUI from the local favor store and flipped by the favor callbacks. handleIntent
     * reads it before initUI refreshes it. At that point it holds the previous movie's value, or
     * false on first creation.
     */
    private boolean isFavor;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private String videoImg;
    private VideoDetailCommentAdapter commentAdapter;
    private List<VideoDetailComment> comments;
    /**
     * Registered in onCreate on App.flutterEngine's messenger. The "plays", "sign" and "url" calls
     * all go through it, so it must exist before getMovie's reply arrives.
     */
    MethodChannelPlugin methodChannelPlugin;
    /**
     * Built by setVideoPlayers and null until the play list has been decoded. Handlers that call
     * getFragment on it earlier throw NullPointerException. onClickDownload, onClickItemMore,
     * showInit, onNextMovie and onSelectPlayClick catch and print that exception.
     */
    FragmentPagerAdapterCompat fragmentPagerAdapterCompat;
    /**
     * Caches the decoded list for sources above 300, so getNgVideo makes its request only once per
     * movie. startNewMovie sets it back to null.
     */
    private NGVideoBean ngVideoBean;
    private MyPopupWindow popupWindow;
    private boolean isNeedRecheckPermission = false;
    private boolean isPlayAd = false;
    Bitmap shareImg = null;
    /**
     * Counts how many source tabs deleteWaitForJump has moved past. Once it reaches sourceSize,
     * the next Ijk failure calls feedBack instead of changing tab.
     */
    private int recJumpCounts = 0;

    /**
     * Sets fixed colours on the name, brief, title and recommend labels. The brief uses a grey
     * given in hex, and the others use black.
     */
    public void initThemeUi() {

        tvName.setTextColor(getResources().getColor(R.color.black));
        tvBrief.setTextColor(Color.parseColor("#888796"));

        tvTitle.setTextColor(Color.parseColor("#000000"));

        tvRecommend.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);
        // The registration is needed for onEventMainThread to receive VideoPlayEvent1, and
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Ijk is the starting kernel. deleteWaitForJump treats an Ijk failure as the step that
        // moves on to another source, and an Exo failure as the step that retries on Ijk.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);

        // This must happen before getMovie. Its success path reaches getVideoPlays, which calls
        // invokeMethod on the plugin, and App.flutterEngine must already be running.
        methodChannelPlugin = MethodChannelPlugin.registerWith(this, App.flutterEngine.getDartExecutor().getBinaryMessenger());
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        // handleIntent comes first because initUI, getMovie and the requests after it all read
        // videoId.
        handleIntent();
        initPath();
        initUI();
        initLeboTV();
        initFavorState();
        getMovie();
        getAdVideo();
        getCommentData();
        onWindowFocusChanged(true);
    }

    private void initLeboTV() {
    }

    private void native2Dart() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old movie's history has to be written while videoId, selectPos and selectPlayUrl
        // still describe it. startNewMovie overwrites them, so it runs only from inside the
        // callback. All three outcomes go on to the new movie, including an empty selectPlayUrl,
        // which completes at once.
        saveHistoryMovie(new SaveMovieCallback() {
            @Override
            public void onNext(HistoryMovie movie) {
                startNewMovie(intent);

            }

            @Override
            public void onCompleted() {
                startNewMovie(intent);

            }

            @Override
            public void onError() {
                startNewMovie(intent);

            }
        });
    }

    private void startNewMovie(Intent intent) {
        // setIntent replaces the stored intent so that handleIntent reads the new extras and not
        // the ones from the first launch.
        setIntent(intent);
        // A new movie clears the position log kept by onScreenChangge and the NG episode list. The
        // ad and the storage path are not reloaded.
        stringBuffer = new StringBuffer();
        ngVideoBean = null;
        handleIntent();
        initUI();
        initFavorState();
        getMovie();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This undoes the setIsDestroy(true) that onPause sets.
        videoPlayer.getCurrentPlayer().setIsDestroy(false);
    }

    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();

        // With no extras, only the toast is shown and videoId keeps its earlier value. On first
        // creation that value is null, and initUI then stops early.
        if (bundle != null) {
            videoId = bundle.getString("videoId");
        } else {
            showToast("数据错误");
        }
        // The like button's background follows isFavor. The orange-looking drawable marks a liked
        // video and the grey one an unliked video.
        if (isFavor) {
            rlVideodetailLike.setBackgroundResource(R.drawable.bg_fbb678_10_radius);
        } else {
            rlVideodetailLike.setBackgroundResource(R.drawable.bg_949ead_10_radius);
        }

    }

    /**
     * The field is static, so every instance of the activity shares the last path written by
     * initPath.
     */
    private static String rootPath;

    private void initPath() {
        try {
            // With external storage mounted, the path is the external root followed by
            // Tomato/Picture/. Otherwise the same two folders go under the app's private files
            // directory. mkdirs' result is not checked, and any exception is only printed.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                rootPath = Environment.getExternalStorageDirectory()
                        + File.separator + "Tomato" + File.separator
                        + "Picture" + File.separator;
            } else {
                rootPath = getFilesDir()
                        + File.separator + "Tomato" + File.separator + "Picture"
                        + File.separator;
            }
            File file = new File(rootPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {

        // An empty videoId stops here, so the player listeners and favor state are not set up.
        // onCreate still goes on to call getMovie with it.
        if (TextUtils.isEmpty(videoId)) {
            showToast("数据错误");
            return;
        }
        enterTime = System.currentTimeMillis();
        // A favor record in the local store for this id is what marks the video as liked. The
        // server is not asked here.
        FavorMovie favorMovie = MovieService.getInstance().getFavorMovie(videoId);
        if (favorMovie != null) {
            isFavor = true;
            rlVideodetailLike.setBackgroundResource(R.drawable.bg_fbb678_10_radius);

        } else {
            isFavor = false;
        }
        ivDownload.setVisibility(View.VISIBLE);
        videoPlayer.setShareClickListener(this);
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        // When the user has allowed mobile-data playback in preferences, the player skips its
        // Wi-Fi warning.
        if (sharedPreferencesUtil.getInternetPlay()) {
            videoPlayer.setNeedShowWifiTip(false);
        }
        // Full screen is landscape only and locked there, and it opens without the enter
        // animation.
        videoPlayer.setOnlyRotateLand(true);
        videoPlayer.setLockLand(true);
        videoPlayer.setShowFullAnimation(false);//不需要动画效果
        videoPlayer.setNeedLockFull(true);
        // The player's own full-screen handler is replaced. After entering full screen,
        // FloatWindow.destroy removes any floating player that onWindowClick left open.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(VideoDetailActivity.this, false, true);

                FloatWindow.destroy();
            }
        });
        // The back arrow goes through onBackPressed, so full screen is left first before the
        // activity itself closes.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
    }

    /**
     * Set to the base host of the last matching item in getNRealPlayUrl and handed to the download
     * fragment. It stays null for the other routes.
     */
    private String nRealUrl;

    /**
     * Asks for ads for the "play" slot and shows only the first one. On onFail or onException the
     * banner's visibility is left unchanged.
     */
    private void getAdVideo() {
        HttpApiServiceProvider.getInstance().provideApiService()
                .adBanner("play", "android", "1.0.5")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<List<Ad>>() {
                    @Override
                    protected void onSuccess(List<Ad> ads, String message) {
                        // A null list, an empty list or a null first element all hide the banner.
                        if (ads != null && ads.size() > 0 && ads.get(0) != null) {

                            ivAd.setVisibility(View.VISIBLE);
                            bannerAd = ads.get(0);
                            MyLog.d("TEST----bannerAd imageurl:" + bannerAd.getAdImgUrl());
                            Glide.with(VideoDetailActivity.this)
                                    .load(bannerAd.getAdImgUrl())
                                    .listener(new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                            if (resource instanceof GifDrawable) {
                                                GifDrawable drawable = (GifDrawable) resource;
                                                // A GIF banner is given a loop count of 99999 so it
                                                // keeps animating. Returning false lets Glide go on
                                                // to set the image itself.
                                                drawable.setLoopCount(99999);
                                            }
                                            return false;
                                        }
                                    })
                                    .into(ivAd);
                            // The app config can turn the bar off. It is hidden even after the
                            // image has been loaded when getPlayAdBar() is 0.
                            if (App.getInstance().getAppConfig().getPlayAdBar() == 0) {
                                ivAd.setVisibility(View.GONE);
                            }

                        } else {
                            ivAd.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    protected void onFail(int code, String message, List<Ad> ads) {

                    }

                    @Override
                    protected void onException(Throwable e) {

                    }
                });
    }

    @OnClick(R.id.iv_ad)
    public void onClickAd() {
        // The ad is opened only when it has a URL, and the click is then reported with the ad's id
        // and type.
        if (bannerAd != null && !TextUtils.isEmpty(bannerAd.getAdUrl())) {
            IntentManager.start2OuterWebviewActivity(bannerAd.getAdUrl());
            adClick(bannerAd.getId(), bannerAd.getAdType());
        }

    }

    private void adClick(long id, int type) {
    }

    private void getMovie() {
        // The loading dialog stays up until one of the three callbacks dismisses it. Each callback
        // moves to the main thread with runOnUiThread before touching views.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("ver", "1.0.5");
        params.put("platform", "android");
        HttpAPI.getInstance().get("gae/video/detail", params, VideoDetail.class, new HttpRequestCallBack<VideoDetail>() {
            @Override
            public void onFailure(int code, String msg) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onSuccess(VideoDetail videoDetail, String msg) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // Suggestions and plays are requested only after setData has stored
                        // videoDetailData. setVideoPlayers reads its video id, so the order
                        // matters. A null detail leaves the screen without episodes.
                        if (videoDetail != null) {
                            setData(videoDetail);

                            getVideoSuggest();
                            getVideoPlays();
                        }
                    }
                });
            }

            @Override
            public void onException(Exception e) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        Toast.makeText(VideoDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    /**
     * The movie title used in the episode labels, such as the title followed by " 第3集" for
     * selectPos 2.
     */
    private String title;

    private void setData(VideoDetail data) {
        if (data == null) {
            return;
        }
        // videoName is what onClickShare checks before sharing. source gets a first value here
        // that setVideoPlayers replaces.
        videoName = data.getTitle();
        videoImg = data.getImgUrl();
        source = data.getSource();
        videoDetailData = data;
        tvState.setText("热播");
        tvState.setBackground(getResources().getDrawable(R.drawable.bg_flag_rebo));
        // The "热播" badge is filled in but then hidden.
        tvState.setVisibility(View.GONE);
        title = data.getTitle();
        MyLog.d("TEST----title:" + title);
        // This shows "/1集" as a placeholder. setVideoPlayers replaces it with the real count, for
        // example the title followed by "/24集".
        tvPlayCount.setText(data.getTitle() + "/1集");

        tvName.setText(data.getTitle());
        tvSource.setText("演员" + data.getActor());
        tvDesc.setText(data.getUpdateText() + "·简介");
    }

    private void initFavorState() {
        // The method only checks login and network state, with a toast when offline. It loads
        // nothing.
        if (!AppInfoSPManager.getInstance().isLogined()) {
            return;
        }

        if (!AppUtil.isNetworkAvailable(this)) {
            ToastManager.showToast("当前无网络");
            return;
        }
    }

    private void getVideoSuggest() {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("ver", "1.0.5");
        params.put("platform", "android");
        HttpAPI.getInstance().get("gae/video/suggest", params, VideoDeitailSuggestResult.class, new HttpRequestCallBack<VideoDeitailSuggestResult>() {
            @Override
            public void onFailure(int code, String msg) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onSuccess(VideoDeitailSuggestResult videoDeitailSuggestResult, String msg) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();

                        // Only a non-null result with a non-empty item list reaches
                        // setVideoSuggest. In any other case the recommend section keeps its
                        // current visibility.
                        if (videoDeitailSuggestResult != null) {
                            if (videoDeitailSuggestResult.getItems() != null) {

                                if (videoDeitailSuggestResult.getItems().size() > 0) {
                                    setVideoSuggest(videoDeitailSuggestResult.getItems());
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onException(Exception e) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        e.printStackTrace();

                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * Shows the recommendations in a three-column grid. The section header becomes a link to the
     * full list only when there are more than six entries.
     */
    private void setVideoSuggest(final List<HomeMovie> movies) {
        if (movies == null || movies.size() <= 0) {
            layoutRecommend.setVisibility(View.GONE);
            recyclerViewRecommend.setVisibility(View.GONE);
            return;
        }
        layoutRecommend.setVisibility(View.VISIBLE);
        recyclerViewRecommend.setVisibility(View.VISIBLE);
        if (movies.size() > 6) {
            ivRecommend.setVisibility(View.VISIBLE);
            layoutRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast requires the list to be an ArrayList, otherwise a
                    // ClassCastException is thrown when the header is tapped. The fragment is
                    // added without a container and committed allowing state loss, so a tap after
                    // onSaveInstanceState does not throw.
                    VideoDetailRecomendMoreFragment fragment = VideoDetailRecomendMoreFragment.newInstance((ArrayList<HomeMovie>) movies);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(fragment, "VideoDetailRecomendMoreFragment");
                    transaction.commitAllowingStateLoss();
                }
            });
        } else {
            ivRecommend.setVisibility(View.GONE);
            layoutRecommend.setOnClickListener(null);
        }
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // The decoration is added only while none is present. This method can run again for a new
        // intent, and each extra decoration would add spacing.
        if (recyclerViewRecommend.getItemDecorationCount() == 0)
            recyclerViewRecommend.addItemDecoration(new RecyclerHomeItemDecoration(DisplayUtil.dip2px(this, 2), DisplayUtil.dip2px(this, 1), 3));
        recyclerViewRecommend.setLayoutManager(manager);
        VideoDetailRecommendMovieAdapter adapter = new VideoDetailRecommendMovieAdapter(this, movies);
        adapter.setItemClickListener(new VideoDetailRecommendMovieAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(HomeMovie homeMovie) {

                // Tapping a recommendation calls finish, which saves history first. The tapped
                // movie is not opened from here.
                finish();
            }
        });
        recyclerViewRecommend.setAdapter(adapter);
        recyclerViewRecommend.setFocusable(true);//设置为可获焦
        recyclerViewRecommend.setSelected(true);
    }

    /**
     * Fetches the play list as a raw string and sends it to Flutter's "plays" method as
     * "videoId|response", for example "123|{...}". Flutter's reply is the JSON that is decoded
     * into VideoDetailPlayResult.
     */
    private void getVideoPlays() {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("ver", "1.0.5");
        params.put("platform", "android");
        HttpAPI.getInstance().get("gae/video/playlists/all", params, VideoDetailPlayResult.class, new HttpRequestCallBack<String>() {
            @Override
            public void onFailure(int code, String msg) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onSuccess(String videoDetailPlayResult, String msg) {

                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String mes = videoId + "|" + videoDetailPlayResult;
                        MethodChannel.Result result = new MethodChannel.Result() {
                            @Override
                            public void success(Object result) {

                                Gson gson = new Gson();
                                VideoDetailPlayResult playResult = gson.fromJson(result.toString(), VideoDetailPlayResult.class);
                                if (playResult != null) {

                                    // This expects at least one source. setVideoPlayers runs only
                                    // when the first source has a non-empty plays list.
                                    if (playResult.getSources().get(0).getPlays() != null) {
                                        if (playResult.getSources().get(0).getPlays().size() > 0) {
                                            setVideoPlayers(playResult);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void error(String errorCode, String errorMessage, Object errorDetails) {
                                Log.d("TAG", "error: ");
                            }

                            @Override
                            public void notImplemented() {
                                Log.d("TAG", "error: ");
                            }
                        };
                        // This code already runs on the main thread, and there runOnUiThread runs
                        // the Runnable at once. The method channel call therefore happens on the
                        // main thread.
                        VideoDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                methodChannelPlugin.invokeMethod("plays", mes, result);
                            }
                        });
                    }
                });


            }

            @Override
            public void onException(Exception e) {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        Toast.makeText(VideoDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Filled by onNextMovie with the playing source's list. setVideoPlayers declares a local
     * variable of the same name that hides this field.
     */
    List<VideoDetailPlay> plays;
    /**
     * The resume position from history, in milliseconds. startPlay uses it once and then sets it
     * to -1, so later starts in the same session begin from zero.
     */
    private long lastViewTime;
    private float money;

    /**
     * Request headers taken from the first parsed item in the URL resolvers. onWindowClick passes
     * them on to the floating player.
     */
    Map<String, String> headers;

    private void setVideoPlayers(VideoDetailPlayResult movies) {
        // sourceSize is the number of source tabs. A value of 1 turns off every watchdog and makes
        // onSourceError report instead of jumping to another source.
        sourceSize = movies.getSources().size();
        // History is looked up by the detail's own video id, which is why videoDetailData must
        // already be set.
        HistoryMovie movie = MovieService.getInstance().getMovie(String.valueOf(videoDetailData.getVideoId()));
        if (movie != null) {
            selectPos = movie.getLastViewJi();
            if (movie.getSource() == 0) {
                source = movies.getSources().get(0).getPlays().get(0).getSource();
            } else {
                // A stored source is matched against the first episode of each tab. For example, a
                // stored 205 with tabs starting at 101 and 205 gives selectSourcePos 1. If no tab
                // matches, selectSourcePos keeps its current value.
                for (int i = 0; i < movies.getSources().size(); i++) {
                    if (movies.getSources().get(i).getPlays().get(0).getSource() == movie.getSource()) {
                        source = movies.getSources().get(i).getPlays().get(0).getSource();
                        selectSourcePos = i;
                        break;
                    } else {
                        source = movies.getSources().get(0).getPlays().get(0).getSource();
                    }
                }
            }
        } else {
            // With no history, playback starts from the first tab.
            selectSourcePos = 0;
        }
        List<VideoDetailPlay> plays = movies.getSources().get(selectSourcePos).getPlays();
        if (plays == null || plays.size() < 1) {
            layoutJi.setVisibility(View.GONE);
        } else {
            tvPlayCount.setText(title + "/" + plays.size() + "集");
            layoutJi.setVisibility(View.VISIBLE);
            // The "more" label appears only for lists longer than six, for example "共12集" for
            // twelve episodes.
            if (plays.size() > 6) {
                tvMore.setVisibility(View.VISIBLE);
                tvMore.setText("共" + plays.size() + "集");
            } else {
                tvMore.setVisibility(View.GONE);
            }
            MyLog.d("TEST----source:" + source);
            // The source chosen above is overwritten here with the first episode's source in the
            // selected tab.
            source = plays.get(0).getSource();
            if (movie != null) {
                selectPos = movie.getLastViewJi();
            }
            // Resuming needs the stored episode index to exist in this tab. For example,
            // lastViewJi 7 with only 5 episodes falls to the episode-0 branch below.
            if (movie != null && plays.size() > selectPos) {
                selectPlayUrl = plays.get(selectPos).getPlayUrl();
                if (movie.getSource() == 0) {
                    source = plays.get(selectPos).getSource();
                } else {
                    source = plays.get(selectPos).getSource();
                }
                selectSource = source;

                MyLog.d("TEST----history getLastViewTime():" + movie.getLastViewTime());
                // The saved position is applied later by startPlay. The seekTime argument passed
                // below is not what restores it.
                lastViewTime = movie.getLastViewTime();
                // A source below 100 is played from its URL directly. While App.freeAd is above 0,
                // it is decremented and the start button is clicked, which skips the ad. At 0,
                // startAd(1, this) is used instead. The other routes resolve the URL first and
                // apply the same rule when it arrives.
                if (selectSource < 100) {
                    videoPlayer.getCurrentPlayer().setUp(plays.get(selectPos).getPlayUrl(), title + " 第" + (movie.getLastViewJi() + 1) + "集");

                    if (App.freeAd > 0) {
                        App.freeAd--;

                        videoPlayer.getCurrentPlayer().getStartButton().performClick();
                    } else {

                        videoPlayer.getCurrentPlayer().startAd(1, this);
                    }
                    setCurrentMovieInfo(plays.get(selectPos).getPlayUrl(), title + " 第" + (movie.getLastViewJi() + 1) + "集");
                } else if (selectSource > 200 && selectSource < 300) {
                    Log.e("sfdadf", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8896/mdzzng?url=" + plays.get(selectPos).getPlayUrl() + "&localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this) + "&host=" + plays.get(selectPos).getBaseHost());

                    getNRealPlayUrl(plays.get(selectPos).getPlayUrl(), title + " 第" + (movie.getLastViewJi() + 1) + "集", movie.getLastViewTime());
                } else if (selectSource > 300) {
                    getNgVideo(plays.get(selectPos).getPlayUrl(), selectPos);
                } else {
                    MyLog.d("TEST----history getPlayUrl():" + movie.getLastPlayUrl());
                    getRealPlayUrl(plays.get(selectPos).getPlayUrl(), title + " 第" + (movie.getLastViewJi() + 1) + "集", movie.getLastViewTime());
                }
                // Reports the view with the zero-based episode index that was resumed.
                videoClick(videoId, movie.getLastViewJi());

            } else {
                // Without usable history, playback starts at episode 0 of the selected tab, and
                // the label reads " 第1集".
                selectPos = 0;
                source = plays.get(0).getSource();
                selectPlayUrl = plays.get(0).getPlayUrl();
                selectSource = source;

                if (selectSource < 100) {
                    videoPlayer.getCurrentPlayer().setUp(plays.get(0).getPlayUrl(), title + " 第1集");

                    if (App.freeAd > 0) {
                        App.freeAd--;

                        videoPlayer.getCurrentPlayer().getStartButton().performClick();
                    } else {

                        videoPlayer.getCurrentPlayer().startAd(1, this);
                    }

                    setCurrentMovieInfo(plays.get(0).getPlayUrl(), title + " 第1集");
                } else if (selectSource > 200 && selectSource < 300) {
                    Log.e("sfdadf1", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8896/mdzzng?url=" + plays.get(selectPos).getPlayUrl() + "&localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this) + "&host=" + plays.get(selectPos).getBaseHost());
                    getNRealPlayUrl(plays.get(0).getPlayUrl(), title + " 第1集");
                } else if (selectSource > 300) {
                    getNgVideo(plays.get(0).getPlayUrl(), 0);
                } else {

                    MyLog.d("TEST----movies.get(0).getPlayUrl():" + plays.get(0).getPlayUrl());
                    getRealPlayUrl(plays.get(0).getPlayUrl(), title + " 第1集");
                }
                videoClick(videoId, 0);
            }
            videoPlayer.setThumbImage(videoDetailData.getImgUrl());
        }
        // Builds one episode fragment per source. Only the playing tab gets selectPos to mark, and
        // the others get -1.
        List<Fragment> baseFragments = new ArrayList<>();
        // From here to the end of the method, title names this list of tab labels and not the
        // movie title field. The pager adapter's getPageTitle reads from this list.
        final List<String> title = new ArrayList<>();
        for (int i = 0; i < movies.getSources().size(); i++) {
            if (i == selectSourcePos) {
                VideoDetailJiFragment fragment = VideoDetailJiFragment.newInstance(selectPos);
                fragment.setItemClick(this);
                fragment.setMovies(movies.getSources().get(i).getPlays());
                baseFragments.add(fragment);

            } else {
                VideoDetailJiFragment fragment = VideoDetailJiFragment.newInstance(-1);
                fragment.setItemClick(this);
                fragment.setMovies(movies.getSources().get(i).getPlays());
                baseFragments.add(fragment);

            }
            title.add(movies.getSources().get(i).getSourceName());
        }
        // The anonymous adapter keeps the fragment list built above. Every later
        // getFragment(position) call returns one of these instances.
        fragmentPagerAdapterCompat = new FragmentPagerAdapterCompat(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return baseFragments.get(position);
            }

            @Override
            public int getCount() {
                return baseFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title.get(position);
            }

        };
        vpVideoDetailJi.setAdapter(fragmentPagerAdapterCompat);
        stlVideoDetailYuan.setViewPager(vpVideoDetailJi, title.toArray(new String[title.size()]));
        // Switching tabs updates the "more" label from that tab's list. When the tab's first
        // episode has a different source from selectSource, refreshPlay() is called with no
        // argument. The playing tab instead gets refreshPlay(selectPos).
        stlVideoDetailYuan.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (fragmentPagerAdapterCompat.getFragment(position).getAdapter() != null) {
                    if (fragmentPagerAdapterCompat.getFragment(position).getAdapter().getPlays().size() > 6) {
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setText("共" + fragmentPagerAdapterCompat.getFragment(position).getAdapter().getPlays().size() + "集");
                    } else {
                        tvMore.setVisibility(View.GONE);
                    }


                    if (fragmentPagerAdapterCompat.getFragment(position).getAdapter().getPlays().get(0).getSource() != selectSource) {
                        Log.e(":fsdafsafsdafsadfas", "fsdfsadfs" + selectPos);
                        fragmentPagerAdapterCompat.getFragment(position).getAdapter().refreshPlay();
                    } else {
                        Log.e(":fsdafsafsdafsadfas", "fsdfsadfs" + selectPos);
                        fragmentPagerAdapterCompat.getFragment(position).getAdapter().refreshPlay(selectPos);
                    }
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The default selection comes first, then the tab is moved to the playing source.
        stlVideoDetailYuan.defaultTabSelection();

        // The offscreen limit equals the page count, so every source fragment is kept alive.
        // deleteWaitForJump reads getFragment(i).getAdapter() for every tab and needs them all.
        vpVideoDetailJi.setOffscreenPageLimit(baseFragments.size());
        stlVideoDetailYuan.setCurrentTab(selectSourcePos);
        stlVideoDetailYuan.setIndicatorCornerRadius(6);

        // A single source has nothing to fall back to, so no watchdog is started; nor on a screen
        // already closed, whose timer is cancelled.
        if(sourceSize ==1 || isDestroyed()){
            return;
        }

        // The task runs on the Timer's thread, so it moves to the main thread before reading
        // player state. If playback has started within 7 s, the task does nothing.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoPlayer.getCurrentPlayer().isPlayingState()) {
                            return;
                         }
                        deleteWaitForJump();
                    }
                });
            }
        };
        timer.schedule(task,7000);
    }

    /**
     * Reports a view of the episode at index sid. Results are ignored, and errors are only
     * printed.
     */
    private void videoClick(String videoId, int sid) {
        HttpApiServiceProvider.getInstance().provideApiService()
                .videoClick(Long.parseLong(videoId), sid, "android", "1.0.5")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement jsonElement, String msg) {

                    }

                    @Override
                    protected void onFail(int errCode, String msg, JsonElement jsonElement) {

                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    private void getNRealPlayUrl(String url, String title) {
        // Starts the resolution with a seek time of 0.
        getNRealPlayUrl(url, title, 0);

    }

    /**
     * Resolves a play URL through a chain: Flutter "sign", then a signed POST, then Flutter "url",
     * then the player. The timestamp is in seconds, for example 1,234,567,890 ms gives 1,234,567.
     * The same value goes into the payload and the POST, so both carry the same time.
     */
    private void getNRealPlayUrl(final String url, final String title, final long seekTime) {
        final Long timestamp = System.currentTimeMillis() / 1000L;
        SendToFlutterBean sendToFlutterBean = new SendToFlutterBean();
        // The bean carries the episode index, the URL, the source number and the video id as
        // strings, and it is placed in the payload as JSON.
        sendToFlutterBean.setIndex(selectPos + "");
        sendToFlutterBean.setUrl(url);
        sendToFlutterBean.setSid(selectSource + "");
        sendToFlutterBean.setVideoId(videoId);

        Gson gson = new Gson();
        String beanJson = gson.toJson(sendToFlutterBean);
        String payload = null;

        try {
            // Pipe-separated fields in a fixed order: url, timestamp, app version, APK path, two
            // fixed tokens, the SendToFlutterBean JSON and Config.getHttpPlay(). If
            // getApplicationInfo throws, payload stays null and null is sent to Flutter.
            payload = url + "|" + timestamp + "|" + "1.0.5" + "|" + getPackageManager().getApplicationInfo("com.obdemex.player", 0).sourceDir + "|" + "bvdf" + "|" + "ewrwer" + "|" + beanJson + "|" + Config.getHttpPlay();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Flutter signs the request; the reply is "body|sign"
        MethodChannel.Result signResult = new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                String signature = String.valueOf(result) ;
                // The reply must contain a '|'. The pipe is escaped because split takes a regular
                // expression. For example, "abc|def" gives body "abc" and sign "def". A reply
                // without a pipe throws ArrayIndexOutOfBoundsException at split[1].
                String[] split = signature.split("\\|");
                Log.e("signasd", split[1]);
                String sign = split[1];
                String body = split[0];
                Map<String, String> map = new HashMap<>();
                map.put("body", body);
                // Posts the signed body together with the sign and the timestamp that was sent to
                // Flutter. The response arrives as a raw string and is passed on unparsed.
                HttpAPI.getInstance().playVideoPost("?ver=" + "1.0.5" + "&platform=android&appkey=YOUR_APP_KEY", map, ParsedVideoUrlList.class, sign + "", timestamp + "", new HttpRequestCallBack<String>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed POST only closes the dialog. No toast is shown and feedBack is
                        // not called.
                        VideoDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();


                            }
                        });
                    }

                    @Override
                    public void onSuccess(String parsedVideoUrlList, String msg) {
                        MethodChannel.Result result = new MethodChannel.Result() {
                            @Override
                            public void success(Object result) {
                                // The JSON is parsed on the thread that delivers Flutter's result.
                                // Only the view work moves to the main thread.
                                ParsedVideoUrlList data = gson.fromJson(result.toString(), ParsedVideoUrlList.class);
                                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();

                                        try {
                                            // Null data, a null item list or an empty item list
                                            // each show a toast and report through feedBack. They
                                            // also set App.freeAd to 3, so the next three play
                                            // starts skip startAd, because each start with freeAd
                                            // above 0 decrements it.
                                            if (data == null) {
                                                showToast("获取视频失败");
                                                App.freeAd = 3;
                                                feedBack();
                                                return;
                                            }
                                            if (data.getItems() == null) {
                                                showToast("获取视频失败");
                                                App.freeAd = 3;
                                                feedBack();
                                                return;
                                            } else if (data.getItems().size() <= 0) {
                                                showToast("获取视频失败");
                                                App.freeAd = 3;
                                                feedBack();
                                                return;
                                            }

                                            String realPlayUrl = "";
                                            List<ParsedVideoUrlList.VideoPlayItem> items = data.getItems();

                                            // Every matching quality writes the same "FHD" key, so
                                            // the map ends with one entry: the URL of the last
                                            // item labelled SD, HD, SHD or FHD. Items with any
                                            // other label, or with an empty media URL, are
                                            // skipped. If none match, realPlayUrl stays "".
                                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                            for (ParsedVideoUrlList.VideoPlayItem item : items) {
                                                if (TextUtils.isEmpty(item.getMediaUrl())) {
                                                    continue;
                                                }
                                                // A label counts when it appears in the media
                                                // resolution, the resolution or the media name
                                                // field.
                                                if (TextUtils.equals("SD", item.getMediaResolution()) || TextUtils.equals("SD", item.getResolution()) || TextUtils.equals("SD", item.getMediaName())) {
                                                    map.put("FHD", item.getMediaUrl());
                                                    nRealUrl = item.getBaseHost();

                                                    Log.e("sfdadf2", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8899/mdzzng?url=" + item.getBaseHost() + "&localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this));
                                                    // The URL played is built as "<local
                                                    // ip>:8899/mdzzng?localip=<local ip>:8899&url=<media
                                                    // url>&host=<base host>". It is not the media URL
                                                    // itself. The values are joined without encoding.
                                                    realPlayUrl = AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8899/mdzzng?localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8899&url=" + item.getMediaUrl() + "&host=" + item.getBaseHost();

                                                } else if (TextUtils.equals("HD", item.getMediaResolution()) || TextUtils.equals("HD", item.getResolution()) || TextUtils.equals("HD", item.getMediaName())) {
                                                    map.put("FHD", item.getMediaUrl());                  //高清路径
                                                    nRealUrl = item.getBaseHost();


                                                    Log.e("sfdadf3", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8899/mdzzng?url=" + item.getBaseHost() + "&localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this));
                                                    realPlayUrl = AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8899/mdzzng?localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8899&url=" + item.getMediaUrl() + "&host=" + item.getBaseHost();

                                                } else if (TextUtils.equals("SHD", item.getMediaResolution()) || TextUtils.equals("SHD", item.getResolution()) || TextUtils.equals("SHD", item.getMediaName())) {
                                                    map.put("FHD", item.getMediaUrl());                  //高清路径
                                                    nRealUrl = item.getBaseHost();

                                                    Log.e("sfdadf4", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8899/mdzzng?url=" + item.getBaseHost() + "&localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this));
                                                    realPlayUrl = AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8899/mdzzng?localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8899&url=" + item.getMediaUrl() + "&host=" + item.getBaseHost();

                                                } else if (TextUtils.equals("FHD", item.getMediaResolution()) || TextUtils.equals("FHD", item.getResolution()) || TextUtils.equals("FHD", item.getMediaName())) {
                                                    map.put("FHD", item.getMediaUrl());                  //高清路径
                                                    nRealUrl = item.getBaseHost();
                                                    Log.e("sfdadf5", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8899/mdzzng?url=" + item.getBaseHost() + "&localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this));
                                                    realPlayUrl = AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8899/mdzzng?localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8899&url=" + item.getMediaUrl() + "&host=" + item.getBaseHost();

                                                }
                                            }
                                            MyLog.d("TEST----hahahahh" + map.size());
                                            MyLog.d("TEST----realPlayUrl:" + realPlayUrl + ";source:" + source);
                                            // Headers come from the first item, even when that
                                            // item was skipped above. Its headers object is turned
                                            // into a string and parsed as a string-to-string map.
                                            if (data.getItems().get(0) != null && data.getItems().get(0).getHeaders() != null) {
                                                headers = gson.fromJson(data.getItems().get(0).getHeaders().toString(), new TypeToken<Map<String, String>>() {
                                                }.getType());
                                                MyLog.d("TEST----headers 0:" + headers);
                                                if (headers != null) {


                                                    App.getProxy(VideoDetailActivity.this).getProxyUrl(realPlayUrl);
                                                    new HttpUrlSource(realPlayUrl);
                                                    JZDataSource jzDataSource = new JZDataSource(map, title);
                                                    jzDataSource.looping = true;
                                                    jzDataSource.currentUrlIndex = 0;
                                                    jzDataSource.headerMap.putAll(headers);

                                                    MyLog.d("TEST----headers 1:" + headers);

                                                    // With headers present, the player gets a one-entry
                                                    // quality list together with the headers. Without
                                                    // headers, it gets just the URL.
                                                    SwitchVideoModel switchVideoModel = new SwitchVideoModel("高清", realPlayUrl);
                                                    List<SwitchVideoModel> list = new ArrayList<>();
                                                    list.add(switchVideoModel);
                                                    videoPlayer.getCurrentPlayer().setUp(list, title, headers);
                                                } else {
                                                    videoPlayer.getCurrentPlayer().setUp(realPlayUrl, title);
                                                }
                                            } else {
                                                videoPlayer.getCurrentPlayer().setUp(realPlayUrl, title);
                                            }
                                            // The URL recorded for TV casting and for showInit is
                                            // the proxy URL built above.
                                            setCurrentMovieInfo(realPlayUrl, title);

                                            if (App.freeAd > 0) {
                                                App.freeAd--;

                                                videoPlayer.getCurrentPlayer().getStartButton().performClick();
                                            } else {

                                                videoPlayer.getCurrentPlayer().startAd(1, VideoDetailActivity.this);
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });

                            }

                            @Override
                            public void error(String errorCode, String errorMessage, Object errorDetails) {

                            }

                            @Override
                            public void notImplemented() {

                            }
                        };

                        // The second payload uses the same pipe layout as the first up to the two
                        // fixed tokens: URL, timestamp, version, APK path and two different fixed
                        // tokens. The raw POST response then takes the place of the bean JSON and
                        // Config.getHttpPlay().
                        VideoDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String payload = null;

                                try {
                                    payload = url + "|" + timestamp + "|" + "1.0.5" + "|" + getPackageManager().getApplicationInfo("com.obdemex.player", 0).sourceDir + "|" + "asdf" + "|" + "bcxvb" + "|" + parsedVideoUrlList;


                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }

                                // Flutter's "url" method returns the JSON that the result above
                                // decodes. If getApplicationInfo threw, null is sent.
                                methodChannelPlugin.invokeMethod("url", payload, result);
                            }
                        });
                    }

                    @Override
                    public void onException(Exception e) {
                        VideoDetailActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                e.printStackTrace();
                                dismissLoadingDialog();
                                Toast.makeText(VideoDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

            }

            // A signing error closes the dialog and shows the request-failed text. notImplemented
            // leaves both in place.
            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                dismissLoadingDialog();
                showToast(getString(R.string.request_failed));
            }

            @Override
            public void notImplemented() {

            }
        };
        // The chain starts here. Nothing reaches the server until Flutter returns the signed body.
        methodChannelPlugin.invokeMethod("sign", payload, signResult);
    }

    private void getRealPlayUrl(String url, String title) {
        getRealPlayUrl(url, title, 0);
    }

    /**
     * Follows the same sign, POST and url chain as getNRealPlayUrl, with the same empty-result
     * handling and ad rule. The player gets the chosen media URL directly instead of the local
     * proxy URL, and nRealUrl is left unchanged.
     */
    private void getRealPlayUrl(final String url, final String title, final long seekTime) {
        final Long timestamp = System.currentTimeMillis() / 1000L;
        SendToFlutterBean sendToFlutterBean = new SendToFlutterBean();
        sendToFlutterBean.setIndex(selectPos + "");
        sendToFlutterBean.setUrl(url);
        sendToFlutterBean.setSid(selectSource + "");
        sendToFlutterBean.setVideoId(videoId);

        Gson gson = new Gson();
        String beanJson = gson.toJson(sendToFlutterBean);
        String payload = null;

        try {
            payload = url + "|" + timestamp + "|" + "1.0.5" + "|" + getPackageManager().getApplicationInfo("com.obdemex.player", 0).sourceDir + "|" + "bvdf" + "|" + "ewrwer" + "|" + beanJson + "|" + Config.getHttpPlay();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        MethodChannel.Result signResult = new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                String signature = String.valueOf(result) ;
                String[] split = signature.split("\\|");
                Log.e("signasd", split[1]);
                String sign = split[1];
                String body = split[0];
                Map<String, String> map = new HashMap<>();
                map.put("body", body);
                HttpAPI.getInstance().playVideoPost("?ver=" + "1.0.5" + "&platform=android&appkey=YOUR_APP_KEY", map, ParsedVideoUrlList.class, sign + "", timestamp + "", new HttpRequestCallBack<String>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        VideoDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();


                            }
                        });
                    }

                    @Override
                    public void onSuccess(String parsedVideoUrlList, String msg) {
                        Log.e("fsdaf", parsedVideoUrlList + "");
                        MethodChannel.Result result = new MethodChannel.Result() {
                            @Override
                            public void success(Object result) {
                                ParsedVideoUrlList data = gson.fromJson(result.toString(), ParsedVideoUrlList.class);
                                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();

                                        try {
                                            if (data == null) {
                                                showToast("获取视频失败");
                                                App.freeAd = 3;
                                                feedBack();
                                                return;
                                            }
                                            if (data.getItems() == null) {
                                                showToast("获取视频失败");
                                                App.freeAd = 3;
                                                feedBack();
                                                return;
                                            } else if (data.getItems().size() <= 0) {
                                                showToast("获取视频失败");
                                                App.freeAd = 3;
                                                feedBack();
                                                return;
                                            }

                                            String realPlayUrl = "";
                                            List<ParsedVideoUrlList.VideoPlayItem> items = data.getItems();

                                            LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                            for (ParsedVideoUrlList.VideoPlayItem item : items) {
                                                if (TextUtils.isEmpty(item.getMediaUrl())) {
                                                    continue;
                                                }
                                                if (TextUtils.equals("SD", item.getMediaResolution()) || TextUtils.equals("SD", item.getResolution()) || TextUtils.equals("SD", item.getMediaName())) {
                                                    // As in the proxy route, the last item with a
                                                    // matching label wins. Here realPlayUrl is that
                                                    // item's media URL as given.
                                                    realPlayUrl = item.getMediaUrl();
                                                    map.put("FHD", item.getMediaUrl());

                                                } else if (TextUtils.equals("HD", item.getMediaResolution()) || TextUtils.equals("HD", item.getResolution()) || TextUtils.equals("HD", item.getMediaName())) {
                                                    realPlayUrl = item.getMediaUrl();
                                                    map.put("FHD", item.getMediaUrl());                  //高清路径

                                                } else if (TextUtils.equals("SHD", item.getMediaResolution()) || TextUtils.equals("SHD", item.getResolution()) || TextUtils.equals("SHD", item.getMediaName())) {
                                                    realPlayUrl = item.getMediaUrl();
                                                    map.put("FHD", item.getMediaUrl());                  //高清路径

                                                } else if (TextUtils.equals("FHD", item.getMediaResolution()) || TextUtils.equals("FHD", item.getResolution()) || TextUtils.equals("FHD", item.getMediaName())) {
                                                    realPlayUrl = item.getMediaUrl();
                                                    map.put("FHD", item.getMediaUrl());                  //高清路径

                                                }
                                            }
                                            MyLog.d("TEST----hahahahh" + map.size());
                                            MyLog.d("TEST----realPlayUrl:" + realPlayUrl + ";source:" + source);
                                            if (data.getItems().get(0) != null && data.getItems().get(0).getHeaders() != null) {
                                                headers = gson.fromJson(data.getItems().get(0).getHeaders().toString(), new TypeToken<Map<String, String>>() {
                                                }.getType());
                                                MyLog.d("TEST----headers 0:" + headers);
                                                if (headers != null) {


                                                    App.getProxy(VideoDetailActivity.this).getProxyUrl(realPlayUrl);
                                                    new HttpUrlSource(realPlayUrl);
                                                    JZDataSource jzDataSource = new JZDataSource(map, title);
                                                    jzDataSource.looping = true;
                                                    jzDataSource.currentUrlIndex = 0;
                                                    jzDataSource.headerMap.putAll(headers);

                                                    MyLog.d("TEST----headers 1:" + headers);

                                                    SwitchVideoModel switchVideoModel = new SwitchVideoModel("高清", realPlayUrl);
                                                    List<SwitchVideoModel> list = new ArrayList<>();
                                                    list.add(switchVideoModel);
                                                    videoPlayer.getCurrentPlayer().setUp(list, title, headers);
                                                } else {
                                                    videoPlayer.getCurrentPlayer().setUp(realPlayUrl, title);
                                                }
                                            } else {
                                                videoPlayer.getCurrentPlayer().setUp(realPlayUrl, title);
                                            }
                                            setCurrentMovieInfo(realPlayUrl, title);

                                            if (App.freeAd > 0) {
                                                App.freeAd--;

                                                videoPlayer.getCurrentPlayer().getStartButton().performClick();
                                            } else {

                                                videoPlayer.getCurrentPlayer().startAd(1, VideoDetailActivity.this);
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });

                            }

                            @Override
                            public void error(String errorCode, String errorMessage, Object errorDetails) {

                            }

                            @Override
                            public void notImplemented() {

                            }
                        };
                        VideoDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String payload = null;

                                try {
                                    payload = url + "|" + timestamp + "|" + "1.0.5" + "|" + getPackageManager().getApplicationInfo("com.obdemex.player", 0).sourceDir + "|" + "asdf" + "|" + "bcxvb" + "|" + parsedVideoUrlList;


                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }

                                methodChannelPlugin.invokeMethod("url", payload, result);
                            }
                        });
                    }

                    @Override
                    public void onException(Exception e) {
                        VideoDetailActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                e.printStackTrace();
                                dismissLoadingDialog();
                                Toast.makeText(VideoDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                dismissLoadingDialog();
                showToast(getString(R.string.request_failed));
            }

            @Override
            public void notImplemented() {

            }
        };
        methodChannelPlugin.invokeMethod("sign", payload, signResult);
    }

    private void getCommentData() {
        // Fills the list with ten entries written in code instead of requesting them. The same
        // list is later given to the full-comment fragment by onClickComment and onContentClick.
        comments = new ArrayList<>();
        comments.add(new VideoDetailComment(1, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=639903381,1259216788&fm=27&gp=0.jpg", "小姑娘", "1天前", "这个电影不粗错哦", 300));
        comments.add(new VideoDetailComment(2, "https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=165778232,2692113632&fm=27&gp=0.jpg", "小姑娘", "2天前", "这哈哈哈哈哈", 300));
        comments.add(new VideoDetailComment(3, "https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=978994519,2726186863&fm=27&gp=0.jpg", "小姑娘", "3天前", "这个sad 发生地方", 400));
        comments.add(new VideoDetailComment(4, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3998401787,1600482612&fm=27&gp=0.jpg", "小姑娘", "4天前", "这个时候森茅塞顿开福克斯的", 34440));
        comments.add(new VideoDetailComment(5, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3998401787,1600482612&fm=27&gp=0.jpg", "小姑娘", "5天前", "这个电影不粗错哦", 304));
        comments.add(new VideoDetailComment(6, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3998401787,1600482612&fm=27&gp=0.jpg", "小姑娘", "1天前", "这个电影不粗错哦", 500));
        comments.add(new VideoDetailComment(1, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3998401787,1600482612&fm=27&gp=0.jpg", "小姑娘", "1天前", "这是看着不数据哦", 300));
        comments.add(new VideoDetailComment(1, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3998401787,1600482612&fm=27&gp=0.jpg", "小姑娘", "1天前", "这个电影不粗错哦", 3340));
        comments.add(new VideoDetailComment(1, "https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=3998401787,1600482612&fm=27&gp=0.jpg", "小姑娘", "1天前", "这个电影不粗错哦", 300));
        comments.add(new VideoDetailComment(1, "", "小姑娘", "1天前", "这个电影不粗错哦", 300));

        if (comments.size() > 0) {
            recyclerViewComment.setVisibility(View.VISIBLE);
            tvNoComment.setVisibility(View.GONE);
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerViewComment.setLayoutManager(manager);
            recyclerViewComment.addItemDecoration(new SpacesItemRightDecoration(DisplayUtil.dip2px(this, 10)));
            VideoDetailCommentAdapter adapter = new VideoDetailCommentAdapter(this, comments);
            adapter.setItemClickListener(this);
            recyclerViewComment.setAdapter(adapter);
        } else {
            recyclerViewComment.setVisibility(View.GONE);
            tvNoComment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set by setData when the detail arrives and null until then. setVideoPlayers, setItem,
     * setKernelRefresh, onWindowClick and the save methods all read it.
     */
    private VideoDetail videoDetailData;

    /**
     * Records the like on the server after onClickFavor has saved it locally. Success switches
     * ivFavor to the selected icon. A server failure leaves the local record in place.
     */
    private void favor() {
        if (!AppUtil.isNetworkAvailable(this)) {
            ToastManager.showToast("当前无网络");
            return;
        }
        HttpApiServiceProvider.getInstance().provideApiService()
                .favor(Long.parseLong(videoId))
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement data, String msg) {
                        dismissLoadingDialog();
                        isFavor = true;
                        Glide.with(VideoDetailActivity.this).load(getResources().getDrawable(R.drawable.icon_zuiquan_like_select)).into(ivFavor);
                    }

                    @Override
                    protected void onFail(int errCode, String msg, JsonElement data) {
                        dismissLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                        Toast.makeText(VideoDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * This overload removes the like on the server. The overload that takes a callback removes the
     * local record, and onClickFavor calls this one only after that local delete completes.
     */
    private void cancelFavor() {
        if (!AppUtil.isNetworkAvailable(this)) {
            ToastManager.showToast("当前无网络");
            return;
        }

        HttpApiServiceProvider.getInstance().provideApiService()
                .cancelFavor(Long.parseLong(videoId))
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement data, String msg) {
                        dismissLoadingDialog();
                        isFavor = false;
                        Glide.with(VideoDetailActivity.this).load(getResources().getDrawable(R.drawable.icon_zuiquan_like)).into(ivFavor);

                    }

                    @Override
                    protected void onFail(int errCode, String msg, JsonElement data) {
                        dismissLoadingDialog();
                        showToast(msg);
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                        showToast(e.getMessage());
                        Toast.makeText(VideoDetailActivity.this, getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        try {
            // backFromWindowFull returns true when it has just left full screen, and the activity
            // then stays open. Any exception from either step is printed, not thrown.
            if (GSYVideoManager.backFromWindowFull(this)) {
                return;
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Flags the player as destroyed while the activity is paused, and onResume clears the
        // flag. GSYVideoManager.onPause pauses the shared player.
        videoPlayer.getCurrentPlayer().setIsDestroy(true);
        GSYVideoManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        MyLog.d("TEST----11111133eee");
        // History is written each time the screen leaves the foreground. The null callback means
        // nobody waits for the write.
        saveHistoryMovie(null);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the shared Timer drops every pending watchdog task. A cancelled Timer rejects
        // new tasks with IllegalStateException. Exceptions here are swallowed.
        super.onDestroy();

        try {
            EventBus.getDefault().unregister(this);
            GSYVideoManager.releaseAllVideos();
            if (timer != null) {
                timer.cancel();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {

        }
    }

    /**
     * A daemon Timer shared by every watchdog. Several tasks can be pending at once, and each one
     * checks the player state on its own when it fires.
     */
    private Timer timer = new Timer(true);
    private long enterTime = 0;

    /**
     * Episode tap through SelectVideoItemAdapterPortrait's listener. Unlike
     * onBtnClick(VideoDetailPlay, int), it leaves selectSourcePos as it is.
     */
    @Override
    public void onBtnClick(int position, VideoDetailPlay play) {
        MyLog.d("TEST-----selectPos-0:" + position);
        selectPos = position;
        selectPlayUrl = play.getPlayUrl();
        selectSource = play.getSource();
        setItem(play);
    }

    /**
     * Each dialog fragment below is created again only while the field is null or its dialog is
     * null. A second tap while one is showing does not add another.
     */
    SelectVideoItemFragment selectVideoFragment;
    FragmentTransaction selectVideotransaction;
    ViewVideoDetailFragment descFragment;
    FragmentTransaction descTransaction;
    SelectVideoItemDownloadFragment downloadFragment;
    FragmentTransaction downloadTransaction;

    @Override
    public void onBtnClickFullScreen(VideoDetailPlay play, int position) {
        // The full-screen episode picker is closed before the new episode is set up.
        if (selectPlayFullWindow != null) {
            selectPlayFullWindow.pwindow.dismiss();
        }
        MyLog.d("TEST-----selectPos-onBtnClickFullScreen:" + position);

        selectPos = position;
        selectPlayUrl = play.getPlayUrl();
        selectSource = play.getSource();

        // The playing source keeps selectSourcePos, because onSelectPlayClick builds its list from
        // that tab. Both the visible tab and the playing tab are redrawn so that the mark moves.
        fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().setLastVideoPlay(position);
        fragmentPagerAdapterCompat.getFragment(stlVideoDetailYuan.getCurrentTab()).getAdapter().notifyDataSetChanged();
        fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().notifyDataSetChanged();

        fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().refreshPlay(position);
        setItem(play);

        videoClick(videoId, position);
    }

    @Override
    @OnClick(R.id.layout_back)
    public void onClickBack() {
        // finish is overridden, so this also saves history before closing.
        finish();
    }

    @OnClick({R.id.tv_desc, R.id.tv_brief})
    public void onClickDesc() {
        // The description fragment receives the player's current height along with the detail.
        if (descFragment == null || descFragment.getDialog() == null) {
            descFragment = ViewVideoDetailFragment.newInstance(videoDetailData, videoPlayer.getHeight());
            descTransaction = getSupportFragmentManager().beginTransaction();
            descTransaction.add(descFragment, "ViewVideoDetailFragment");
            descTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Each popup is built on first use and later shown again with showRight, so its list and its
     * selection persist between openings.
     */
    MyPopupWindow sleepWindow, ratioWindow;
    @BindView(R.id.stl_video_detail_yuan)
    YuanSlidingTabLayout stlVideoDetailYuan;
    @BindView(R.id.iv_play_share)
    ImageView ivPlayShare;
    @BindView(R.id.kernel_one_tv)
    TextView kernelOneTv;
    @BindView(R.id.kernel_two_tv)
    TextView kernelTwoTv;
    @BindView(R.id.vp_video_detail_ji)
    ViewPager vpVideoDetailJi;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.iv_video_detail_change_he)
    ImageView ivVideoDetailChangeHe;

    /**
     * The like is kept in the local store and on the server. saveFavor reports success through
     * onNext and cancelFavor through onCompleted, which is why each branch reacts in a different
     * callback. Both do nothing until a play URL has been chosen.
     */
    @OnClick(R.id.rl_videodetail_like)
    public void onClickFavor() {
        if (isFavor) {
            cancelFavor(new FavorMovieCallBack() {
                @Override
                public void onNext(FavorMovie movie) {

                }

                @Override
                public void onError() {

                }

                @Override
                public void onCompleted() {
                    rlVideodetailLike.setBackgroundResource(R.drawable.bg_949ead_10_radius);
                    Toast toast = Toast.makeText(VideoDetailActivity.this, "已取消喜欢", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    isFavor = false;
                    cancelFavor();
                }
            });
        } else {
            saveFavor(new FavorMovieCallBack() {
                @Override
                public void onNext(FavorMovie movie) {
                    rlVideodetailLike.setBackgroundResource(R.drawable.bg_fbb678_10_radius);

                    Toast toast = Toast.makeText(VideoDetailActivity.this, "已添加到喜欢", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    isFavor = true;
                    favor();

                }

                @Override
                public void onError() {

                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }

    @OnClick(R.id.rl_videodetail_download)
    public void onClickDownload() {
        if (!AppUtil.isNetworkAvailable(this)) {
            ToastManager.showToast("当前无网络");
            return;
        }

        try {
            // The download list is the playing source's episodes, cast to ArrayList. It comes with
            // selectPos and nRealUrl, which is null unless a 201–299 source was resolved.
            if (fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays() == null) {
                return;
            }
            if (downloadFragment == null || downloadFragment.getDialog() == null) {

                downloadFragment = SelectVideoItemDownloadFragment.newInstance(videoDetailData, selectPos, (ArrayList<VideoDetailPlay>) fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays(), nRealUrl);
                downloadTransaction = getSupportFragmentManager().beginTransaction();
                downloadTransaction.add(downloadFragment, "SelectVideoItemDownloadFragment");
                downloadTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_play_share, R.id.iv_share, R.id.iv_video_detail_share})
    public void onClickShare() {
        if (!AppUtil.isNetworkAvailable(this)) {
            ToastManager.showToast("当前无网络");
            return;
        }
        // videoName is set by setData, so sharing is refused until the detail has loaded.
        if (TextUtils.isEmpty(videoName)) {
            ToastManager.showToast("没有获取到视频信息");
            return;
        }

        try {
            // Shares a bundled drawable by its android.resource URI, with the intent limited to
            // one fixed package and wrapped in a chooser. If starting it throws, the exception is
            // only printed.
            Uri imageUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.bg_share);
            Intent intentShareImg = new Intent();
            intentShareImg.setAction(Intent.ACTION_SEND);
            intentShareImg.setPackage("com.tencent.mm");
            intentShareImg.putExtra(Intent.EXTRA_STREAM, imageUri);
            intentShareImg.setType("image/*");
            startActivity(Intent.createChooser(intentShareImg, "分享到"));
        } catch (Exception e) {


            e.printStackTrace();
        }
    }

    @OnClick(R.id.layout_comment)
    public void onClickComment() {

        // The cast requires comments to be an ArrayList, which getCommentData ensures.
        VideoDetailCommentMoreFragment fragment = VideoDetailCommentMoreFragment.newInstance((ArrayList<VideoDetailComment>) comments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(fragment, "VideoDetailCommentMoreFragment");
        transaction.commitAllowingStateLoss();
    }


    @OnClick(R.id.kernel_one_tv)
    public void onClickToKernelOne() {
        kernelOneTv.setBackgroundResource(R.drawable.bg_white_6dp_radius_orange);
        kernelTwoTv.setBackgroundResource(R.drawable.bg_223250_6_radius);
        // PlayerFactory is static, so the kernel chosen here also applies to later setUp calls and
        // is what deleteWaitForJump checks. The position is read before the restart and passed to
        // setSeekOnStart. For example, playback at 90,000 ms starts again at 90,000 ms.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        long currentPosition = videoPlayer.getGSYVideoManager().getCurrentPosition();
        videoPlayer.getCurrentPlayer().onVideoResume();
        videoPlayer.getCurrentPlayer().setSeekOnStart(currentPosition);
        videoPlayer.getCurrentPlayer().startPlayLogic();

    }

    @OnClick(R.id.kernel_two_tv)
    public void onClickToKernelTwo() {
        kernelOneTv.setBackgroundResource(R.drawable.bg_223250_6_radius);
        kernelTwoTv.setBackgroundResource(R.drawable.bg_white_6dp_radius_orange);
        // Does the same as the first kernel button, but with Ijk as the kernel.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        long currentPosition = videoPlayer.getGSYVideoManager().getCurrentPosition();

        videoPlayer.getCurrentPlayer().onVideoResume();
        videoPlayer.getCurrentPlayer().setSeekOnStart(currentPosition);
        videoPlayer.getCurrentPlayer().startPlayLogic();

    }

    @OnClick(R.id.tv_more)
    public void onClickItemMore() {
        try {
            if (selectVideoFragment == null || selectVideoFragment.getDialog() == null) {
                // The episode picker marks selectPos only when the visible tab is the playing
                // source, and -1 otherwise. Its title always names the playing episode, for
                // example " 第3集" for selectPos 2.
                if (selectSourcePos == stlVideoDetailYuan.getCurrentTab()) {

                    selectVideoFragment = SelectVideoItemFragment.newInstance(selectPos, (ArrayList<VideoDetailPlay>) fragmentPagerAdapterCompat.getFragment(stlVideoDetailYuan.getCurrentTab()).getAdapter().getPlays(), title + " 第" + (selectPos + 1) + "集");
                } else {
                    selectVideoFragment = SelectVideoItemFragment.newInstance(-1, (ArrayList<VideoDetailPlay>) fragmentPagerAdapterCompat.getFragment(stlVideoDetailYuan.getCurrentTab()).getAdapter().getPlays(), title + " 第" + (selectPos + 1) + "集");
                }
                selectVideotransaction = getSupportFragmentManager().beginTransaction();
                selectVideotransaction.add(selectVideoFragment, "SelectVideoItemFragment");
                selectVideotransaction.commitAllowingStateLoss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event bus calls this on the main thread because of its name. The playing source is taken
     * from the tab visible at that moment. Below 100 the URL is played directly, and other sources
     * are resolved first.
     */
    public void onEventMainThread(VideoPlayEvent1 event) {
        MyLog.d("TEST-----selectPos-1:" + event.selectPos);
        if (event != null) {

            VideoDetailPlay play = event.play;
            stringBuffer = new StringBuffer();

            selectPos = event.selectPos;
            selectSourcePos = stlVideoDetailYuan.getCurrentTab();
            selectPlayUrl = play.getPlayUrl();
            selectSource = play.getSource();
            if (play.getSource() < 100) {
                videoPlayer.getCurrentPlayer().setUp(play.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
                setCurrentMovieInfo(play.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");

                if (App.freeAd > 0) {
                    App.freeAd--;

                    videoPlayer.getCurrentPlayer().getStartButton().performClick();
                } else {

                    videoPlayer.getCurrentPlayer().startAd(1, this);
                }
            } else {
                if (play.getSource() > 200 && play.getSource() < 300) {
                    Log.e("sfdadf", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8896/mdzzng?url=" + play.getPlayUrl() + "&localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this));
                    getNRealPlayUrl(play.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
                } else if (play.getSource() > 300) {
                    getNgVideo(play.getPlayUrl(), selectPos);
                } else {
                    getRealPlayUrl(play.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
                }
            }

        }
        // After routing, the view is reported and the visible tab and the playing tab are both
        // redrawn, with the playing tab's last played index set to selectPos.
        videoClick(videoId, selectPos);
        fragmentPagerAdapterCompat.getFragment(stlVideoDetailYuan.getCurrentTab()).getAdapter().notifyDataSetChanged();
        fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().setLastVideoPlay(selectPos);
        fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().notifyDataSetChanged();


    }


    @Override
    public void onContentClick(VideoDetailComment comment) {
        // Whichever comment is tapped, the full comment list opens.
        VideoDetailCommentMoreFragment fragment = VideoDetailCommentMoreFragment.newInstance((ArrayList<VideoDetailComment>) comments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(fragment, "VideoDetailCommentMoreFragment");
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.iv_right)
    public void onClickRight() {
        // The tap goes through the permission dispatcher, which calls showInit only once the three
        // permissions are held.
        VideoDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to the dispatcher, which goes on to showInit, onInitDenied or
        // onInitNeverAskAgain.
        VideoDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Prepares casting to a TV. It posts a sticky copy of the playing source's episodes, so the
     * next screen can read them after it starts. It then restarts the DLNA service with an empty
     * container and opens the TV search screen with the current URL, title, source and episode.
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showInit() {
        try {
            if (TextUtils.isEmpty(currentMovieTitle)) {
                // Before any episode has started, the title falls back to the movie title from the
                // detail.
                currentMovieTitle = videoDetailData.getTitle();
            }
            if (fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter() == null) {
                showToast("没有获取到播放信息");
                return;
            }
            TvVideoDetailPlay tvVideoDetailPlay = new TvVideoDetailPlay();
            List<VideoDetailPlay> plays = new ArrayList<>();
            plays.addAll(fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays());
            tvVideoDetailPlay.setPlays(plays);

            EventBus.getDefault().postSticky(tvVideoDetailPlay);
            startDLNAService();
            IntentManager.start2SearchTVActivity02(this, currentMovieUrl,
                    title, String.valueOf(source), selectPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDLNAService() {
        // The container is cleared before the service starts, so the search begins with no devices
        // listed.
        DLNAContainer.getInstance().clear();
        Intent intent = new Intent(App.getContext(), DLNAService.class);
        startService(intent);
    }

    @OnShowRationale({Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showRationaleForInit(PermissionRequest request) {
        // The rationale lists only the permission groups that are still missing: microphone, then
        // location.
        List<PermissionGroup> permissionGroups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_mp, getResources().getString(R.string.str_permission_mp), getResources().getString(R.string.str_permission_mp_desc)));
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_loc, getResources().getString(R.string.str_permission_loc), getResources().getString(R.string.str_permission_loc_desc)));
        }
        PermissionGuardDialogUtil.showRationaleDialog(this, request, permissionGroups);
    }

    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onInitDenied() {
        // A denial asks again at once, so the request keeps returning until the permissions are
        // granted or the system stops showing it.
        VideoDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(this);


    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onInitNeverAskAgain() {
        // When the system will no longer ask, a dialog lists the groups that are still missing.
        List<PermissionGroup> permissionGroups = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_mp, getResources().getString(R.string.str_permission_mp), getResources().getString(R.string.str_permission_mp_desc)));
        }
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_loc, getResources().getString(R.string.str_permission_loc), getResources().getString(R.string.str_permission_loc_desc)));
        }

        PermissionGuardDialogUtil.showNeverAskAgainDialog(this, permissionGroups);
    }

    private void setCurrentMovieInfo(String currentMovieUrl, String currentMovieTitle) {
        // The values stored here are the ones showInit uses for casting.
        this.currentMovieTitle = currentMovieTitle;
        this.currentMovieUrl = currentMovieUrl;
    }

    @Override
    public void onShareClick(int type) {
        // Type 0 uses the system share. Any other type opens a full-height side panel 150 dp wide
        // whose two buttons are handled in onClick.
        if (type == 0) {
            onClickShare();
        } else {
            MyPopupWindow popupWindow = new MyPopupWindow(this);
            popupWindow.inflaterLayoutRight(R.layout.window_play_share, R.id.layout_root, DisplayUtil.dip2px(this, 150),
                    DisplayUtil.getScreenHeight(this),
                    0,
                    new MyPopupWindow.CallbackListener() {
                        @Override
                        public void callback() {
                        }
                    }, new AbstractPopupWindow.DismissCallbackListener() {

                        @Override
                        public void dismissCallback() {
                        }
                    }
            );
            TextView tv_share_wx = popupWindow.view.findViewById(R.id.tv_share_wx);
            TextView tv_share_wxc = popupWindow.view.findViewById(R.id.tv_share_wxc);
            tv_share_wx.setOnClickListener(this);
            tv_share_wxc.setOnClickListener(this);
        }
    }


    @Override
    public void onScreenTv() {
        // Checks the network, then follows the same permission path as the TV button.
        if (!AppUtil.isNetworkAvailable(this)) {
            ToastManager.showToast("当前无网络");
            return;
        }
        VideoDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
    }

    @Override
    public void onNextMovie() {
        try {
            // Advances only within the playing source's list. With 5 episodes, selectPos 3 becomes
            // 4 and plays episode 5. When selectPos is already 4, nothing happens.
            plays = fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays();
            if (fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter() != null) {
                if (selectPos < plays.size() - 1) {
                    selectPos++;

                    selectPlayUrl = plays.get(selectPos).getPlayUrl();
                    selectSource = plays.get(selectPos).getSource();
                    if (selectPos >= plays.size()) {
                        ToastManager.showToast("没有下一集了");
                        return;
                    }
                    onVideoClick(plays.get(selectPos), selectPos);

                    // After playing through onVideoClick, the tab's list marks the new index.
                    fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().refreshPlay(selectPos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectPlayClick() {
        try {
            selectPlayFullWindow = new MyPopupWindow(this);
            // The picker takes half the screen width and shows the playing source's episodes in a
            // three-column grid. Taps go to onBtnClickFullScreen.
            selectPlayFullWindow.inflaterLayoutRight(R.layout.window_play_select_video, R.id.layout_root, DisplayUtil.getScreenWidth(this) / 2,
                    DisplayUtil.getScreenHeight(this), 0,
                    new MyPopupWindow.CallbackListener() {
                        @Override
                        public void callback() {
                        }
                    }, new AbstractPopupWindow.DismissCallbackListener() {
                        @Override
                        public void dismissCallback() {

                        }
                    });
            RecyclerView recyclerView = selectPlayFullWindow.view.findViewById(R.id.recycleView);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager
                    .VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new SpacesItemRightBottomDecoration(DisplayUtil.dip2px(this, 10)));
            ArrayList<VideoDetailPlay> plays = (ArrayList<VideoDetailPlay>) fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays();
            // The last episode flagged as selected becomes selectPos. Marking selectPos afterwards
            // makes sure at least the current episode is flagged, even when none was before.
            for (int i = 0; i < plays.size(); i++) {
                if (plays.get(i).getSelected() == 1) {
                    selectPos = i;
                    selectPlayUrl = plays.get(i).getPlayUrl();
                    selectSource = plays.get(selectPos).getSource();
                }
            }
            plays.get(selectPos).setSelected(1);
            SelectVideoItemAdapterFullScreen adapterFullScreen = new SelectVideoItemAdapterFullScreen(this, (ArrayList<VideoDetailPlay>) fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays());
            adapterFullScreen.lastVideoPlay = plays.get(selectPos);
            adapterFullScreen.setItemClickListener(this);
            recyclerView.setAdapter(adapterFullScreen);

            // Scrolls the grid so that the playing episode is in view.
            recyclerView.smoothScrollToPosition(selectPos);

        } catch (Exception e) {
            e.printStackTrace();


        }
    }

    MyPopupWindow speedWindow = null;

    @Override
    public void onSpeedClick(int currentSpeedIndex) {
        // Built once and afterwards only shown again, so currentSpeedIndex applies only the first
        // time.
        if (speedWindow == null) {
            speedWindow = new MyPopupWindow(this);
            speedWindow.inflaterLayoutRight(R.layout.window_play_select_speed, R.id.layout_root, DisplayUtil.getScreenWidth(this) / 3,
                    DisplayUtil.getScreenHeight(this), 0,
                    new MyPopupWindow.CallbackListener() {
                        @Override
                        public void callback() {
                        }
                    }, new AbstractPopupWindow.DismissCallbackListener() {
                        @Override
                        public void dismissCallback() {

                        }
                    });
            RecyclerView recyclerView = speedWindow.view.findViewById(R.id.recycleView);
            TextView tvName = speedWindow.view.findViewById(R.id.tv_name);
            tvName.setText("倍速");
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The list positions run from 0 to 6 in the order of the labels, and those positions
            // are what onSpeedClick(Speed) receives.
            ArrayList<Speed> speeds = new ArrayList<>();
            speeds.add(new Speed(0, "0.5X"));
            speeds.add(new Speed(1, "0.75X"));
            speeds.add(new Speed(2, "1.0X"));
            speeds.add(new Speed(3, "1.5X"));
            speeds.add(new Speed(4, "1.75X"));
            speeds.add(new Speed(5, "2.0X"));
            speeds.add(new Speed(6, "3.0X"));
            // The adapter starts with the player's current speed index marked.
            selectSpeedAdapter = new SelectSpeedAdapter(this, speeds, currentSpeedIndex);
            selectSpeedAdapter.setItemClickListener(this);
            recyclerView.setAdapter(selectSpeedAdapter);
            RelativeLayout layoutSelect = speedWindow.view.findViewById(R.id.layout_select);
            layoutSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (speedWindow != null) {
                        speedWindow.dismiss();
                    }
                }
            });
        } else {
            speedWindow.showRight(R.layout.window_play_select_speed, R.id.layout_root, DisplayUtil.getScreenWidth(this) / 3,
                    DisplayUtil.getScreenHeight(this), 0,
                    new MyPopupWindow.CallbackListener() {
                        @Override
                        public void callback() {
                        }
                    }, new AbstractPopupWindow.DismissCallbackListener() {
                        @Override
                        public void dismissCallback() {

                        }
                    });
        }
    }

    @Override
    public void onSpeedClick(Speed speed) {
        if (speedWindow != null) {
            speedWindow.dismiss();
        }

        try {
            if (videoPlayer != null) {
                // setSpeed is given the list position, for example 3 for the 1.5X row, rather than
                // the factor itself. The same position is then marked in the adapter.
                videoPlayer.getCurrentPlayer().setSpeed(speed.getPosition());
                selectSpeedAdapter.setCurrendPos(speed.getPosition());

                selectSpeedAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // These ids are the two buttons in the share panel built by onShareClick.
        switch (view.getId()) {
            case R.id.tv_share_wx:
                startShare(0);
                break;
            case R.id.tv_share_wxc:
                startShare(1);
                break;
        }
    }

    private void startShare(int type) {
        // The share target is chosen from type. The intent itself is the same one built in
        // onClickShare.
        SHARE_MEDIA share_media = null;

        if (type == 0) {
            share_media = SHARE_MEDIA.WEIXIN;
        } else {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        Uri imageUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.bg_share);
        Intent intentShareImg = new Intent();
        intentShareImg.setAction(Intent.ACTION_SEND);
        intentShareImg.setPackage("com.tencent.mm");
        intentShareImg.putExtra(Intent.EXTRA_STREAM, imageUri);
        intentShareImg.setType("image/*");
        startActivity(Intent.createChooser(intentShareImg, "分享到"));
    }

    /**
     * Episode tap from a source tab's list (VideoPlayAdapter1). Unlike onVideoClick, it also takes
     * the playing source from the visible tab and arms a 5 s watchdog.
     */
    @Override
    public void onBtnClick(VideoDetailPlay play, int position) {

        MyLog.d("TEST---onBtnClick --pos:" + position);
        MyLog.d("TEST---onBtnClick --000:" + play.getSource());

        // A new episode starts a new position log for onScreenChangge.
        stringBuffer = new StringBuffer();
        selectPos = position;
        selectPlayUrl = play.getPlayUrl();
        // The playing source becomes the visible tab, so later watchdog jumps count from this tab.
        selectSourcePos = stlVideoDetailYuan.getCurrentTab();

        selectSource = play.getSource();

        source = play.getSource();
        // Below 100 both the current player and the base player get the URL. The other sources are
        // resolved first.
        if (source < 100) {

            videoPlayer.getCurrentPlayer().setUp(play.getPlayUrl(), title + " 第" + (position + 1) + "集");
            videoPlayer.setUp(play.getPlayUrl(), title + " 第" + (position + 1) + "集");
            setCurrentMovieInfo(play.getPlayUrl(), title + " 第" + (position + 1) + "集");

            if (App.freeAd > 0) {
                App.freeAd--;

                videoPlayer.getCurrentPlayer().getStartButton().performClick();

            } else {

                videoPlayer.getCurrentPlayer().startAd(1, this);
            }
        } else {
            if (play.getSource() > 200 && play.getSource() < 300) {
                getNRealPlayUrl(play.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
            } else if (play.getSource() > 300) {
                getNgVideo(play.getPlayUrl(), selectPos);
            } else {
                MyLog.d("TEST----onBtnClick getPlayUrl():" + play.getPlayUrl());
                getRealPlayUrl(play.getPlayUrl(), title + " 第" + (position + 1) + "集");
            }
        }


        videoClick(videoId, position);
        // With a single source there is nowhere to jump to, so no watchdog is armed.
        if (sourceSize==1){
            return;
        }

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoPlayer.getCurrentPlayer().isPlayingState()) {
                            return;
                        }
                        deleteWaitForJump();
                    }
                });
            }
        };
        // If playback has not started 5 s later, deleteWaitForJump takes the next retry step.
        timer.schedule(task,5000);
    }

    /**
     * Plays the episode at position in the current list without a watchdog or a source change.
     * onNextMovie uses this.
     */
    public void onVideoClick(VideoDetailPlay play, int position) {

        MyLog.d("TEST---onBtnClick --pos:" + position);
        MyLog.d("TEST---onBtnClick --000:" + play.getSource());

        // Unlike the tab-list handler, this leaves selectSourcePos as it is. The episode is
        // therefore taken from the source already playing.
        stringBuffer = new StringBuffer();
        selectPos = position;
        selectPlayUrl = play.getPlayUrl();
        selectSource = play.getSource();

        source = play.getSource();
        if (source < 100) {
            videoPlayer.getCurrentPlayer().setUp(play.getPlayUrl(), title + " 第" + (position + 1) + "集");
            setCurrentMovieInfo(play.getPlayUrl(), title + " 第" + (position + 1) + "集");
            if (App.freeAd > 0) {
                App.freeAd--;

                videoPlayer.getCurrentPlayer().getStartButton().performClick();

            } else {

                videoPlayer.getCurrentPlayer().startAd(1, this);
            }
        } else {
            if (play.getSource() > 200 && play.getSource() < 300) {
                Log.e("sfdadf", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8896/mdzzng?url=" + play.getPlayUrl() + "&localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this));

                getNRealPlayUrl(play.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
            } else if (play.getSource() > 300) {
                getNgVideo(play.getPlayUrl(), selectPos);
            } else {
                MyLog.d("TEST----onBtnClick getPlayUrl():" + play.getPlayUrl());
                getRealPlayUrl(play.getPlayUrl(), title + " 第" + (position + 1) + "集");
            }
        }


        videoClick(videoId, position);
    }

    /**
     * The request and decoding run on a new thread; only setUp goes back to the main thread.
     * ngVideoBean is fetched once and then reused for every later episode of this movie.
     * selectPosition must be a valid index into its list.
     */
    private void getNgVideo(String url, int selectPosition) {
        new Thread() {

            public void run() {


                try {
                    if (ngVideoBean == null) {
                        // The id comes from the play URL's "videoId" query parameter, and this
                        // local hides the field of the same name. A URL without that parameter
                        // throws NullPointerException, which the catch below turns into the
                        // request-failed toast.
                        String videoId = Uri.parse(url).getQueryParameter("videoId").toString();
                        String json = NgysUtils.nanguaVideoRequest(videoId, App.getInstance().getZhiZhangNgBean());
                        NGToekBean ngToekBean = new Gson().fromJson(json, NGToekBean.class);
                        String decryptResponseKeyNew = NgysUtils.decryptResponseKeyNew(ngToekBean.getData().getResponse_key());
                        ngVideoBean = new Gson().fromJson(decryptResponseKeyNew, NGVideoBean.class);
                    }
                    final String finalRealPlayUrl;
                    // The 720 link is used whenever it is non-null, otherwise the 480 link. An
                    // index beyond the list throws and ends in the same toast.
                    if (ngVideoBean.getList().get(selectPosition).getBoard_720() != null) {

                        finalRealPlayUrl = ngVideoBean.getList().get(selectPosition).getBoard_720();
                    } else {
                        finalRealPlayUrl = ngVideoBean.getList().get(selectPosition).getBoard_480();
                    }
                    VideoDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setCurrentMovieInfo(url, title);
                            videoPlayer.getCurrentPlayer().setUp(finalRealPlayUrl, title + "第" + (selectPosition + 1) + "集");
                            // This route always goes through startAd and ignores App.freeAd. The
                            // label has no space before 第.
                            videoPlayer.getCurrentPlayer().startAd(1, VideoDetailActivity.this);

                        }
                    });
                } catch (Exception e) {
                    // A failed request or reply reports the failure, as the other routes do.
                    e.printStackTrace();
                    VideoDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.request_failed));
                        }
                    });
                }
            }
        }.start();

    }

    private void feedBack() {
        // Reports the failing episode with its raw play URL and its index as a string. Only a
        // successful report shows the toast. Failures are silent.
        HttpApiServiceProvider.getInstance().provideApiService()
                .errorFeedBack(videoId, selectPlayUrl, "android", "1.0.5", "" + selectPos, "")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onSuccess(JsonElement jsonElement, String msg) {
                        Toast.makeText(VideoDetailActivity.this, "播放视频失败，已反馈后台", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFail(int errCode, String msg, JsonElement jsonElement) {

                    }

                    @Override
                    protected void onException(Throwable e) {

                    }
                });
    }

    /**
     * Plays the given episode using the current selectPos for its label. The test below 100 reads
     * play.getSource(), while the other tests read selectSource. Callers set selectSource from the
     * same play first, so the two agree.
     */
    private void setItem(VideoDetailPlay play) {
        videoPlayer.setThumbImage(videoDetailData.getImgUrl());
        if (play.getSource() < 100) {
            videoPlayer.getCurrentPlayer().setUp(play.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
            setCurrentMovieInfo(play.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");

            if (App.freeAd > 0) {
                App.freeAd--;

                videoPlayer.getCurrentPlayer().getStartButton().performClick();
            } else {

                videoPlayer.getCurrentPlayer().startAd(1, this);
            }
        } else {
            if (selectSource > 200 && selectSource < 300) {
                Log.e("sfdadf", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8896/mdzzng?url=" + play.getPlayUrl() + "&localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8896");
                getNRealPlayUrl(play.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
            } else if (selectSource > 300) {
                getNgVideo(play.getPlayUrl(), selectPos);
            } else {
                MyLog.d("TEST----onBtnClick getPlayUrl():" + play.getPlayUrl());
                getRealPlayUrl(play.getPlayUrl(), title + " 第" + (selectPos + 1) + "集");
            }
        }
        videoClick(videoId, selectPos);
    }

    /**
     * Receives "position-" from onScreenChangge. For example, positions 0 then 1 give "0-1-". It
     * is cleared for each new episode and each new movie.
     */
    StringBuffer stringBuffer = new StringBuffer("");
    /**
     * Zero-based index of the playing episode within the list of tab selectSourcePos.
     */
    private int selectPos;
    /**
     * Source number of the playing episode, which decides the route: below 100, 201–299, above
     * 300, or otherwise.
     */
    private int selectSource;
    /**
     * The raw play URL from the list, before any resolution. While it is empty, finish closes
     * without saving, and the history and favor writes are skipped.
     */
    private String selectPlayUrl;
    /**
     * Tab index of the playing source, which is kept apart from the tab that happens to be
     * visible.
     */
    private int selectSourcePos = 0;
    /**
     * Number of source tabs, set in setVideoPlayers. It is 0 before then.
     */
    private int sourceSize = 0;
    /**
     * Last source number set. setData, setVideoPlayers and onBtnClick write it, and showInit sends
     * it to the TV screen.
     */
    private int source;

    private int lastAbcSize = 0;

    @Override
    public void onSourceError() {
        Log.e("fsdfasd2142", "fsdafasdfas");
        // With one source, an error on the Ijk kernel is reported. An error on Exo switches to Ijk
        // and replays the same episode.
        if (sourceSize == 1) {
            if (PlayerFactory.getPlayManager().getClass() != Exo2PlayerManager.class) {
                feedBack();
                return;
            }
            PlayerFactory.setPlayManager(IjkPlayerManager.class);
            setKernelRefresh();
        } else {
            // With more sources, the error goes into the same retry chain that the watchdogs use.
            deleteWaitForJump();
        }

    }

    // Exo failed: retry with Ijk; Ijk failed too: move on to the next source that has this episode
    private void deleteWaitForJump() {
        // From Exo, the kernel becomes Ijk and setKernelRefresh replays the same episode.
        // setKernelRefresh also arms another 7 s watchdog.
        if (PlayerFactory.getPlayManager().getClass() == Exo2PlayerManager.class) {
            PlayerFactory.setPlayManager(IjkPlayerManager.class);
            setKernelRefresh();
        } else if (PlayerFactory.getPlayManager().getClass() == IjkPlayerManager.class) {
            // From Ijk, the kernel is set back to Exo for the next source before the cap check. A
            // capped call therefore still leaves Exo selected.
            PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            // With 3 sources, three counted jumps are allowed, and the next Ijk failure calls
            // feedBack and stays on the current tab.
            if (recJumpCounts >= sourceSize) {
                feedBack();
                return;
            } else {
                recJumpCounts++;
            }

            ToastManager.showToast("播放失败自动换源中，请稍后");


            // From any tab but the last, every later source that has no episode at index selectPos
            // is skipped; when all are, it wraps to tab 0. From the last tab it wraps to tab 0
            // without checking that tab's episode count.
            if (selectSourcePos < sourceSize - 1) {
                List<Integer> episodeCounts = new ArrayList<>();

                for (int i = 0; i < sourceSize; i++) {
                    // Episode counts are read from every tab's adapter, which relies on all
                    // fragments being kept alive.
                    episodeCounts.add(fragmentPagerAdapterCompat.getFragment(i).getAdapter().getPlays().size());
                }

                int toIndex = 1;


                for (int i = selectSourcePos + 1; i < episodeCounts.size(); i++) {

                    if (selectPos >= episodeCounts.get(i)) {
                        toIndex++;

                    } else {
                        break;
                    }
                }
                // For example, with counts [20, 5, 12, 3], selectSourcePos 0 and selectPos 9: tab
                // 1 has only 5 episodes, so toIndex becomes 2. Tab 2 has 12, so the loop stops.
                // recJumpCounts then rises by 1 more, and selectSourcePos becomes (0+2)%4 = 2.
                recJumpCounts = recJumpCounts + toIndex - 1;


                selectSourcePos = (selectSourcePos + toIndex) % sourceSize;

            } else {

                selectSourcePos = 0;
            }

            // The tab strip follows the new source, and the "more" label is updated from its list.
            stlVideoDetailYuan.setCurrentTab(selectSourcePos);
            if (fragmentPagerAdapterCompat.getFragment(selectSourcePos) != null && fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter() != null) {
                if (fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays().size() > 6) {
                    tvMore.setVisibility(View.VISIBLE);
                    tvMore.setText("共" + fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays().size() + "集");
                } else {
                    tvMore.setVisibility(View.GONE);
                }


                fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().refreshPlay(selectPos);

                // This reads the first episode's source, so the new tab's list must not be empty.
                if (fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays().get(0).getSource() != selectSource) {
                    Log.e(":fsdafsafsdafsadfas", "fsdfsadfs" + selectPos);
                    fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().refreshPlay();
                } else {
                    Log.e(":fsdafsafsdafsadfas", "fsdfsadfs" + selectPos);
                    fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().refreshPlay(selectPos);
                }


                // No setUp call is made in this method. The new tab's adapter receives its list
                // and selectPos through setItemClickSelect.
                fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().setItemClickSelect(fragmentPagerAdapterCompat.getFragment(selectSourcePos).getAdapter().getPlays(), selectPos);
            }
        }
    }

    public void setKernelRefresh() {
        // Setting 1 here means the replay below skips the ad. Below 100 the branch decrements it
        // at once, and the resolved routes decrement it when their URL arrives.
        App.freeAd = 1;

        videoPlayer.setThumbImage(videoDetailData.getImgUrl());
        // Replays the stored selectPlayUrl by its stored source with the kernel that is now
        // selected.
        if (selectSource < 100) {
            videoPlayer.getCurrentPlayer().setUp(selectPlayUrl, title + " 第" + (selectPos + 1) + "集");
            setCurrentMovieInfo(selectPlayUrl, title + " 第" + (selectPos + 1) + "集");

            if (App.freeAd > 0) {
                App.freeAd--;

                videoPlayer.getCurrentPlayer().getStartButton().performClick();

            } else {

                videoPlayer.getCurrentPlayer().startAd(1, this);
            }
        } else {
            if (selectSource > 200 && selectSource < 300) {
                Log.e("sfdadf", AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8896/mdzzng?url=" + selectPlayUrl + "&localip=" + AppUtil.getLocalIpStr(VideoDetailActivity.this) + ":8896");
                getNRealPlayUrl(selectPlayUrl, title + " 第" + (selectPos + 1) + "集");
            } else if (selectSource > 300) {
                getNgVideo(selectPlayUrl, selectPos);
            } else {
                MyLog.d("TEST----onBtnClick getPlayUrl():" + selectPlayUrl);
                getRealPlayUrl(selectPlayUrl, title + " 第" + (selectPos + 1) + "集");
            }
        }
        videoClick(videoId, selectPos);
        // A single source gets no watchdog, just as in setVideoPlayers and onBtnClick.
        if (sourceSize == 1) {
            return;
        }

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoPlayer.getCurrentPlayer().isPlayingState()) {
                            return;
                        }

                        deleteWaitForJump();
                    }
                });
            }
        };
        // If the player is still not in the playing state 7 s later, the next step of the retry
        // chain runs.
        timer.schedule(task,7000);
    }

    @Override
    public void onWaitForJump() {

        // This is the player's own request for a watchdog. It waits 8 s, which is longer than the
        // 5 s and 7 s used elsewhere.
        if (sourceSize == 1) {
            return;
        }

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                VideoDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoPlayer.getCurrentPlayer().isPlayingState()) {
                            return;
                        }

                        deleteWaitForJump();
                    }
                });
            }
        };
        timer.schedule(task, 8000);

    }

    @Override
    public void onScreenChangge(int position) {
        // Appends each position as "n-" to the current episode's log.
        stringBuffer.append(position + "-");
    }

    SelectSpeedAdapter selectSpeedAdapter;

    MyPopupWindow selectPlayFullWindow;

    @Override
    public void finish() {
        MyLog.d("TEST---this.selectPlayUrl:" + selectPlayUrl);

        // With nothing chosen to play, the activity closes at once. Otherwise it closes only after
        // the asynchronous history write reports back.
        if (TextUtils.isEmpty(selectPlayUrl)) {
            super.finish();
        } else {

            saveHistoryMovie(new SaveMovieCallback() {
                @Override
                public void onNext(HistoryMovie movie) {
                    // A saved record is broadcast so that history screens can refresh. Every
                    // outcome of the save still closes the activity.
                    EventBus.getDefault().post(new RefreshHistoryEvent(movie));
                    VideoDetailActivity.super.finish();
                }

                @Override
                public void onCompleted() {
                    VideoDetailActivity.super.finish();

                }

                @Override
                public void onError() {
                    VideoDetailActivity.super.finish();

                }
            });
        }
    }

    @Override
    public void startPlay() {
        MyLog.d("TEST-----startPlay method lastViewTime:" + lastViewTime);
        // Only a positive lastViewTime is applied. For example, a saved 125,000 ms seeks there on
        // the first start, and the -1 that follows stops later starts from seeking again.
        if (videoPlayer != null && lastViewTime > 0) {
            try {
                MyLog.d("TEST-----seekToHistory:" + lastViewTime);
                videoPlayer.getCurrentPlayer().setSeekOnStart(lastViewTime);
                lastViewTime = -1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRatioClick(int currentRatio) {
        if (ratioWindow == null) {
            ratioWindow = new MyPopupWindow(this);
            // Reuses the speed popup layout and the Speed type, titled "画面".
            ratioWindow.inflaterLayoutRight(R.layout.window_play_select_speed, R.id.layout_root, DisplayUtil.getScreenWidth(this) / 3,
                    DisplayUtil.getScreenHeight(this), 0,
                    new MyPopupWindow.CallbackListener() {
                        @Override
                        public void callback() {
                        }
                    }, new AbstractPopupWindow.DismissCallbackListener() {
                        @Override
                        public void dismissCallback() {

                        }
                    });
            RelativeLayout layoutSelect = ratioWindow.view.findViewById(R.id.layout_select);
            TextView tvName = ratioWindow.view.findViewById(R.id.tv_name);
            tvName.setText("画面");
            layoutSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ratioWindow.dismiss();
                }
            });
            RecyclerView recyclerView = ratioWindow.view.findViewById(R.id.recycleView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The ratio rows use positions 0 to 4, and setRatio receives that position rather than
            // a ratio value.
            ArrayList<Speed> ratios = new ArrayList<>();
            ratios.add(new Speed(0, "自适应"));
            ratios.add(new Speed(1, "拉伸"));
            ratios.add(new Speed(2, "铺满"));
            ratios.add(new Speed(3, "16:9"));
            ratios.add(new Speed(4, "4:3"));
            ratioAdapter = new SelectSpeedAdapter(this, ratios, currentRatio);
            ratioAdapter.setItemClickListener(new SelectSpeedAdapter.OnSpeedClickListener() {
                @Override
                public void onSpeedClick(Speed speed) {
                    videoPlayer.getCurrentPlayer().setRatio(speed.getPosition());
                    ratioAdapter.setCurrendPos(speed.getPosition());
                    ratioAdapter.notifyDataSetChanged();
                    if (ratioWindow != null) {
                        ratioWindow.dismiss();
                    }
                }
            });
            recyclerView.setAdapter(ratioAdapter);
        } else {
            ratioWindow.showRight(R.layout.window_play_select_speed, R.id.layout_root, DisplayUtil.getScreenWidth(this) / 3,
                    DisplayUtil.getScreenHeight(this), 0,
                    new MyPopupWindow.CallbackListener() {
                        @Override
                        public void callback() {
                        }
                    }, new AbstractPopupWindow.DismissCallbackListener() {
                        @Override
                        public void dismissCallback() {

                        }
                    });
        }
    }

    SelectSpeedAdapter ratioAdapter;

    /**
     * The rows shown in the sleep popup. While a countdown runs, row 2, 3 or 4 shows the remaining
     * time in place of its label.
     */
    ArrayList<Speed> sleep;
    SelectSpeedAdapter sleepAdapter;

    @Override
    public void onSleep() {
        if (sleepWindow == null) {
            sleepWindow = new MyPopupWindow(this);
            sleepWindow.inflaterLayoutRight(R.layout.window_play_select_speed, R.id.layout_root, DisplayUtil.getScreenWidth(this) / 3,
                    DisplayUtil.getScreenHeight(this), 0,
                    new MyPopupWindow.CallbackListener() {
                        @Override
                        public void callback() {
                        }
                    }, new AbstractPopupWindow.DismissCallbackListener() {
                        @Override
                        public void dismissCallback() {

                        }
                    });
            RelativeLayout layoutSelect = sleepWindow.view.findViewById(R.id.layout_select);
            TextView tvName = sleepWindow.view.findViewById(R.id.tv_name);
            tvName.setText("定时关闭");
            layoutSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sleepWindow.dismiss();
                }
            });
            RecyclerView recyclerView = sleepWindow.view.findViewById(R.id.recycleView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            sleep = new ArrayList<>();
            sleep.add(new Speed(0, "不开启"));
            sleep.add(new Speed(1, "播完本集"));
            sleep.add(new Speed(2, "30分钟"));
            sleep.add(new Speed(3, "60分钟"));
            sleep.add(new Speed(4, "90分钟"));
            sleepAdapter = new SelectSpeedAdapter(this, sleep, 0);
            sleepAdapter.setItemClickListener(new SelectSpeedAdapter.OnSpeedClickListener() {
                @Override
                public void onSpeedClick(Speed speed) {
                    try {
                        if (videoPlayer != null) {
                            // Any running countdown is stopped and the three timed labels are
                            // restored before the new choice is applied.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                sleep.set(2, new Speed(2, "30分钟"));
                                sleep.set(3, new Speed(3, "60分钟"));
                                sleep.set(4, new Speed(4, "90分钟"));
                                sleepAdapter.notifyDataSetChanged();
                            }

                            switch (speed.getPosition()) {
                                // Row 0 turns off stop-after-episode and row 1 turns it on. The
                                // timed rows leave that setting as it is.
                                case 0:
                                    videoPlayer.getCurrentPlayer().setMySleep(false);
                                    break;
                                case 1:
                                    videoPlayer.getCurrentPlayer().setMySleep(true);
                                    break;
                                case 2:
                                    // The 30-minute timer lasts 1000*60*30 = 1,800,000 ms and
                                    // ticks once per second.
                                    countDownTimer = new CountDownTimer(1000 * 60 * 30, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // The cast applies before the division, and the whole
                                            // value fits in an int here. For example, 1,799,000 ms
                                            // gives 1799 s, shown as "0:29:59".
                                            sleep.set(2, new Speed(2, changeTime((int) millisUntilFinished / 1000)));
                                            sleepAdapter.notifyItemChanged(2);
                                        }

                                        @Override
                                        public void onFinish() {
                                            sleep.set(2, new Speed(2, "30分钟"));
                                            sleep.set(3, new Speed(3, "60分钟"));
                                            sleep.set(4, new Speed(4, "90分钟"));
                                            // When time is up, the start button is clicked only if
                                            // the player is playing, which pauses it. Row 0 is
                                            // then marked and the sleep dialog appears.
                                            if (videoPlayer.isInPlayingState()) {
                                                videoPlayer.getCurrentPlayer().getStartButton().performClick();
                                            }
                                            sleepAdapter.setCurrendPos(0);
                                            sleepAdapter.notifyDataSetChanged();
                                            countDownTimer.cancel();
                                            videoPlayer.showSleepDialog();
                                        }
                                    };
                                    countDownTimer.start();
                                    break;
                                case 3:
                                    countDownTimer = new CountDownTimer(1000 * 60 * 60, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            sleep.set(3, new Speed(3, changeTime((int) millisUntilFinished / 1000)));
                                            sleepAdapter.notifyItemChanged(3);
                                        }

                                        @Override
                                        public void onFinish() {
                                            sleep.set(2, new Speed(2, "30分钟"));
                                            sleep.set(3, new Speed(3, "60分钟"));
                                            sleep.set(4, new Speed(4, "90分钟"));
                                            if (videoPlayer.isInPlayingState()) {
                                                videoPlayer.getCurrentPlayer().getStartButton().performClick();
                                            }
                                            sleepAdapter.setCurrendPos(0);
                                            sleepAdapter.notifyDataSetChanged();
                                            countDownTimer.cancel();
                                            videoPlayer.showSleepDialog();
                                        }
                                    };
                                    countDownTimer.start();
                                    break;
                                case 4:
                                    countDownTimer = new CountDownTimer(1000 * 60 * 90, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            sleep.set(4, new Speed(4, changeTime((int) millisUntilFinished / 1000)));
                                            sleepAdapter.notifyItemChanged(4);
                                        }

                                        @Override
                                        public void onFinish() {
                                            sleep.set(2, new Speed(2, "30分钟"));
                                            sleep.set(3, new Speed(3, "60分钟"));
                                            sleep.set(4, new Speed(4, "90分钟"));
                                            if (videoPlayer.isInPlayingState()) {
                                                videoPlayer.getCurrentPlayer().getStartButton().performClick();
                                            }
                                            sleepAdapter.setCurrendPos(0);
                                            sleepAdapter.notifyDataSetChanged();
                                            countDownTimer.cancel();
                                            videoPlayer.showSleepDialog();
                                        }
                                    };
                                    countDownTimer.start();
                                    break;
                            }
                        }
                    } catch (Exception e) {
                    }
                    // The tapped row is marked even when the block above threw, because the
                    // exception is swallowed.
                    sleepAdapter.setCurrendPos(speed.getPosition());
                    sleepAdapter.notifyDataSetChanged();
                    if (sleepWindow != null) {
                        sleepWindow.dismiss();
                    }

                }
            });
            recyclerView.setAdapter(sleepAdapter);
        } else {
            sleepWindow.showRight(R.layout.window_play_select_speed, R.id.layout_root, DisplayUtil.getScreenWidth(this) / 3,
                    DisplayUtil.getScreenHeight(this), 0,
                    new MyPopupWindow.CallbackListener() {
                        @Override
                        public void callback() {
                        }
                    }, new AbstractPopupWindow.DismissCallbackListener() {
                        @Override
                        public void dismissCallback() {

                        }
                    });
        }
    }

    @Override
    public void onAutoSleep() {
        // sleep is created by onSleep, so this needs the sleep popup to have been opened at least
        // once.
        sleep.set(2, new Speed(2, "30分钟"));
        sleep.set(3, new Speed(3, "60分钟"));
        sleep.set(4, new Speed(4, "90分钟"));
        if (sleepAdapter != null) {
            sleepAdapter.setCurrendPos(0);
            sleepAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWindowClick() {
        // The speed is read and playback paused before the overlay check. Without the permission,
        // the settings page opens and the video stays paused. Below Android M nothing follows the
        // pause.
        float speed = videoPlayer.getCurrentPlayer().getSpeed();
        videoPlayer.getCurrentPlayer().onVideoPause();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivity(intent);

            } else {

                // Builds the same record that saveHistoryMovie writes, but keeps it in memory for
                // the floating player rather than storing it.
                HistoryMovie dbmovie = new HistoryMovie();
                dbmovie.setVideoId(videoId);
                dbmovie.setTitle(videoDetailData.getTitle());
                dbmovie.setImgUrl(videoDetailData.getImgUrl());

                dbmovie.setViewTime(DateUtil.getFormatTime(new Date()));
                dbmovie.setUserId(AppInfoSPManager.getInstance().getUserId());
                dbmovie.setLastViewJi(selectPos);
                MyLog.d("TEST---ji:" + selectPos);
                dbmovie.setLastPlayUrl(selectPlayUrl);
                dbmovie.setSource(selectSource);
                if (videoPlayer != null && videoPlayer.getGSYVideoManager() != null && videoPlayer.getGSYVideoManager().getDuration() != 0
                        && videoPlayer != null && videoPlayer.getGSYVideoManager() != null) {
                    MyLog.d("TEST--currentposion:" + videoPlayer.getGSYVideoManager().getCurrentPosition());
                    MyLog.d("TEST--currentposion:" + JZUtils.stringForTime(videoPlayer.getGSYVideoManager().getCurrentPosition()));
                    dbmovie.setLastViewTime(videoPlayer.getGSYVideoManager().getCurrentPosition());
                    dbmovie.setTotalTime(videoPlayer.getGSYVideoManager().getDuration());
                    MyLog.d("TEST---dbmovie.setLastViewTime:" + dbmovie.getLastViewTime());
                }

                // Full screen is left first. The floating player then takes the current URL, the
                // headers and the speed, replacing any earlier float.
                if (videoPlayer.isIfCurrentIsFullscreen()) {

                    videoPlayer.startWindowFullscreen(this, false, true);
                }
                FloatWindow.destroy();
                FloatPlayerView floatPlayerView = new FloatPlayerView(this, dbmovie, headers, videoPlayer.getMUrl(), speed);

                // Size and position are given as fractions of the screen dimension named in each
                // call. The window can be dragged and settles with a bounce.
                FloatWindow
                        .with(getApplicationContext())
                        .setView(floatPlayerView)
                        .setWidth(FloatWindow.WIDTH, 0.6f)               //设置控件宽高
                        .setHeight(FloatWindow.WIDTH, 0.4f)
                        .setX(FloatWindow.WIDTH, 0.8f)                   //设置控件初始位置
                        .setY(FloatWindow.HEIGHT, 0.3f)
                        .setMoveType(FloatWindow.MOVE_ACTIVE)
                        .setFilter(false)
                        .setMoveStyle(500, new BounceInterpolator())
                        .build();
                FloatWindow.get().show();
                // Closing goes through the overridden finish, so history is saved as the float
                // takes over.
                finish();

            }
        }

    }

    /**
     * Formats seconds as "h:m:s" without zero padding. For example, 3725 gives 1 h with 125 s
     * left, which is 2 min 5 s, so "1:2:5". 3630 gives "1:0:30", and 59 gives "0:0:59".
     */
    public String changeTime(int time) {
        int h = time / 3600;
        int min = 0;
        int sec = 0;
        if (time >= 3600) {
            h = time / 3600;
            if (time % 3600 != 0) {
                if (time % 3600 >= 60) {
                    min = time % 3600 / 60;
                    sec = time % 3600 % 60;
                    if (sec == 60) {
                        sec = 0;
                    }
                } else {
                    sec = time % 3600;
                }
            }
        } else {
            h = 0;

            min = time / 60;
            sec = time % 60;
            if (sec == 60) {
                sec = 0;
            }
        }
        return h + ":" + min + ":" + sec;
    }

    /**
     * Nothing is saved while selectPlayUrl is empty, and the callback gets onCompleted at once. The
     * write happens on a worker thread, and callbacks come back on the main thread. call() emits onNext without
     * completing, so on success only onNext reaches the callback.
     */
    private void saveHistoryMovie(SaveMovieCallback callBack) {
        if (!TextUtils.isEmpty(selectPlayUrl)) {
            // Each call creates its own single-thread executor, so the database write runs off the
            // main thread.
            Observable.create(new Observable.OnSubscribe<HistoryMovie>() {
                @Override
                public void call(Subscriber<? super HistoryMovie> subscriber) {

                    HistoryMovie dbmovie = new HistoryMovie();
                    dbmovie.setVideoId(videoId);
                    dbmovie.setTitle(videoDetailData.getTitle());
                    dbmovie.setImgUrl(videoDetailData.getImgUrl());

                    dbmovie.setViewTime(DateUtil.getFormatTime(new Date()));
                    dbmovie.setUserId(AppInfoSPManager.getInstance().getUserId());
                    dbmovie.setLastViewJi(selectPos);
                    MyLog.d("TEST---ji:" + selectPos);
                    dbmovie.setLastPlayUrl(selectPlayUrl);
                    dbmovie.setSource(selectSource);
                    // Position and total length are recorded only once the player reports a
                    // non-zero duration.
                    if (videoPlayer != null && videoPlayer.getGSYVideoManager() != null && videoPlayer.getGSYVideoManager().getDuration() != 0
                            && videoPlayer != null && videoPlayer.getGSYVideoManager() != null) {
                        MyLog.d("TEST--currentposion:" + videoPlayer.getGSYVideoManager().getCurrentPosition());
                        MyLog.d("TEST--currentposion:" + JZUtils.stringForTime(videoPlayer.getGSYVideoManager().getCurrentPosition()));
                        dbmovie.setLastViewTime(videoPlayer.getGSYVideoManager().getCurrentPosition());
                        dbmovie.setTotalTime(videoPlayer.getGSYVideoManager().getDuration());
                        MyLog.d("TEST---dbmovie.setLastViewTime:" + dbmovie.getLastViewTime());
                    }
                    MovieService.getInstance().saveMovie(dbmovie);
                    subscriber.onNext(dbmovie);
                }
            }).subscribeOn(Schedulers.from(Executors.newSingleThreadExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HistoryMovie>() {
                        @Override
                        public void onCompleted() {
                            if (callBack != null) {
                                callBack.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callBack != null) {
                                callBack.onError();
                            }
                        }

                        @Override
                        public void onNext(HistoryMovie historyMovie) {
                            if (callBack != null) {
                                callBack.onNext(historyMovie);
                            }
                        }
                    });
        } else if (callBack != null) {
            callBack.onCompleted();
        }
    }

    /**
     * Builds the same kind of record as the history save, minus the user id, and stores it as a
     * favor. With an empty selectPlayUrl nothing runs, and unlike saveHistoryMovie no callback is
     * made.
     */
    private void saveFavor(FavorMovieCallBack callBack) {
        if (!TextUtils.isEmpty(selectPlayUrl)) {
            Observable.create(new Observable.OnSubscribe<FavorMovie>() {
                @Override
                public void call(Subscriber<? super FavorMovie> subscriber) {

                    FavorMovie dbmovie = new FavorMovie();
                    dbmovie.setVideoId(videoId);
                    dbmovie.setTitle(videoDetailData.getTitle());
                    dbmovie.setImgUrl(videoDetailData.getImgUrl());

                    dbmovie.setViewTime(DateUtil.getFormatTime(new Date()));
                    dbmovie.setLastViewJi(selectPos);
                    MyLog.d("TEST---ji:" + selectPos);
                    dbmovie.setLastPlayUrl(selectPlayUrl);
                    dbmovie.setSource(selectSource);
                    if (videoPlayer != null && videoPlayer.getGSYVideoManager() != null && videoPlayer.getGSYVideoManager().getDuration() != 0
                            && videoPlayer != null && videoPlayer.getGSYVideoManager() != null) {
                        MyLog.d("TEST--currentposion:" + videoPlayer.getGSYVideoManager().getCurrentPosition());
                        MyLog.d("TEST--currentposion:" + JZUtils.stringForTime(videoPlayer.getGSYVideoManager().getCurrentPosition()));
                        dbmovie.setLastViewTime(videoPlayer.getGSYVideoManager().getCurrentPosition());
                        dbmovie.setTotalTime(videoPlayer.getGSYVideoManager().getDuration());
                        MyLog.d("TEST---dbmovie.setLastViewTime:" + dbmovie.getLastViewTime());
                    }
                    MovieService.getInstance().saveFavorMovie(dbmovie);
                    subscriber.onNext(dbmovie);
                }
            }).subscribeOn(Schedulers.from(Executors.newSingleThreadExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FavorMovie>() {
                        @Override
                        public void onCompleted() {
                            if (callBack != null) {
                                callBack.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callBack != null) {
                                callBack.onError();
                            }
                        }

                        @Override
                        public void onNext(FavorMovie favorMovie) {
                            if (callBack != null) {
                                callBack.onNext(favorMovie);
                            }
                        }
                    });
        }
    }

    private void cancelFavor(FavorMovieCallBack callBack) {
        // With an empty selectPlayUrl the local delete is skipped and no callback is made.
        if (!TextUtils.isEmpty(selectPlayUrl)) {
            Observable.create(new Observable.OnSubscribe<FavorMovie>() {
                @Override
                public void call(Subscriber<? super FavorMovie> subscriber) {

                    // Deletes every local favor row for this videoId, then completes without
                    // emitting an item.
                    MovieService.getInstance().deleteFavorMovies(videoId);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.from(Executors.newSingleThreadExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<FavorMovie>() {
                        @Override
                        public void onCompleted() {
                            if (callBack != null) {
                                callBack.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callBack != null) {
                                callBack.onError();
                            }
                        }

                        @Override
                        public void onNext(FavorMovie favorMovie) {
                            if (callBack != null) {
                                callBack.onNext(favorMovie);
                            }
                        }
                    });
        }
    }

    /**
     * The three outcomes of a history save. onNewIntent and finish treat each one as the signal to
     * continue.
     */
    private interface SaveMovieCallback {
        void onNext(HistoryMovie dbmovie);

        void onCompleted();

        void onError();
    }

    /**
     * The outcomes of a local favor change. Saving reports success through onNext and deleting
     * through onCompleted.
     */
    private interface FavorMovieCallBack {
        void onNext(FavorMovie dbmovie);

        void onCompleted();

        void onError();
    }

    @OnClick(R.id.iv_video_detail_change_he)
    public void onChangeHeClick() {
        VideoChangeHeDialogFragment videoChangeHeDialogFragment = new VideoChangeHeDialogFragment();
        videoChangeHeDialogFragment.setChangeHeListner(new ChangeHeAdapter.onClickHeListner() {
            @Override
            public void onClickHe(int position) {
                // Position 0 selects Exo and 1 selects Ijk. Any other position keeps the kernel,
                // but playback still restarts at the current position.
                switch (position) {
                    case 0:
                        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
                        break;
                    case 1:
                        PlayerFactory.setPlayManager(IjkPlayerManager.class);
                        break;
                }
                long currentPosition = videoPlayer.getGSYVideoManager().getCurrentPosition();
                videoPlayer.getCurrentPlayer().onVideoResume();
                videoPlayer.getCurrentPlayer().setSeekOnStart(currentPosition);
                videoPlayer.getCurrentPlayer().startPlayLogic();
                videoChangeHeDialogFragment.notifyDataChange();
            }
        });
        videoChangeHeDialogFragment.show(getSupportFragmentManager(), "ChangeHeDialogFragment");

    }

    @Override
    public void onBack(boolean needResume) {
    }
}
