package com.obdemex.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.adapter.VideoDownloadDetailRecommendMovieAdapter;
import com.obdemex.player.bean.PermissionGroup;
import com.obdemex.player.bean.TvVideoDetailPlay;
import com.obdemex.player.bean.VideoDeitailSuggestResult;
import com.obdemex.player.bean.VideoDetailPlay;
import com.obdemex.player.cyberlink.engine.DLNAContainer;
import com.obdemex.player.cyberlink.service.DLNAService;
import com.obdemex.player.httprequest.HttpAPI;
import com.obdemex.player.httprequest.HttpRequestCallBack;
import com.obdemex.player.model.DownloadMoviePlay;
import com.obdemex.player.model.DownloadMovieService;
import com.obdemex.player.permission.PermissionGuardDialogUtil;
import com.obdemex.player.player.TomatoVideoPlayer;
import com.obdemex.player.util.AppUtil;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.util.ToastManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import permissions.dispatcher.PermissionRequest;

/**
 * Plays a downloaded episode from its file, with the video's suggestions under it; the player's
 * TV button casts the episode (its downloaded URL) to a TV.
 */
public class VideoDownloadDetailActivity extends BaseActivity implements TomatoVideoPlayer.OnShareClickListener {

    private TomatoVideoPlayer videoPlayer;
    private String videoId;
    private String title;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download_detail);
        initBaseUI();
        Intent intent = getIntent();
        videoId = intent.getStringExtra("videoId");
        title = intent.getStringExtra("title");
        index = intent.getIntExtra("index", 0);
        // index is zero-based, so index 0 shows 第1集.
        String episodeTitle = title + " 第" + (index + 1) + "集";
        ((TextView) findViewById(R.id.tv_title)).setText(episodeTitle);
        videoPlayer = findViewById(R.id.videoplayer);
        videoPlayer.setShareClickListener(this);
        // The phone plays the file on disk; the TV is later given the episode's download URL
        // instead.
        videoPlayer.setUp("file://" + intent.getStringExtra("filePath"), episodeTitle);
        videoPlayer.startPlayLogic();
        getSuggest();
    }

    private void getSuggest() {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("ver", "1.0.5");
        params.put("platform", "android");
        // A failure or an exception leaves the grid empty; playback is not affected.
        HttpAPI.getInstance().get("gae/video/suggest", params, VideoDeitailSuggestResult.class, new HttpRequestCallBack<VideoDeitailSuggestResult>() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(final VideoDeitailSuggestResult data, String msg) {
                // Views are touched on the main thread, whichever thread the callback comes on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView recyclerView = findViewById(R.id.recycleView);
                        recyclerView.setLayoutManager(new GridLayoutManager(VideoDownloadDetailActivity.this, 3));
                        recyclerView.setAdapter(new VideoDownloadDetailRecommendMovieAdapter(VideoDownloadDetailActivity.this, data.getItems()));
                    }
                });
            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the player this screen used.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onScreenTv() {
        // Network is checked before permissions, so no permission dialog appears while offline.
        if (!AppUtil.isNetworkAvailable(this)) {
            ToastManager.showToast("当前无网络");
            return;
        }
        VideoDownloadDetailActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can go on to showInit or to the denied handlers.
        VideoDownloadDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Casts: the video's downloaded episodes are handed to the TV screens, and the search starts.
     */
    void showInit() {
        List<VideoDetailPlay> plays = new ArrayList<>();
        String url = null;
        for (DownloadMoviePlay downloaded : DownloadMovieService.getInstance().getAllDownloadedMovies()) {
            // videoId is a string extra, so the download's id is compared as text: id 42 matches
            // "42".
            if (String.valueOf(downloaded.getVideoId()).equals(videoId)) {
                VideoDetailPlay play = new VideoDetailPlay();
                // jishu is zero-based, so jishu 2 is named 第3集.
                play.setTitle("第" + (downloaded.getJishu() + 1) + "集");
                play.setPlayUrl(downloaded.getDownloadUrl());
                plays.add(play);
                // url stays null when the current episode is not among the downloads.
                if (downloaded.getJishu() == index) {
                    url = downloaded.getDownloadUrl();
                }
            }
        }
        TvVideoDetailPlay tvVideoDetailPlay = new TvVideoDetailPlay();
        tvVideoDetailPlay.setPlays(plays);
        // Sticky so ControlActivity's episode picker finds the list later; a newer post of the
        // same type replaces it.
        EventBus.getDefault().postSticky(tvVideoDetailPlay);
        // Drops devices found by an earlier search before a new one starts.
        DLNAContainer.getInstance().clear();
        startService(new Intent(App.getContext(), DLNAService.class));
        IntentManager.start2SearchTVActivity02(this, url, title, "0", index);
    }

    void showRationaleForInit(PermissionRequest request) {
        PermissionGuardDialogUtil.showRationaleDialog(this, request, castPermissions());
    }

    void onInitDenied() {
        ToastManager.showToast("没有权限，无法投屏");
    }

    void onInitNeverAskAgain() {
        PermissionGuardDialogUtil.showNeverAskAgainDialog(this, castPermissions());
    }

    /**
     * Two groups, each an icon, a name and a description, shown by both the rationale and the
     * never-ask-again dialogs.
     */
    private List<PermissionGroup> castPermissions() {
        return Arrays.asList(
                new PermissionGroup(R.drawable.icon_permission_loc, getString(R.string.str_permission_loc), getString(R.string.str_permission_loc_desc)),
                new PermissionGroup(R.drawable.icon_permission_mp, getString(R.string.str_permission_mp), getString(R.string.str_permission_mp_desc)));
    }

    // The player's other choices are not offered for a downloaded episode.

    @Override
    public void onBack(boolean isFullScreen) {
    }

    @Override
    public void onShareClick(int type) {
    }

    @Override
    public void onRatioClick(int currentRatio) {
    }

    @Override
    public void onSourceError() {
    }

    @Override
    public void onNextMovie() {
    }

    @Override
    public void onSpeedClick(int currentSpeedIndex) {
    }

    @Override
    public void onWindowClick() {
    }

    @Override
    public void onSelectPlayClick() {
    }

    @Override
    public void onScreenChangge(int adState) {
    }

    @Override
    public void onSleep() {
    }

    @Override
    public void onAutoSleep() {
    }

    @Override
    public void startPlay() {
    }

    @Override
    public void onWaitForJump() {
    }
}
