/*
 * Shows the rows of downloads still in progress, each tied to an Aria download task through its
 * taskId, and lets the user pause or resume a download or, in selection mode, mark rows. A tap on
 * a row's state icon either sends a pause request (type 2) to DownloadService or starts a resume,
 * where getRealPlayUrl picks one of three ways to get a fresh URL based on the movie's source
 * number. Each successful resume path ends by sending type 1 with taskId, newurl and source to
 * DownloadService. Any failure puts the row into the red "失效，重试" state, which the next tap treats
 * like a paused row. The ngVideoBean cache is shared by all rows.
 */
package com.obdemex.player.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.view.RxView;
import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.activity.DownloadService;
import com.obdemex.player.bean.NGToekBean;
import com.obdemex.player.bean.NGVideoBean;
import com.obdemex.player.bean.ParsedVideoUrlList;
import com.obdemex.player.bean.SendToFlutterBean;
import com.obdemex.player.event.MethodChannelPlugin;
import com.obdemex.player.http.ApiResultCallBack;
import com.obdemex.player.http.Config;
import com.obdemex.player.http.HttpPlayServiceProvider;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.model.DownloadMoviePlay;
import com.obdemex.player.util.AppUtil;
import com.obdemex.player.util.DisplayUtil;
import com.obdemex.player.util.MyLog;
import com.obdemex.player.util.NgysUtils;
import com.obdemex.player.util.RxUtil;
import com.obdemex.player.util.ToastManager;
import com.obdemex.player.widget.RoundImageView;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 正在下载列表的视频
 */
public class MovieDownloadingListAdapter extends RecyclerView.Adapter<MovieDownloadingListAdapter.ViewHolder> {
    /**
     * Besides inflating and loading images, this is cast to Activity in getNgVideo's failure path
     * and in the Flutter branch of getRealPlayUrl, so the adapter must be built with an Activity
     * for those paths.
     */
    private Context context;
    /**
     * The rows are backed by this list, and its items are changed in place: the select flag on
     * taps, and the download URL on some resume paths.
     */
    private List<DownloadMoviePlay> movies;
    /**
     * Selection mode. When true, checkboxes are shown and taps on the row or its state icon toggle
     * selection instead of pausing or resuming.
     */
    private boolean isShow;
    /**
     * Filled by getNgVideo on a background thread, for the video ngVideoId.
     */
    private NGVideoBean ngVideoBean;
    /**
     * The id that the cached ngVideoBean was fetched for. getNgVideo compares against it before
     * reusing the cache.
     */
    private long ngVideoId;

    /**
     * Keeps the caller's list reference as given, so changes the caller makes to that list show up
     * after a notify call.
     */
    public MovieDownloadingListAdapter(Context context, List<DownloadMoviePlay> movies) {
        this.context = context;
        this.movies = movies;
    }

    /**
     * Rebinds every row so checkbox visibility and click behaviour follow the new mode at once.
     */
    public void isShow(boolean show) {
        isShow = show;
        notifyDataSetChanged();
        MyLog.d("TEST----isShow:" + show);
    }

    /**
     * Only swaps the reference. The caller has to call a notify method for the rows to redraw.
     */
    public void setItems(List<DownloadMoviePlay> items) {
        movies = items;
    }

    /**
     * Returns the live list, so a caller can read each item's select flag, for example to act on
     * the marked rows.
     */
    public List<DownloadMoviePlay> getItems() {
        MyLog.d("TEST-----items size:" + movies.size());
        return movies;
    }

    @NonNull
    @Override
    public MovieDownloadingListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_downloading_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MovieDownloadingListAdapter.ViewHolder holder, int position) {
        DownloadMoviePlay movie = movies.get(position);
        if (movies == null) return;
        holder.ivImg.setRadius(DisplayUtil.dip2px(context, 9));
        GlideApp.with(context).load(movie.getImgUrl()).placeholder(R.drawable.bg_movie_default_hor).into(holder.ivImg);
        // getJishu is zero-based for display, so an episode value of 0 is shown as 第1集.
        holder.tvName.setText(movie.getTitle() + "  第" + (movie.getJishu() + 1) + "集");
        MyLog.d("TEST----title:" + movie.getTitle());
        // The task state comes from Aria, not from the stored row. A running task with
        // isDownloading 1 shows its speed in orange and a pause icon. A running task with any
        // other isDownloading value leaves these views as the recycled holder had them. A task
        // that is not running always shows 已暂停 and a play icon.
        if (Aria.download(this).load(movie.getTaskId()).isRunning()) {
            if (movie.getIsDownloading() == 1) {
                holder.tvTotal.setText(movie.getSpeed());
                holder.tvTotal.setTextColor(Color.parseColor("#FFFF8C31"));
                holder.ivDownLoadingBackground.setVisibility(View.GONE);
                holder.layoutDownloading.setVisibility(View.GONE);
                holder.ivState.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_ing_pause));
            }
        } else {
            holder.tvTotal.setText("已暂停");
            holder.tvTotal.setTextColor(Color.parseColor("#FFBFBFBF"));
            holder.ivDownLoadingBackground.setVisibility(View.GONE);
            holder.layoutDownloading.setVisibility(View.GONE);
            holder.ivState.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_ing_play));
        }

        // throttleFirst lets through only the first tap in any 1000 ms window. The movie used
        // inside is the one captured at this bind. Outside selection mode, a tap on the row itself
        // does nothing.
        RxView.clicks(holder.itemview).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MyLog.d("TEST----isShow:" + isShow + ";isselect:" + movie.isSelect());
                if (isShow) {
                    // The checkbox and the flag are both set from the old flag value. For example,
                    // false becomes a checked box and a flag of true.
                    holder.cbSelect.setChecked(!movie.isSelect());
                    movie.setSelect(!movie.isSelect());
                }
            }
        });
        RxView.clicks(holder.ivState).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MyLog.d("TEST----isShow:" + isShow + ";isselect:" + movie.isSelect());
                if (isShow) {
                    holder.cbSelect.setChecked(!movie.isSelect());
                    movie.setSelect(!movie.isSelect());
                } else {
                    // The task is looked up again at tap time, so the choice between pause and
                    // resume uses the live Aria state, not the state seen at bind time.
                    HttpNormalTarget target = Aria.download(this).load(movie.getTaskId());
                    MyLog.d("TEST----state:" + target.getTaskState() + ";isrunning:" + target.isRunning() + ";task percent:" + target.getPercent() + ";db percent:" + movie.getDownloadProgress() + ";current progress:" + target.getCurrentProgress() + "asd" + movie.getSource());
                    MyLog.d("TEST----entity percent:" + target.getEntity().getPercent() + ";entity progress:" + target.getEntity().getCurrentProgress() + ";iscompete:" + target.getEntity().isComplete() + ";state:" + target.getEntity().getState() + "asddsa" + movie.getDownloadUrl() + "dsaasd" + movie.getPlayUrl());
                    if (target.getPercent() < 99) {
                        movie.getDownloadProgress();
                    }
                    // A running task sends type 2 with its taskId and source to DownloadService.
                    // The row then shows it paused, which a second tap resumes.
                    if (target.isRunning()) {
                        //暂停
                        Intent intent = new Intent(context, DownloadService.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("taskId", movie.getTaskId());
                        intent.putExtra("source", movie.getSource());
                        // The pause is requested from the service, and the row is switched to its
                        // paused look right away without waiting for a callback.
                        context.startService(intent);
                        holder.tvTotal.setText("已暂停");
                        holder.tvTotal.setTextColor(Color.parseColor("#FFBFBFBF"));
                        holder.ivDownLoadingBackground.setVisibility(View.GONE);
                        holder.layoutDownloading.setVisibility(View.GONE);
                        holder.ivState.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_ing_play));
                    } else {
                        //继续
                        if ((holder.tvTotal.getText().toString().equals("已暂停")) || (holder.tvTotal.getText().toString().equals("失效，重试"))) {
                            // Reached only when the status text reads paused or retry. While it
                            // reads 正在连接 or a speed, a tap on a task that is not running does
                            // nothing, so a resume already under way is not started a second time.
                            holder.tvTotal.setText("正在连接");
                            holder.tvTotal.setTextColor(Color.parseColor("#FFFFFF"));
                            holder.ivState.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_ing_pause));
                            // The pause icon and 正在连接 stay shown until one of getRealPlayUrl's
                            // paths either hands a URL to DownloadService or switches the row to
                            // the retry state.
                            getRealPlayUrl(movie.getPlayUrl(), movie.getSource(), holder, movie);
                        }

                    }
                }
            }
        });
        // The progress bar shows the progress stored on the item, not live task progress. It
        // changes only when the row is bound again.
        holder.cbSelect.setVisibility(View.GONE);
        holder.progressBar.setProgress(movie.getDownloadProgress());
        if (isShow) {
            holder.cbSelect.setVisibility(View.VISIBLE);
        } else {
            holder.cbSelect.setVisibility(View.GONE);
        }
        if (isShow) {
            // The checkbox is restored from the item's flag only in selection mode. Outside it,
            // the box is hidden, so its checked state does not matter.
            holder.cbSelect.setChecked(movie.isSelect());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return movies == null ? 0 : movies.size();
    }

    /**
     * Holds the views looked up once per inflated row, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivImg;
        TextView tvName;
        CheckBox cbSelect;
        ProgressBar progressBar;
        TextView tvSpeed;
        TextView tvTotal;
        LinearLayout layoutProgress;
        ImageView ivState;
        LinearLayout layoutDownloading;
        ImageView ivDownLoadingBackground;
        View itemview;
        LinearLayout linearLayout;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemview = itemView;
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            cbSelect = itemView.findViewById(R.id.cb_select);
            progressBar = itemView.findViewById(R.id.progress_bar);
            tvSpeed = itemView.findViewById(R.id.tv_speed);
            tvTotal = itemView.findViewById(R.id.tv_total);
            layoutProgress = itemView.findViewById(R.id.layout_progress);
            ivState = itemview.findViewById(R.id.iv_downloading_list_btn);
            layoutDownloading = itemView.findViewById(R.id.ll_downloading_logo);
            ivDownLoadingBackground = itemView.findViewById(R.id.iv_downloading_background);
            linearLayout = itemView.findViewById(R.id.ll_item_movie_downloading_list);

        }
    }

    /**
     * Runs on a new thread because it does a network request and JSON parsing. A failure, or a
     * selectPos outside the list, puts the row into the retry state.
     */
    private void getNgVideo(long id, int selectPos, DownloadMoviePlay movie, ViewHolder holder) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // A response is kept in ngVideoBean and reused for later calls for the same id.
                    if (ngVideoBean == null || ngVideoId != id) {
                        // The id is sent as a decimal string together with the bean held by App.
                        String info = NgysUtils.nanguaVideoRequest(id + "", App.getInstance().getZhiZhangNgBean());
                        Gson gson = new Gson();
                        NGToekBean ngToekBean = gson.fromJson(info, NGToekBean.class);

                        // The response_key field of the first reply is passed through NgysUtils,
                        // and the result is parsed as the video bean. A missing data field throws
                        // here and leads to the retry state.
                        String response_key = NgysUtils.decryptResponseKeyNew(ngToekBean.getData().getResponse_key());
                        ngVideoBean = gson.fromJson(response_key, NGVideoBean.class);
                        ngVideoId = id;
                    }
                    // selectPos indexes the bean's list. board_720 is used when it is present, and
                    // board_480 otherwise. An index outside the list throws and leads to the retry
                    // state.
                    if (ngVideoBean.getList().get(selectPos).getBoard_720() != null) {
                        movie.setDownloadUrl(ngVideoBean.getList().get(selectPos).getBoard_720());
                    } else {
                        movie.setDownloadUrl(ngVideoBean.getList().get(selectPos).getBoard_480());
                    }

                    // The service is started straight from this worker thread.
                    // Context.startService may be called from any thread.
                    Intent intent = new Intent(context, DownloadService.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("taskId", movie.getTaskId());
                    intent.putExtra("newurl", movie.getDownloadUrl());
                    intent.putExtra("source", movie.getSource());
                    context.startService(intent);
                } catch (Exception e) {
                    // Every exception lands here. The views are updated through runOnUiThread
                    // because they may only be touched on the main thread.
                    e.printStackTrace();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.tvTotal.setTextColor(Color.parseColor("#F32D10"));
                            holder.tvTotal.setText("失效，重试");
                            holder.ivState.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_ing_refresh));
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Chooses how to get a resume URL from the source number. Below 100, the URL already stored on
     * the movie is reused. Above 300, getNgVideo is used. From 100 to 300 inclusive, the Flutter
     * signing flow is used. For example, 99 reuses the stored URL, 300 goes through Flutter, and
     * 301 goes to getNgVideo.
     */
    private void getRealPlayUrl(String playUrl, int source, ViewHolder holder, DownloadMoviePlay movie) {
        if (source < 100) {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra("type", 1);
            intent.putExtra("taskId", movie.getTaskId());
            intent.putExtra("newurl", movie.getDownloadUrl());
            intent.putExtra("source", movie.getSource());
            context.startService(intent);
        } else if (source > 300) {
            // The movie's userId serves as the video id, and its episode as the index into the
            // fetched list.
            getNgVideo(Long.valueOf(movie.getUserId()), movie.getEpisode(), movie, holder);
        } else {
            Activity activity = (Activity) context;
            // Registers the channel plugin on the shared Flutter engine's messenger each time, and
            // the Dart side answers the sign and url calls below.
            MethodChannelPlugin methodChannelPlugin = MethodChannelPlugin.registerWith(activity, App.flutterEngine.getDartExecutor().getBinaryMessenger());
            // The timestamp is taken once, in seconds, and reused in the signed string, the
            // request header and the later url call, so all of them carry the same value.
            long timeStamp = System.currentTimeMillis() / 1000;
            SendToFlutterBean sendToFlutterBean = new SendToFlutterBean();
            // The episode index, play URL, source and video id are sent to Dart as one JSON string
            // inside the pipe-joined request.
            sendToFlutterBean.setIndex(movie.getJishu() + "");
            sendToFlutterBean.setUrl(movie.getPlayUrl());
            sendToFlutterBean.setSid(source + "");
            sendToFlutterBean.setVideoId(movie.getVideoId() + "");
            Gson gson = new Gson();
            String json = gson.toJson(sendToFlutterBean);
            String reqData = null;
            try {
                // Fields are joined with pipes: play URL, timestamp, the version string, the APK
                // path, two fixed tokens, the JSON and the play host from Config. If the package
                // lookup fails, reqData stays null and is still sent.
                reqData = movie.getPlayUrl() + "|" + timeStamp + "|" + "1.0.5" + "|" + activity.getPackageManager().getApplicationInfo("com.obdemex.player", 0).sourceDir + "|ewqewq|asdfsadf|" + json + "|" + Config.getHttpPlay();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The Dart reply is expected as "body|sign". split takes a regex, so the pipe is
            // escaped. A reply without a pipe has no parts[1], and reading it throws inside this
            // callback.
            methodChannelPlugin.invokeMethod("sign", reqData, new MethodChannel.Result() {
                @Override
                public void success(Object data) {
                    String signData = String.valueOf(data);
                    String[] parts = signData.split("\\|");
                    Log.e("signasd", parts[1]);
                    Log.e("postbody", parts[0]);
                    String sign = parts[1];
                    String postBody = parts[0];
                    // The body from Dart is posted as JSON. The headers carry the same timestamp
                    // and version string that went into the signed data.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postBody);
                    HttpPlayServiceProvider.getInstance().provideApiService().getRealPlayUrl(timeStamp + "", sign, "1.0.5", "android", "hongcha", body)
                            .compose(RxUtil.netWorkSchedules())
                            .subscribe(new ApiResultCallBack<String>() {
                                @Override
                                protected void onSuccess(String data, String message) {
                                    Log.e("fsdaf", data + "");
                                    // Its error and notImplemented methods are empty, so a Dart
                                    // failure at this step leaves the row showing 正在连接.
                                    MethodChannel.Result eventSink = new MethodChannel.Result() {
                                        @Override
                                        public void success(Object reply) {
                                            try {
                                                ParsedVideoUrlList urlList = gson.fromJson(reply.toString(), ParsedVideoUrlList.class);
                                                if (urlList != null && urlList.getItems() != null && urlList.getItems().size() > 0) {
                                                    // Stays empty if no item with a non-empty mediaUrl
                                                    // carries one of the four labels, and the empty URL
                                                    // is then still sent to the service.
                                                    String playUrl = "";
                                                    List<ParsedVideoUrlList.VideoPlayItem> videoPlayItems = urlList.getItems();
                                                    MyLog.d("TEST----hahahahh");
                                                    // Items are walked in list order, and the first item
                                                    // whose mediaResolution, resolution or mediaName
                                                    // equals FHD, SHD, HD or SD wins. The label order
                                                    // only decides which check fires within one item.
                                                    // For example, with [SD item, FHD item], the SD item
                                                    // is taken because it comes first.
                                                    for (ParsedVideoUrlList.VideoPlayItem item : videoPlayItems) {
                                                        if (TextUtils.isEmpty(item.getMediaUrl())) {
                                                            continue;
                                                        }
                                                        if (TextUtils.equals("FHD", item.getMediaResolution()) || TextUtils.equals("FHD", item.getResolution()) || TextUtils.equals("FHD", item.getMediaName())) {
                                                            // Only sources from 201 to 300 reach this point
                                                            // above 200. For them, the media URL and host are
                                                            // wrapped in a request to port 8899 on the device's
                                                            // local IP. Lower sources use the media URL
                                                            // directly.
                                                            if (source > 200) {
                                                                playUrl = AppUtil.getLocalIpStr(context) + ":8899/mdzzng?localip=" + AppUtil.getLocalIpStr(context) + ":8899&url=" + item.getMediaUrl() + "&host=" + item.getBaseHost();
                                                            } else {
                                                                playUrl = item.getMediaUrl();

                                                            }
                                                            break;
                                                        }
                                                        if (TextUtils.equals("SHD", item.getMediaResolution()) || TextUtils.equals("SHD", item.getResolution()) || TextUtils.equals("SHD", item.getMediaName())) {
                                                            if (source > 200) {
                                                                playUrl = AppUtil.getLocalIpStr(context) + ":8899/mdzzng?localip=" + AppUtil.getLocalIpStr(context) + ":8899&url=" + item.getMediaUrl() + "&host=" + item.getBaseHost();
                                                            } else {
                                                                playUrl = item.getMediaUrl();

                                                            }
                                                            break;
                                                        }
                                                        if (TextUtils.equals("HD", item.getMediaResolution()) || TextUtils.equals("HD", item.getResolution()) || TextUtils.equals("HD", item.getMediaName())) {
                                                            if (source > 200) {
                                                                playUrl = AppUtil.getLocalIpStr(context) + ":8899/mdzzng?localip=" + AppUtil.getLocalIpStr(context) + ":8899&url=" + item.getMediaUrl() + "&host=" + item.getBaseHost();
                                                            } else {
                                                                playUrl = item.getMediaUrl();

                                                            }
                                                            break;
                                                        }
                                                        if (TextUtils.equals("SD", item.getMediaResolution()) || TextUtils.equals("SD", item.getResolution()) || TextUtils.equals("SD", item.getMediaName())) {
                                                            if (source > 200) {
                                                                playUrl = AppUtil.getLocalIpStr(context) + ":8899/mdzzng?localip=" + AppUtil.getLocalIpStr(context) + ":8899&url=" + item.getMediaUrl() + "&host=" + item.getBaseHost();
                                                            } else {
                                                                playUrl = item.getMediaUrl();

                                                            }
                                                            break;
                                                        }

                                                    }

                                                    // Headers are always taken from the first item, even
                                                    // when a later item supplied playUrl. If the headers
                                                    // text is not valid JSON, Gson throws and the catch
                                                    // below shows the retry state.
                                                    if (urlList.getItems().get(0) != null && urlList.getItems().get(0).getHeaders() != null) {
                                                        Map<String, String> headers = new Gson().fromJson(urlList.getItems().get(0).getHeaders().toString(), new TypeToken<Map<String, String>>() {
                                                        }.getType());
                                                        MyLog.d("TEST----headers 0:" + headers);
                                                        if (headers != null) {
                                                            // Only this branch also stores playUrl on the movie.
                                                            // The other two branches pass it only in the intent.
                                                            movie.setDownloadUrl(playUrl);
                                                            Intent intent = new Intent(context, DownloadService.class);
                                                            intent.putExtra("type", 1);
                                                            intent.putExtra("taskId", movie.getTaskId());
                                                            intent.putExtra("newurl", playUrl);
                                                            intent.putExtra("source", movie.getSource());
                                                            intent.putExtra("headers", urlList.getItems().get(0).getHeaders().toString());
                                                            context.startService(intent);
                                                        } else {
                                                            Intent intent = new Intent(context, DownloadService.class);
                                                            intent.putExtra("type", 1);
                                                            intent.putExtra("taskId", movie.getTaskId());
                                                            intent.putExtra("newurl", playUrl);
                                                            intent.putExtra("source", movie.getSource());
                                                            context.startService(intent);
                                                        }
                                                    } else {
                                                        Intent intent = new Intent(context, DownloadService.class);
                                                        intent.putExtra("type", 1);
                                                        intent.putExtra("taskId", movie.getTaskId());
                                                        intent.putExtra("newurl", playUrl);
                                                        intent.putExtra("source", movie.getSource());
                                                        context.startService(intent);
                                                    }

                                                } else {
                                                    // An empty or unparsable item list shows a toast and
                                                    // the retry state.
                                                    ToastManager.showToast("获取视频失败");
                                                    holder.tvTotal.setTextColor(Color.parseColor("#F32D10"));
                                                    holder.tvTotal.setText("失效，重试");
                                                    holder.ivState.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_ing_refresh));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                holder.tvTotal.setTextColor(Color.parseColor("#F32D10"));
                                                holder.tvTotal.setText("失效，重试");
                                                holder.ivState.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_ing_refresh));
                                            }
                                        }

                                        @Override
                                        public void error(String errorCode, String errorMessage, Object errorDetails) {

                                        }

                                        @Override
                                        public void notImplemented() {

                                        }
                                    };
                                    // Flutter method channel calls have to be made on the
                                    // platform's main thread, so the url call is posted there from
                                    // the network callback.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String signData = null;
                                            try {
                                                // This playUrl is getRealPlayUrl's parameter, not
                                                // the one chosen inside eventSink. The layout
                                                // matches reqData, but with different fixed tokens
                                                // and the server's reply in place of the JSON. A
                                                // failed package lookup leaves signData null.
                                                signData = playUrl + "|" + timeStamp + "|" + "1.0.5" + "|" + activity.getPackageManager().getApplicationInfo("com.obdemex.player", 0).sourceDir + "|ngfnbbcv|gdfsgdfs|" + data;
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            methodChannelPlugin.invokeMethod("url", signData, eventSink);
                                        }
                                    });

                                }

                                @Override
                                protected void onFail(int code, String data, String message) {
                                    holder.tvTotal.setTextColor(Color.parseColor("#F32D10"));
                                    holder.tvTotal.setText("失效，重试");
                                    holder.ivState.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_ing_refresh));
                                }

                                @Override
                                protected void onException(Throwable e) {
                                    e.printStackTrace();
                                    holder.tvTotal.setTextColor(Color.parseColor("#F32D10"));
                                    holder.tvTotal.setText("失效，重试");
                                    holder.ivState.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_ing_refresh));
                                }
                            });
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    holder.tvTotal.setTextColor(Color.parseColor("#F32D10"));
                    holder.tvTotal.setText("失效，重试");
                    holder.ivState.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_ing_refresh));
                }

                @Override
                public void notImplemented() {

                }
            });
        }
    }
}
