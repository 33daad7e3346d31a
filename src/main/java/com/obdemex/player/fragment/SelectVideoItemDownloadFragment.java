/*
 * Lists one source's episodes in a five-column grid and turns a tapped episode into a download.
 * Episodes already in the download store are flagged first. A tap then branches on the source
 * number: below 100 the play URL is used as it is, above 300 the NG service is asked, and from 100
 * to 300 the episode goes through a Flutter sign step, the play service and a Flutter parse step.
 * Every path ends in startDownload, which sends a DownloadInfo to DownloadService and marks the
 * cell.
 */
package com.obdemex.player.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.activity.DownloadService;
import com.obdemex.player.adapter.SelectVideoItemAdapterDownload;
import com.obdemex.player.bean.DownloadInfo;
import com.obdemex.player.bean.NGToekBean;
import com.obdemex.player.bean.NGVideoBean;
import com.obdemex.player.bean.ParsedVideoUrlList;
import com.obdemex.player.bean.SendToFlutterBean;
import com.obdemex.player.bean.VideoDetail;
import com.obdemex.player.bean.VideoDetailPlay;
import com.obdemex.player.event.MethodChannelPlugin;
import com.obdemex.player.http.ApiResultCallBack;
import com.obdemex.player.http.Config;
import com.obdemex.player.http.HttpPlayServiceProvider;
import com.obdemex.player.model.DownloadMoviePlay;
import com.obdemex.player.model.DownloadMovieService;
import com.obdemex.player.util.AppUtil;
import com.obdemex.player.util.NgysUtils;
import com.obdemex.player.util.RxUtil;
import com.obdemex.player.util.ToastManager;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The episodes of the playing source, to pick the ones to download. A picked episode's real URL
 * is resolved by its source, as the downloading list does on resume, and DownloadService gets it.
 */
public class SelectVideoItemDownloadFragment extends DialogFragment {

    /**
     * Quality labels accepted in getFlutterUrl. Only membership is checked, so the first
     * qualifying item in reply order wins, not the highest quality.
     */
    private static final List<String> QUALITIES = Arrays.asList("FHD", "SHD", "HD", "SD");
    private VideoDetail videoDetail;
    private SelectVideoItemAdapterDownload adapter;

    /**
     * selectPos only sets the initial scroll. nRealUrl is passed on to the adapter unchanged.
     */
    public static SelectVideoItemDownloadFragment newInstance(VideoDetail videoDetail, int selectPos, ArrayList<VideoDetailPlay> plays, String nRealUrl) {
        SelectVideoItemDownloadFragment fragment = new SelectVideoItemDownloadFragment();
        Bundle args = new Bundle();
        args.putSerializable("videoDetail", videoDetail);
        args.putInt("selectPos", selectPos);
        args.putSerializable("plays", plays);
        args.putString("nRealUrl", nRealUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_video_item_download, container, false);
        videoDetail = (VideoDetail) getArguments().getSerializable("videoDetail");
        List<VideoDetailPlay> plays = (List<VideoDetailPlay>) getArguments().getSerializable("plays");
        // The episodes of this source that the download store holds are marked, so the adapter
        // shows them as added and refuses them.
        for (DownloadMoviePlay saved : DownloadMovieService.getInstance().getMoviePlays(videoDetail.getVideoId())) {
            // getJishu() serves as the index into plays, so a saved row marks an episode only when
            // that index is in range and the sources match. For example, saved jishu 3 with source
            // 120 marks plays[3] only if plays[3] is also source 120, so the same index from
            // another source stays free.
            if (saved.getJishu() < plays.size() && saved.getSource() == plays.get(saved.getJishu()).getSource()) {
                plays.get(saved.getJishu()).setDownload(1);
            }
        }
        adapter = new SelectVideoItemAdapterDownload(getActivity(), plays, getArguments().getString("nRealUrl"));
        adapter.setItemClickListener(new SelectVideoItemAdapterDownload.OnButtonClickListener() {
            @Override
            public void onBtnClick(int position, VideoDetailPlay play, String nRealUrl) {
                // Exactly 100 and exactly 300 fall to the Flutter branch.
                if (play.getSource() < 100) {
                    startDownload(position, play, play.getPlayUrl(), null);
                } else if (play.getSource() > 300) {
                    getNgUrl(position, play);
                } else {
                    getFlutterUrl(position, play);
                }
            }
        });
        RecyclerView rvDownload = view.findViewById(R.id.rv_download);
        rvDownload.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvDownload.setAdapter(adapter);
        // Starts scrolled to selectPos.
        rvDownload.scrollToPosition(getArguments().getInt("selectPos"));
        return view;
    }

    private void startDownload(int position, VideoDetailPlay play, String realPlayUrl, HashMap<String, String> headers) {
        // The application context is used, not the activity, so the service can still be started
        // when an async branch finishes late.
        Context context = App.getContext();
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("type", 0);
        // headers is null on the direct and NG paths. position goes in as the episode's index in
        // plays.
        intent.putExtra("downloadInfo", new DownloadInfo(videoDetail, play, position, realPlayUrl, headers));
        context.startService(intent);
        // The cell is marked at once, before DownloadService has done anything, so the adapter
        // shows it as added right away.
        play.setDownload(1);
        adapter.notifyItemChanged(position);
        ToastManager.showToast("已添加到下载列表");
    }

    /** Above 300: the episode's 720p (or else 480p) file at the NG service. */
    private void getNgUrl(final int position, final VideoDetailPlay play) {
        Observable.fromCallable(() -> {
            // Runs on an io thread. The videoId query parameter of the play URL is sent to the NG
            // service together with the app's ZhiZhangNgBean.
            String info = NgysUtils.nanguaVideoRequest(Uri.parse(play.getPlayUrl()).getQueryParameter("videoId"), App.getInstance().getZhiZhangNgBean());
            // The reply's response_key is passed through NgysUtils.decryptResponseKeyNew, and the
            // result is parsed as NGVideoBean.
            String key = new Gson().fromJson(info, NGToekBean.class).getData().getResponse_key();
            // The NG list is indexed by this grid's position, so it must match plays in order. A
            // shorter list throws here and ends in the error toast.
            NGVideoBean.Board board = new Gson().fromJson(NgysUtils.decryptResponseKeyNew(key), NGVideoBean.class).getList().get(position);
            // 720p is used when present; 480p only when the 720p value is null.
            return board.getBoard_720() != null ? board.getBoard_720() : board.getBoard_480();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> startDownload(position, play, url, null), e -> ToastManager.showToast("获取视频失败"));
    }

    /**
     * From 100 to 300: Flutter signs the episode, the play service resolves it, and Flutter reads
     * the reply; the first item of a known quality wins, above 200 through the local proxy.
     */
    private void getFlutterUrl(final int position, final VideoDetailPlay play) {
        final Activity activity = getActivity();
        final MethodChannelPlugin plugin = MethodChannelPlugin.registerWith(activity, App.flutterEngine.getDartExecutor().getBinaryMessenger());
        // Seconds since the epoch. The same value goes into head and into the getRealPlayUrl call.
        final long timeStamp = System.currentTimeMillis() / 1000;
        // Joins the play URL, the timestamp, the fixed 1.0.5 and the APK path with '|'. It
        // prefixes both channel calls below.
        final String head = play.getPlayUrl() + "|" + timeStamp + "|1.0.5|" + activity.getApplicationInfo().sourceDir;
        SendToFlutterBean bean = new SendToFlutterBean();
        bean.setIndex(position + "");
        bean.setUrl(play.getPlayUrl());
        bean.setSid(play.getSource() + "");
        bean.setVideoId(videoDetail.getVideoId() + "");
        // The sign reply is split on '|'. The first field becomes the JSON request body, and the
        // second is passed as getRealPlayUrl's second argument.
        plugin.invokeMethod("sign", head + "|ewqewq|asdfsadf|" + new Gson().toJson(bean) + "|" + Config.getHttpPlay(), new Reply(data -> {
            String[] arr = String.valueOf(data).split("\\|");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), arr[0]);
            HttpPlayServiceProvider.getInstance().provideApiService().getRealPlayUrl(timeStamp + "", arr[1], "1.0.5", "android", "hongcha", body)
                    .compose(RxUtil.netWorkSchedules())
                    .subscribe(new ApiResultCallBack<String>() {
                        @Override
                        protected void onSuccess(String data, String msg) {
                            // The play service's reply goes back to Flutter, and Flutter's answer
                            // is read as a ParsedVideoUrlList.
                            plugin.invokeMethod("url", head + "|ngfnbbcv|gdfsgdfs|" + data, new Reply(urls -> {
                                List<ParsedVideoUrlList.VideoPlayItem> items = new Gson().fromJson(urls.toString(), ParsedVideoUrlList.class).getItems();
                                for (ParsedVideoUrlList.VideoPlayItem item : items) {
                                    // An item qualifies when it has a media URL and any one of its
                                    // media resolution, resolution or media name is a known
                                    // quality. For example, [FHD with empty URL, SD with URL]
                                    // picks the second item.
                                    if (!TextUtils.isEmpty(item.getMediaUrl()) && (QUALITIES.contains(item.getMediaResolution())
                                            || QUALITIES.contains(item.getResolution()) || QUALITIES.contains(item.getMediaName()))) {
                                        String ip = AppUtil.getLocalIpStr(activity);
                                        // Sources above 200 go through the local proxy on port
                                        // 8899 at the device's own IP, with the media URL and base
                                        // host as query values. Sources from 100 to 200 use the
                                        // media URL as it is.
                                        String url = play.getSource() > 200 ? ip + ":8899/mdzzng?localip=" + ip + ":8899&url=" + item.getMediaUrl() + "&host=" + item.getBaseHost() : item.getMediaUrl();
                                        // The headers are the first item's, as on resume.
                                        HashMap<String, String> headers = new Gson().fromJson(items.get(0).getHeaders(), new TypeToken<HashMap<String, String>>() {
                                        }.getType());
                                        startDownload(position, play, url, headers);
                                        // Returns at the first match, so one tap starts at most
                                        // one download.
                                        return;
                                    }
                                }
                                // Reached when no item qualifies, which includes an empty list.
                                ToastManager.showToast("获取视频失败");
                            }));
                        }

                        @Override
                        protected void onFail(int code, String msg, String data) {
                            ToastManager.showToast("获取视频失败");
                        }

                        @Override
                        protected void onException(Throwable e) {
                            ToastManager.showToast("获取视频失败");
                        }
                    });
        }));
    }

    /** A Flutter reply: only success is read. */
    private static class Reply implements MethodChannel.Result {
        private final Action1<Object> onSuccess;

        Reply(Action1<Object> onSuccess) {
            this.onSuccess = onSuccess;
        }

        @Override
        public void success(Object result) {
            // Flutter delivers channel replies on the platform's main thread, so the callback can
            // touch the adapter.
            onSuccess.call(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            ToastManager.showToast("获取视频失败");
        }

        /**
         * A missing Flutter handler is ignored: no toast and no download.
         */
        @Override
        public void notImplemented() {
        }
    }
}
