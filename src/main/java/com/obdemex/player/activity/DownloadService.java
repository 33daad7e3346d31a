/*
 * Runs movie downloads through the Aria library as a started Android service, driven by intent
 * extras. New downloads are created on one background thread inside a database transaction, and
 * each is saved as a play record keyed by its Aria task id. Type 1 intents fetch a playlist URL
 * again, follow a limited number of nested stream-variant playlists, then point the existing task
 * at the final URL and resume it. Type 2 intents stop a task. Aria callbacks arrive through the
 * listener proxies; they update the play records cached in moviePlayMap and persist them, and
 * failed tasks are removed from disk and database once their retry count passes MAX_RETRY_COUNT.
 */
package com.obdemex.player.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.core.task.DownloadTask;
import com.arialyy.aria.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdemex.player.bean.DownloadInfo;
import com.obdemex.player.bean.SelectPosition;
import com.obdemex.player.manager.AppInfoSPManager;
import com.obdemex.player.model.DBManager;
import com.obdemex.player.model.DownloadMoviePlay;
import com.obdemex.player.model.DownloadMovieService;
import com.obdemex.player.util.AppUtil;
import com.obdemex.player.util.DownloadUtil;
import com.obdemex.player.util.M3U8OptionUtil;
import com.obdemex.player.util.MyLog;
import com.obdemex.player.util.ToastManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadService extends Service {

    /**
     * Single worker thread: each startDownload call queues onto it, so task creation and database
     * writes run one at a time in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * RxJava scheduler over the executor above, used by startDownload's subscribeOn.
     */
    private Scheduler scheduler = Schedulers.from(executor);


    /**
     * Cache of play records by Aria task id, filled lazily from DownloadMovieService by the
     * callbacks so repeated events reuse one object; entries are dropped on completion or after a
     * failed task is deleted.
     */
    private Map<Long, DownloadMoviePlay> moviePlayMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Registers this service with Aria so the listener proxies deliver task callbacks here;
        // onDestroy unregisters it.
        Aria.download(this).register();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without extras, is ignored.
        if (intent != null && intent.getExtras() != null) {
            // type selects the command: 1 resolves a URL again and resumes an existing task, 2
            // stops one, and anything else, including a missing value that defaults to 0, starts a
            // new download from a serialized DownloadInfo.
            int type = intent.getExtras().getInt("type", 0);
            if (type == 1) {
                long taskId = intent.getExtras().getLong("taskId");
                String newurl = intent.getExtras().getString("newurl");
                int source = intent.getExtras().getInt("source");


                String headers = intent.getExtras().getString("headers");
                if(headers !=null || "".equals(headers)){
                    // The headers extra is a JSON object of header names to values, parsed by Gson
                    // into a map that goes to each playlist request and to the resumed task.
                    Map<String, String> hs = new Gson().fromJson(headers, new TypeToken<Map<String, String>>(){}.getType());
                    // count limits the nested-playlist hops in checkDataFormat and is reset for
                    // each command.
                    count = 0;
                    checkDataFormat(new SelectPosition(0), newurl, taskId, source,hs);
                }else{
                    count = 0;
                    checkDataFormat(new SelectPosition(0), newurl, taskId, source,null);
                }
            } else if (type == 2) {
                long taskId = intent.getExtras().getLong("taskId");
                stopTask(taskId);
            } else {
                // Requires a downloadInfo extra holding a movie; it is dereferenced at once by the
                // log line below.
                DownloadInfo downloadInfo = (DownloadInfo) intent.getExtras().getSerializable("downloadInfo");
                MyLog.d("TEST---title:" + downloadInfo.getMovie().getTitle() + ";selectDownloadPos:" + downloadInfo.getSelectDownloadPos() + ";selectPosition:" + downloadInfo.getSelectPosition() + ";realPlayUrl:" + downloadInfo.getRealPlayUrl());
                startDownload(downloadInfo);
            }
        }
        // Keeps the base Service's restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Failures tolerated per play record before taskFail deletes it; with a stored count starting
     * at 0, failures one to ten show a retry toast and the eleventh deletes.
     */
    public final static int MAX_RETRY_COUNT = 10;

    /**
     * Depth of nested playlists followed by the current checkDataFormat chain; public and shared
     * by every call on this service.
     */
    public int count = 0;
    /**
     * Hop limit: once count reaches 5, checkDataFormat returns at once without fetching or
     * resuming the task.
     */
    public final static int max_count = 5;

    /**
     * Fetches realPlayUrl and inspects up to its first 10 lines. A master playlist, one with
     * #EXT-X-STREAM-INF, is resolved to its variant URL and fetched again through this method.
     * Anything else, or a failed request, ends in resumeTask with the URL last fetched. The
     * request is enqueued and answered on OkHttp's callback thread, so this method returns before
     * the task is touched.
     */
    public void checkDataFormat(final SelectPosition selectPosition, final String realPlayUrl,final long taskId,final int source, Map<String,String> headers) {
        if (count >= max_count) {
            return;
        }

        // A new client is built for each call, with a 60 second connect timeout.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS).build();
        MyLog.d("TEST--get url:" + realPlayUrl);


        Request.Builder request = new Request.Builder().url(realPlayUrl).get();

        // Caller headers go first; the ver and platform headers below are added after them.
        if(headers != null){
            for(Map.Entry<String,String> entry:headers.entrySet()){
                request.addHeader(entry.getKey(),entry.getValue());
            }

        }

        request.addHeader("ver","1.0.5").addHeader("platform", "Android");
        // A bearer token is attached only when the user is logged in.
        if(AppInfoSPManager.getInstance().isLogined()){
            request.addHeader("Authorization","Bearer "+AppInfoSPManager.getInstance().getUsertoken());
        }

        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Unchecked, the task resumes on the URL as given; a failure there is reported.
                resumeTask(taskId, realPlayUrl, headers);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Reads the body as text lines using the platform default charset.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(response.body().byteStream()));
                    int i = 0;
                    boolean isAnotherM3u8 = false;
                    String newRealPlayUrlSuffix = "";
                    String line = null;
                    // readLine runs before the i < 10 check, so at most ten lines are examined.
                    while ((line = reader.readLine()) != null && i < 10) {
                        MyLog.d("TEST-----line data:" + line + ";isAnotherM3u8:" + isAnotherM3u8);
                        // Once a stream-info tag is seen, each later line overwrites the suffix,
                        // so the suffix ends as the last line read within the ten; for the sample
                        // below it is index_1920.m3u8.
                        if (isAnotherM3u8) {
                            newRealPlayUrlSuffix = line;
                        }
                        if (line.startsWith("#EXT-X-STREAM-INF")) {
                            isAnotherM3u8 = true;
                        }

                        // Any key tag within the first ten lines marks the passed SelectPosition
                        // as keyed.
                        if(line.startsWith("#EXT-X-KEY")){
                            selectPosition.isKeyMovie = 1;

                        }


                        i++;
                    }
                    //一般会有两个m3u8文件，一个是“#EXTM3U” 开头
//#EXTM3U
//#EXT-X-STREAM-INF:PROGRAM-ID=0, BANDWIDTH=1590488, RESOLUTION=1440x1080, NAME="1920k"
//index_1920.m3u8

                    MyLog.d("TEST----isAnotherM3u8:" + isAnotherM3u8 + ";newRealPlayUrlSuffix:" + newRealPlayUrlSuffix);
                    // Only a master playlist with a non-empty line after its stream tag is
                    // followed; otherwise the URL just fetched is treated as final.
                    if (isAnotherM3u8 && !TextUtils.isEmpty(newRealPlayUrlSuffix)) {  //有2个m3u8
                        URL url = new URL(realPlayUrl);
                        MyLog.d("TEST---url protocol:" + url.getProtocol() + ";host:" + url.getHost()+";content:");
                        StringBuffer realPlayUrlBuff = null;
                        if(source == 103 || source == 111 || source == 303){
                            realPlayUrlBuff = new StringBuffer(realPlayUrl.substring(0,realPlayUrl.lastIndexOf("/")));
                        }else {
                            realPlayUrlBuff = new StringBuffer(url.getProtocol() + "://" + url.getAuthority());
                        }
                        // Neither base ends in a slash, so a leading slash is kept and a missing
                        // one is inserted; index.m3u8 and /index.m3u8 both join with one
                        // separator.
                        if (newRealPlayUrlSuffix.startsWith("/")) {
                            realPlayUrlBuff.append(newRealPlayUrlSuffix);
                        } else {
                            realPlayUrlBuff.append("/" + newRealPlayUrlSuffix);
                        }
                        // count rises before the nested fetch, bounding the chain at max_count.
                        count++;

                        checkDataFormat(selectPosition, realPlayUrlBuff.toString(),taskId,source,headers);
                        // The nested fetch was only enqueued; the finally block still closes this
                        // response.
                        return;
                    }else{
                        resumeTask(taskId, realPlayUrl,headers);
                    }


                } catch (Exception e) {
                    // A read error or malformed URL is only printed; the task is not resumed.
                    e.printStackTrace();
                } finally {
                    // Closing releases the connection on every path, including the nested one.
                    response.close();
                }

            }
        });


    }

    /**
     * Points an existing Aria task at url and restarts it: stop, then updateUrl, then resume with
     * the caller's headers. Synchronized on the service, so resumes from OkHttp callbacks do not
     * interleave with each other or with stopTask.
     */
    private synchronized void resumeTask(long taskId, String url, Map<String,String> headers) {
        HttpOption httpOption = new HttpOption();
        if(headers != null){
            httpOption.addHeaders(headers);
        }


        HttpNormalTarget httpNormalTarget = Aria.download(this).load(taskId).option(httpOption);
        httpNormalTarget.stop();
        httpNormalTarget.updateUrl(url);
        // The key file name hashes the URL without its query: for .../v.m3u8?t=1 the MD5 is taken
        // of .../v.m3u8, so a changed query keeps the same key path.
        String urlHead = url;
        if (url.indexOf("?") > 0) {
            urlHead = url.substring(0, url.indexOf("?"));
        }


        String m3u8KeyName = AppUtil.getDownloadPath() + CommonUtil.getStrMd5(urlHead) + ".key";

        Log.e("fjisdoajfas","asd"+urlHead+"ashduisa"+m3u8KeyName);

        // A URL containing .mp4 resumes as a plain file; any other resumes as m3u8 VOD with the
        // key path set.
        if (url.contains(".mp4")) {
            httpNormalTarget.resume();
        } else {
            httpNormalTarget.m3u8VodOption(M3U8OptionUtil.getM3U8Option().setKeyPath(m3u8KeyName)).resume();
        }

    }

    /**
     * When the stored m3u8 entity has a key path, the stop passes an m3u8 option carrying that
     * same path; other tasks stop plainly.
     */
    private synchronized void stopTask(long taskId) {
        HttpNormalTarget httpNormalTarget = Aria.download(this).load(taskId);
        if (httpNormalTarget.getEntity().getM3U8Entity() != null && httpNormalTarget.getEntity().getM3U8Entity().getKeyPath() != null) {
            httpNormalTarget.m3u8VodOption(M3U8OptionUtil.getM3U8Option().setKeyPath(httpNormalTarget.getEntity().getM3U8Entity().getKeyPath())).stop();
        } else {
            httpNormalTarget.stop();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.download(this).unRegister();
        // Stops accepting new startDownload work; tasks already queued still run.
        executor.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding is not supported.
        return null;
    }


    /**
     * Queues creation onto the single worker thread and returns at once. Errors from the
     * transaction reach onError and are only printed. The lock covers only the subscription, not
     * the queued work.
     */
    private synchronized void startDownload(final DownloadInfo downloadInfo) {
        Observable.just(downloadInfo)
                .map(new Func1<DownloadInfo, Void>() {
                    @Override
                    public Void call(DownloadInfo downloadInfo) {
                        startDownloadAndSaveInfo(downloadInfo);
                        return null;
                    }
                }).subscribeOn(scheduler)
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    /**
     * Creates the Aria task and saves the movie and its play record inside one DAO transaction, so
     * the record carries the task id that later callbacks look up. The four branches differ only
     * in whether the request headers and the m3u8 key option are set; each then saves the same two
     * records.
     */
    private void startDownloadAndSaveInfo(final DownloadInfo downloadInfo) {


        DBManager.getInstance().getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                // The type follows the real play URL: a URL containing .mp4 is stored as mp4, and
                // any other as m3u8.
                String mtype = "m3u8";
                if (downloadInfo.getRealPlayUrl().contains(".mp4")) {
                    mtype = "mp4";
                }

                // Save path is directory plus videoId-selectDownloadPos.type, so video 42 at
                // position 3 as m3u8 gives ...42-3.m3u8; taskFail later derives its cleanup paths
                // from this path.
                String filepath = DownloadUtil.DOWNLOAD_DIR + DownloadUtil.DOWNLOAD_SUB_DIR + downloadInfo.getMovie().getVideoId() + "-" + (downloadInfo.getSelectDownloadPos()) + "." + mtype;
                MyLog.d("TEST-----start2----play:" + downloadInfo.getPlayUrl());
                // Unlike resumeTask, this key name hashes getPlayUrl() as given, query included,
                // rather than the real play URL.
                String m3u8KeyName = AppUtil.getDownloadPath() + CommonUtil.getStrMd5(downloadInfo.getPlayUrl()) + ".key";
                MyLog.d("TEST-----start2----keypath:" + m3u8KeyName);
                // Every branch below replaces -1 with the id returned by create().
                long taskId = -1;

                // Headers from DownloadInfo are attached only when the map is non-null.
                if(downloadInfo.getHeaders() != null){
                    if (downloadInfo.getRealPlayUrl().contains(".mp4")) {
                        taskId = Aria.download(this)
                                .load(downloadInfo.getRealPlayUrl())     //读取下载地址
                                .option(new HttpOption().addHeaders(downloadInfo.getHeaders()))
                                .setFilePath(filepath, true) //设置文件保存的完整路径
                                .create();

                        MyLog.d("TEST-----start2----realPlayUrl:" + downloadInfo.getRealPlayUrl() + ";taskId:" + taskId + ";downloadurl:" + downloadInfo.getMovie().getDownloadUrl());
                        MyLog.d("TEST-----start2-selectPos:" + downloadInfo.getSelectPosition() + ";title:" + downloadInfo.getMovie().getTitle() + ";taskId:" + taskId);

                        // The movie is saved first, then the play record that ties this episode to
                        // taskId and filepath.
                        DownloadMovieService.getInstance().saveDownloadMovie(downloadInfo.getMovie());
                        DownloadMovieService.getInstance().saveMoviePlay(downloadInfo.getVideoDetailPlayItem(), downloadInfo.getSelectPosition(), downloadInfo.getMovie().getTitle(), downloadInfo.getMovie().getImgUrl(), downloadInfo.getMovie().getVideoId(), taskId, filepath, downloadInfo.getIsKeyMovie());
                    } else {
                        taskId = Aria.download(this)
                                .load(downloadInfo.getRealPlayUrl())     //读取下载地址
                                .option(new HttpOption().addHeaders(downloadInfo.getHeaders()))
                                .setFilePath(filepath, true) //设置文件保存的完整路径
                                .m3u8VodOption(M3U8OptionUtil.getM3U8Option().setKeyPath(m3u8KeyName)).create();

                        MyLog.d("TEST-----start2----realPlayUrl:" + downloadInfo.getRealPlayUrl() + ";taskId:" + taskId + ";downloadurl:" + downloadInfo.getMovie().getDownloadUrl());
                        MyLog.d("TEST-----start2-selectPos:" + downloadInfo.getSelectPosition() + ";title:" + downloadInfo.getMovie().getTitle() + ";taskId:" + taskId);

                        DownloadMovieService.getInstance().saveDownloadMovie(downloadInfo.getMovie());
                        DownloadMovieService.getInstance().saveMoviePlay(downloadInfo.getVideoDetailPlayItem(), downloadInfo.getSelectPosition(), downloadInfo.getMovie().getTitle(), downloadInfo.getMovie().getImgUrl(), downloadInfo.getMovie().getVideoId(), taskId, filepath, downloadInfo.getIsKeyMovie());

                    }
                }else{
                    if (downloadInfo.getRealPlayUrl().contains(".mp4")) {
                        taskId = Aria.download(this)
                                .load(downloadInfo.getRealPlayUrl())     //读取下载地址
                                .setFilePath(filepath, true) //设置文件保存的完整路径
                                .create();

                        MyLog.d("TEST-----start2----realPlayUrl:" + downloadInfo.getRealPlayUrl() + ";taskId:" + taskId + ";downloadurl:" + downloadInfo.getMovie().getDownloadUrl());
                        MyLog.d("TEST-----start2-selectPos:" + downloadInfo.getSelectPosition() + ";title:" + downloadInfo.getMovie().getTitle() + ";taskId:" + taskId);

                        DownloadMovieService.getInstance().saveDownloadMovie(downloadInfo.getMovie());
                        DownloadMovieService.getInstance().saveMoviePlay(downloadInfo.getVideoDetailPlayItem(), downloadInfo.getSelectPosition(), downloadInfo.getMovie().getTitle(), downloadInfo.getMovie().getImgUrl(), downloadInfo.getMovie().getVideoId(), taskId, filepath, downloadInfo.getIsKeyMovie());
                    } else {
                        taskId = Aria.download(this)
                                .load(downloadInfo.getRealPlayUrl())     //读取下载地址
                                .setFilePath(filepath, true) //设置文件保存的完整路径
                                .m3u8VodOption(M3U8OptionUtil.getM3U8Option().setKeyPath(m3u8KeyName)).create();

                        MyLog.d("TEST-----start2----realPlayUrl:" + downloadInfo.getRealPlayUrl() + ";taskId:" + taskId + ";downloadurl:" + downloadInfo.getMovie().getDownloadUrl());
                        MyLog.d("TEST-----start2-selectPos:" + downloadInfo.getSelectPosition() + ";title:" + downloadInfo.getMovie().getTitle() + ";taskId:" + taskId);

                        DownloadMovieService.getInstance().saveDownloadMovie(downloadInfo.getMovie());
                        DownloadMovieService.getInstance().saveMoviePlay(downloadInfo.getVideoDetailPlayItem(), downloadInfo.getSelectPosition(), downloadInfo.getMovie().getTitle(), downloadInfo.getMovie().getImgUrl(), downloadInfo.getMovie().getVideoId(), taskId, filepath, downloadInfo.getIsKeyMovie());

                    }
                }


            }
        });

    }


    /**
     * On the first start of a task, loads its play record into the cache and persists it. For
     * downloads whose URL lacks mp4, a key path recorded by Aria marks the record keyed and is
     * stored with it. A task already cached, or one with no record, is left alone. This test
     * matches mp4 without the dot, unlike the .mp4 tests elsewhere.
     */
    public void onTaskStart(DownloadTask task) {
        if (task != null) {
            long taskId = task.getEntity().getId();
            if (moviePlayMap.get(taskId) == null) {
                DownloadMoviePlay downloadMoviePlay = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(taskId);
                if (downloadMoviePlay != null) {
                    moviePlayMap.put(taskId, downloadMoviePlay);
                    if (!downloadMoviePlay.getDownloadUrl().contains("mp4")) {
                        String keyPath = task.getEntity().getM3U8Entity().getKeyPath();
                        if (!TextUtils.isEmpty(keyPath)) {
                            downloadMoviePlay.setIsKeyMovie(1);
                            downloadMoviePlay.setM3u8KeyName(keyPath);
                        }


                    }

                    DownloadMovieService.getInstance().updateDownloadMovieState(downloadMoviePlay);
                }
            }
        }
    }


    /**
     * Progress callback. It refreshes the play record from the task's percent, speed and size, and
     * saves it on each event. Any exception is printed and swallowed.
     */
    public void running(DownloadTask task) {

        try {
            boolean isNeedDealComplete = true;//false when a DownloadingFragment receiver is registered
            // Only the keys of Aria's receiver map are checked, by substring.
            Map<String, ?> map = Aria.get(this).getReceiver();
            Set<String> entrySet = map.keySet();
            for(String entry:entrySet){
                MyLog.d("TEST---onTaskRunning key:"+entry+";value:"+map.get(entry));
                if(entry.contains("DownloadingFragment")){
                    isNeedDealComplete = false;
                }
            }



            MyLog.d("TEST----onTaskRunning isNeedDealComplete:"+isNeedDealComplete+";percent:"+task.getPercent());
            if(isNeedDealComplete) {
                long taskId = task.getEntity().getId();
                // Cache first, then the database; a record found there is cached for the following
                // events. A task with no record is ignored.
                DownloadMoviePlay downloadMoviePlay = moviePlayMap.get(taskId);
                if (downloadMoviePlay == null) {
                    downloadMoviePlay = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(taskId);
                    if (downloadMoviePlay != null) {
                        moviePlayMap.put(taskId, downloadMoviePlay);
                    }
                }

                if (downloadMoviePlay != null) {
                    downloadMoviePlay.setIsDownloading(1);
                    // Progress only moves forward: with 40 stored, a reported 35 keeps 40 and a
                    // reported 45 stores 45.
                    if (task.getPercent() > downloadMoviePlay.getDownloadProgress()) {
                        downloadMoviePlay.setDownloadProgress(task.getPercent());
                    }
                    // Speed and total size come from Aria's converted getters.
                    downloadMoviePlay.setSpeed(task.getConvertSpeed());
                    downloadMoviePlay.setTotalFileSize(task.getConvertFileSize());
                    DownloadMovieService.getInstance().updateDownloadMovieState(downloadMoviePlay);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Failure callback, handled whatever receivers are registered. Below MAX_RETRY_COUNT it shows
     * a retry toast. At or above it, it removes the download's files, the Aria task and the
     * database record, then shows a deletion toast. Either way the stored fail count goes up by
     * one.
     */
    public void taskFail(DownloadTask task, Exception e) {

        Log.e("fkjsoidajfias","fjsiaoijof");
        if(task == null){
            MyLog.d("TEST-----task居然是空的");
        }else {

            long taskId = task.getEntity().getId();
            DownloadMoviePlay downloadMoviePlay = moviePlayMap.get(taskId);
            if (downloadMoviePlay == null) {
                downloadMoviePlay = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(taskId);
                if (downloadMoviePlay != null) {
                    moviePlayMap.put(taskId, downloadMoviePlay);
                }
            }
            if (downloadMoviePlay != null) {
                boolean needDeleteTask = false;
                // The toast starts with the title and the episode number getJishu() + 1, so 0
                // shows as 1.
                StringBuffer sb = new StringBuffer(downloadMoviePlay.getTitle() + "第" + (downloadMoviePlay.getJishu() + 1) + "集");
                if (downloadMoviePlay.getFailRetryCount() >= MAX_RETRY_COUNT) {
                    sb.append("多次下次异常，已自动删除该任务,请重新下载");
                        MyLog.d("TEST----downloadMoviePlay delete id:" + downloadMoviePlay.getVideoId());
                        // Cleanup paths come from the saved file path: for /d/42-3.m3u8 they are
                        // /d/42-3.m3u8, /d/42-3.m3u8.index and the directory /d/.42-3.m3u8_0, each
                        // removed only if it exists.
                        String diskpath = downloadMoviePlay.getFilePath();
                        File file = new File(diskpath);
                        if (file.exists()) {
                            file.delete();
                        }
                        String diskindexPath = diskpath + ".index";
                        file = new File(diskindexPath);
                        if (file.exists()) {
                            file.delete();
                        }

                        String dirPath = diskpath.substring(0, diskpath.lastIndexOf("/") + 1);
                        String fileName = diskpath.substring(diskpath.lastIndexOf("/") + 1);
                        file = new File(dirPath + "." + fileName + "_0");
                        if (file.exists()) {
                            AppUtil.deleteDirectory(file.getAbsolutePath());
                        }

                        //删除m3u8的key文件
                        if (!TextUtils.isEmpty(downloadMoviePlay.getM3u8KeyName())) {
                            File keyfile = new File(downloadMoviePlay.getM3u8KeyName());
                            if (keyfile.exists()) {
                                keyfile.delete();
                            }
                        }
                        try {
                            // cancel(true) also asks Aria to remove the task's file; its
                            // exceptions are printed so the database record is still deleted.
                            Aria.download(this).load(taskId).cancel(true);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        DownloadMovieService.getInstance().deleteDownloadMoviePlay(downloadMoviePlay);
                        needDeleteTask = true;

                } else {
                    sb.append("下载异常，请稍后重试");
                }
                ToastManager.showLongToast(sb.toString());

                // The fail count is incremented and saved on both paths; the next failure compares
                // against this value.
                downloadMoviePlay.setFailRetryCount(downloadMoviePlay.getFailRetryCount() + 1);
                DownloadMovieService.getInstance().updateDownloadMovieState(downloadMoviePlay);
                // Only a deleted task leaves the cache; a task that can still retry keeps its
                // record for later events.
                if (needDeleteTask) {
                    moviePlayMap.remove(taskId);
                }
            }
        }

    }

    /**
     * Completion callback, skipped under the same receiver check as running. Otherwise it marks
     * the record done and not downloading, and sets progress to Aria's final percent without the
     * forward-only check. A key path, if present, marks the record keyed. Exceptions are printed
     * and swallowed.
     */
    public void taskComplete(DownloadTask task) {
        try {
            MyLog.d("TEST----onTaskComplete m3u8:" + task.getEntity().getM3U8Entity());

            boolean isNeedDealComplete = true;//false when a DownloadingFragment receiver is registered
            Map<String, ?> map = Aria.get(this).getReceiver();
            Set<String> entrySet = map.keySet();
            for(String entry:entrySet){
                MyLog.d("TEST---taskComplete key:"+entry+";value:"+map.get(entry));
                if(entry.contains("DownloadingFragment")){
                    isNeedDealComplete = false;
                }
            }
            MyLog.d("TEST----onTaskComplete isNeedDealComplete:"+isNeedDealComplete+";percent:"+task.getPercent());
            if(isNeedDealComplete) {

                long taskId = task.getEntity().getId();
                DownloadMoviePlay downloadMoviePlay = moviePlayMap.get(taskId);
                if (downloadMoviePlay == null) {
                    downloadMoviePlay = DownloadMovieService.getInstance().getMovieDownloadPlaysByTaskId(taskId);
                    if (downloadMoviePlay != null) {
                        moviePlayMap.put(taskId, downloadMoviePlay);
                    }
                }
                if (downloadMoviePlay != null) {
                    downloadMoviePlay.setDownloadState(DownloadMovieService.STATE_DONE);
                    downloadMoviePlay.setIsDownloading(0);
                    downloadMoviePlay.setDownloadProgress(task.getPercent());
                    // A missing m3u8 entity or an empty key path leaves the keyed flag and key
                    // name unchanged.
                    String keyPath = task.getEntity().getM3U8Entity() == null ? null : task.getEntity().getM3U8Entity().getKeyPath();
                    if (!TextUtils.isEmpty(keyPath)) {
                        downloadMoviePlay.setIsKeyMovie(1);
                        downloadMoviePlay.setM3u8KeyName(keyPath);
                    }
                    DownloadMovieService.getInstance().updateDownloadMovieState(downloadMoviePlay);
                }
                // The cache entry is dropped once the task completes, even when no record was
                // found.
                moviePlayMap.remove(taskId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Segment failures are only logged; nothing is retried or recorded here.
     */
    public void onPeerFail(String url, String filePath, int index) {
        MyLog.d("TEST----peer fail, path: " + filePath + ", index: " + index);
    }


}
