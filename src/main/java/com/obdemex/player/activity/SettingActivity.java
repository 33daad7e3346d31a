/*
 * Settings screen: it shows and toggles a stored network-play flag, sums and clears the on-disk
 * cache of downloaded movies, clears play and search history, and asks the server whether an
 * upgrade exists. onCreate binds the views, registers with EventBus so a ChangeThemeEvent
 * reapplies the header styling, and then fills the UI; onDestroy undoes the registration and stops
 * the background executor. Cache size is computed the same way at start and after a clear: for
 * each downloaded movie, the size of a hidden sibling folder named "." + file name + "_0". Clears
 * run on one background scheduler and report back on the main thread, so the movies and
 * historyMovies lists are touched from both threads.
 */
package com.obdemex.player.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.util.CommonUtil;
import com.obdemex.player.R;
import com.obdemex.player.bean.UpgradeData;
import com.obdemex.player.event.ChangeThemeEvent;
import com.obdemex.player.fragment.dialog.V2UpgradeDialogFragment;
import com.obdemex.player.http.ApiResultCallBack;
import com.obdemex.player.http.HttpApiServiceProvider;
import com.obdemex.player.manager.AppInfoSPManager;
import com.obdemex.player.model.DownloadMoviePlay;
import com.obdemex.player.model.DownloadMovieService;
import com.obdemex.player.model.HistoryMovie;
import com.obdemex.player.model.MovieService;
import com.obdemex.player.util.AppUtil;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.util.MyLog;
import com.obdemex.player.util.RxUtil;
import com.obdemex.player.util.SharedPreferencesUtil;
import com.obdemex.player.util.ToastManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Its view fields are assigned by SettingActivity_ViewBinding during ButterKnife.bind, so they are
 * null until onCreate has run that call.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_setting_internet_play)
    TextView tvSettingInternetPlay;
    @BindView(R.id.iv_is_intertnet_play)
    ImageView ivIsIntertnetPlay;
    @BindView(R.id.layout_internet_play)
    RelativeLayout layoutInternetPlay;
    @BindView(R.id.tv_setting_clear_cache)
    TextView tvSettingClearCache;
    @BindView(R.id.tv_cache_number)
    TextView tvCacheNumber;
    @BindView(R.id.layout_clear_cache)
    RelativeLayout layoutClearCache;
    @BindView(R.id.tv_setting_version)
    TextView tvSettingVersion;
    @BindView(R.id.layout_version)
    RelativeLayout layoutVersion;
    @BindView(R.id.tv_setting_clear_history)
    TextView tvSettingClearHistory;
    @BindView(R.id.layout_clear_history)
    RelativeLayout layoutClearHistory;
    @BindView(R.id.tv_setting_clear_search)
    TextView tvSettingClearSearch;
    @BindView(R.id.layout_clear_search)
    RelativeLayout layoutClearSearch;
    @BindView(R.id.tv_setting_change_theme)
    TextView tvSettingChangeTheme;
    @BindView(R.id.tv_setting_change_theme_color)
    TextView tvSettingChangeThemeColor;
    @BindView(R.id.layout_change_theme)
    RelativeLayout layoutChangeTheme;
    @BindView(R.id.layout_info)
    RelativeLayout layoutInfo;
    @BindView(R.id.layout_invite)
    RelativeLayout layoutInvite;
    @BindView(R.id.rl_setting_background)
    RelativeLayout rlSettingBackground;


    /**
     * Created in initUI; it holds the network-play flag that is read once at start and written on
     * every toggle in onViewClicked.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;
    private SharedPreferences sharedPreferences;


    /**
     * Loaded in initUI, emptied item by item by the background clear, then replaced in onCompleted
     * with a fresh query from DownloadMovieService.
     */
    private List<DownloadMoviePlay> movies;
    /**
     * Reloaded on every delHistory call and emptied by the background loop there.
     */
    private List<HistoryMovie> historyMovies;
    /**
     * Every cache and history clear uses this one single-thread scheduler, so a second clear queues
     * behind the first instead of walking the same list at the same time. It ends with the screen.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Scheduler scheduler = Schedulers.from(executor);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding has to come before initUI, because initUI and changeTheme read the bound views
        // at once.
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; without it onEventMainThread
        // would never be called.
        EventBus.getDefault().register(this);
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // shutdown lets a queued clear finish but accepts no new tasks.
        executor.shutdown();
    }

    private void initUI() {
        changeTheme();
        Aria.download(this).getAllCompleteTask();
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        // The switch's selected state mirrors the stored flag, because the click handler reads
        // isSelected to decide the new value.
        if (sharedPreferencesUtil.getInternetPlay()) {
            ivIsIntertnetPlay.setSelected(true);
        } else {
            ivIsIntertnetPlay.setSelected(false);
        }
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("设置");
        tvUpdate.setText("当前版本:1.0.5   点击更新");
        movies = DownloadMovieService.getInstance().getAllDownloadedMovies();
        // cache size is the sum of the hidden "._0" folders next to each downloaded file
        long size = 0;
        for (DownloadMoviePlay movie : movies) {
            try {
                File target;
                // Example: "/sdcard/dl/movie.mp4" gives folderPath "/sdcard/dl/" and lastPath
                // "movie.mp4", so the folder checked is "/sdcard/dl/.movie.mp4_0". With no "/",
                // lastIndexOf gives -1, so folderPath is empty and lastPath is the whole path.
                String folderPath = movie.getFilePath().substring(0, movie.getFilePath().lastIndexOf("/") + 1);
                String lastPath = movie.getFilePath().substring(movie.getFilePath().lastIndexOf("/") + 1);
                target = new File(folderPath + "." + lastPath + "_0");
                if (target.exists()) {
                    size += AppUtil.getFolderSize(target);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Aria's CommonUtil.formatFileSize turns the byte total into readable text for the cache
        // row.
        tvCacheNumber.setText(CommonUtil.formatFileSize(size));
    }

    /**
     * EventBus calls this on the main thread for each posted ChangeThemeEvent, so the header can
     * be restyled directly.
     */
    public void onEventMainThread(ChangeThemeEvent changeThemeEvent) {
        changeTheme();
    }

    /**
     * Resets the header background, the back icon and its finish handler; it runs at start and
     * again on every theme event.
     */
    private void changeTheme() {
        layoutHeader.setBackground(getResources().getDrawable(R.drawable.bg_my_top));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows a loading dialog, sends appcheck with a fixed app id and version string, and lets
     * RxUtil.netWorkSchedules pick the threads. ApiResultCallBack splits the outcome into
     * onSuccess, onFail and onException, and each of the three dismisses the dialog first.
     */
    private void updateApk() {
        showLoadingDialog();
        HttpApiServiceProvider.getInstance()
                .provideApiService()
                .appcheck("hongcha", "1.0.5")
                .compose(RxUtil.netWorkSchedules())
                .subscribe(new ApiResultCallBack<UpgradeData>() {
                    @Override
                    protected void onSuccess(UpgradeData upgradeData, String msg) {
                        dismissLoadingDialog();
                        MyLog.d("TEST----api success:" + msg + ";data:" + upgradeData);
                        // Only a show value of 1 opens the upgrade dialog; any other value gives
                        // the up-to-date toast.
                        if (upgradeData.getShow() == 1) {
                            V2UpgradeDialogFragment fragment = V2UpgradeDialogFragment.newInstance(upgradeData);
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.add(fragment, "V2UpgradeDialogFragment");
                            // commitAllowingStateLoss lets the dialog be added even if the
                            // activity saved its state while the request was running, where a
                            // plain commit would throw IllegalStateException.
                            transaction.commitAllowingStateLoss();
                        } else {
                            ToastManager.showToast("已经是最新版本");
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String msg, UpgradeData upgradeData) {
                        dismissLoadingDialog();
                        ToastManager.showToast("已经是最新版本");
                    }

                    @Override
                    protected void onException(Throwable error) {
                        dismissLoadingDialog();
                        error.printStackTrace();
                        ToastManager.showToast("已经是最新版本");
                    }
                });
    }

    /**
     * ButterKnife routes clicks on these ids here, and the switch picks the action by view id.
     */
    @OnClick({R.id.iv_is_intertnet_play, R.id.layout_clear_cache, R.id.layout_clear_history, R.id.layout_clear_search, R.id.layout_change_theme})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_is_intertnet_play: {   //开关
                // Each tap flips both the view state and the stored preference, so the two stay
                // equal.
                if (ivIsIntertnetPlay.isSelected()) {
                    ivIsIntertnetPlay.setSelected(false);
                    sharedPreferencesUtil.setInternetPlay(false);
                } else {
                    ivIsIntertnetPlay.setSelected(true);
                    sharedPreferencesUtil.setInternetPlay(true);
                }
                break;
            }
            case R.id.layout_clear_cache: { //清除缓存Cache
                startdelete();
                // The placeholder text stays only while the clear runs; onCompleted overwrites it
                // with a recounted size.
                tvCacheNumber.setText("0mb");
                break;
            }
            case R.id.layout_clear_history: { //清除播放历史
                delHistory();
                break;
            }
            case R.id.layout_clear_search: { //清除搜索历史
                // The stored keywords are overwritten with an empty value; no count or
                // confirmation is read back.
                AppInfoSPManager.getInstance().setSearchKeywords("");
                showToast("删除搜索历史成功");
                break;
            }
        }
    }

    /**
     * For each downloaded movie it removes the download record, cancels its Aria task, deletes the
     * media file, its ".index" file, the hidden "_0" folder and any m3u8 key file, then drops the
     * movie from the list. The synchronized lock covers only building the chain, because the work
     * itself runs later on the scheduler.
     */
    private synchronized void startdelete() {
        MyLog.d("TEST-----movies size before:" + movies.size());
        showLoadingDialog();
        Observable
                .create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        for (Iterator<DownloadMoviePlay> iterator = movies.iterator(); iterator.hasNext(); ) {
                            DownloadMoviePlay movie = iterator.next();
                            DownloadMovieService.getInstance().deleteDownloadMovieStateRecord(String.valueOf(movie.getVideoId()), movie);

                            // A failed cancel is only logged, so the file deletions below still
                            // run.
                            try {
                                Aria.download(this).load(movie.getTaskId()).cancel(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String path = movie.getFilePath();
                            File target = new File(path);
                            if (target.exists()) {
                                target.delete();
                            }
                            // Example: "/sdcard/dl/movie.mp4" gives "/sdcard/dl/movie.mp4.index".
                            String indexPath = path + ".index";
                            target = new File(indexPath);
                            if (target.exists()) {
                                target.delete();
                            }

                            String folderPath = path.substring(0, path.lastIndexOf("/") + 1);
                            String lastPath = path.substring(path.lastIndexOf("/") + 1);
                            target = new File(folderPath + "." + lastPath + "_0");
                            if (target.exists()) {
                                AppUtil.deleteDirectory(target.getAbsolutePath());
                            }

                            MyLog.d("TEST----getM3u8KeyName:" + movie.getM3u8KeyName());
                            // The key file is only looked for when a name is recorded, and that
                            // name is used as a full path.
                            if (!TextUtils.isEmpty(movie.getM3u8KeyName())) {
                                File m3u8KeyFile = new File(movie.getM3u8KeyName());
                                MyLog.d("TEST----m3u8KeyFile:" + m3u8KeyFile.getAbsolutePath());
                                if (m3u8KeyFile.exists()) {
                                    m3u8KeyFile.delete();
                                }
                            }

                            // Removing through the iterator avoids ConcurrentModificationException
                            // and leaves movies empty when the loop ends.
                            iterator.remove();
                        }

                        // This value reaches onNext on the main thread, which dismisses the
                        // loading dialog; onCompleted then counts the cache again.
                        subscriber.onNext(0);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // The recount queries the store again, because the in-memory list was
                        // emptied by the loop.
                        movies = DownloadMovieService.getInstance().getAllDownloadedMovies();
                        long size = 0;
                        for (DownloadMoviePlay movie : movies) {
                            try {
                                File target;
                                String folderPath = movie.getFilePath().substring(0, movie.getFilePath().lastIndexOf("/") + 1);
                                String lastPath = movie.getFilePath().substring(movie.getFilePath().lastIndexOf("/") + 1);
                                target = new File(folderPath + "." + lastPath + "_0");
                                if (target.exists()) {
                                    size += AppUtil.getFolderSize(target);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        tvCacheNumber.setText(CommonUtil.formatFileSize(size));
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        MyLog.d("TEST-----movies size afterr:" + movies.size());
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * The history list is loaded on the calling thread, and deletion runs on the screen's
     * single-thread scheduler. Errors go to an empty onError, so a failure shows no toast.
     */
    private void delHistory() {
        // The list is loaded on the calling thread before the Observable is built, so the
        // background body sees this snapshot.
        historyMovies = MovieService.getInstance().getAllMoviesByTime();
        Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // This pass calls deleteMovies for every entry in the snapshot.
                        for (HistoryMovie historyMovie : historyMovies) {
                            MovieService.getInstance().deleteMovies(historyMovie);
                        }

                        // This pass calls deleteMovies on each entry again and removes it through
                        // the iterator, leaving historyMovies empty.
                        for (Iterator<HistoryMovie> iterator = historyMovies.iterator(); iterator.hasNext(); ) {
                            HistoryMovie movie = iterator.next();
                            MovieService.getInstance().deleteMovies(movie);
                            iterator.remove();
                        }

                        // The true value reaches onNext on the main thread, which shows the
                        // success toast.
                        subscriber.onNext(true);
                    }
                }).subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only true leads to the toast; the background body only ever sends true.
                        if (aBoolean) {
                            showToast("删除成功");
                        }
                    }
                });

    }

    @OnClick({R.id.layout_version})
    public void onClickVersion() {
        // The version row starts the upgrade check.
        updateApk();
    }

    @OnClick({R.id.layout_info})
    public void onClickInfo() {
    }

    @OnClick({R.id.layout_invite})
    public void onClickInvite() {
        // Opens the web view screen with a fixed title and page address.
        IntentManager.start2WebviewActivity(this, "免责声明", "https://app.example/privacy.html");
    }
}
