/*
 * Lists finished downloads grouped by video and lets the user select and delete them.
 * DownloadMoviePlay records from DownloadMovieService are kept flat in movies, then regrouped into
 * downloadPlayMap keyed by video id, with movieIds keeping first-seen order; the adapter reads
 * those two shared structures. EventBus events drive edit mode, select-all, deletion and refresh,
 * and the first three act only while the page is user-visible. Deletion runs on a single-thread
 * scheduler and removes the database records, the Aria tasks and the list entries, while the main
 * thread regroups after each removal.
 */
package com.obdemex.player.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arialyy.aria.core.Aria;
import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.adapter.YangMovieDownloadedListAdapter;
import com.obdemex.player.event.DelSelectlEvent;
import com.obdemex.player.event.EditModeEvent;
import com.obdemex.player.event.RefreshDownloadedEvent;
import com.obdemex.player.event.SelectAllEvent;
import com.obdemex.player.model.DownloadMoviePlay;
import com.obdemex.player.model.DownloadMovieService;
import com.obdemex.player.util.MyLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已完成下载页面
 */
public class DownloadedFragment extends BaseFragment{
    /**
     * Kept across onCreateView calls, so the view hierarchy is inflated only once per fragment
     * instance.
     */
    private View view;
    @BindView(R.id.rl_downloaded_list_top)
    RelativeLayout rlDownloadedListTop;
    //无下载提示图片
    @BindView(R.id.no_downloading_iv)
    ImageView noDownloadingIv;
    @BindView(R.id.recycleView)
    RecyclerView rvMovie;
    /**
     * Flat list of downloaded records; each regroup reads it, and select-all writes selection
     * flags into it.
     */
    private List<DownloadMoviePlay> movies;
   private YangMovieDownloadedListAdapter adapter;
    /**
     * Last value passed to setUserVisibleHint; it gates the event handlers and decides whether a
     * pending regroup runs at once.
     */
    private boolean isUserVisiable;
    /**
     * Set by onResume and RefreshDownloadedEvent, and cleared by setUserVisibleHint when it
     * performs the regroup.
     */
    private boolean isNeedRefresh;//是否需要刷新
    /**
     * LinkedHashMap keeps groups in insertion order, matching movieIds. Example: records with
     * video ids 7, 3, 7 give movieIds [7, 3], with group 7 holding two records and group 3 holding
     * one.
     */
    private LinkedHashMap<Long,List<DownloadMoviePlay>> downloadPlayMap = new LinkedHashMap<>();
    private List<Long> movieIds = new ArrayList<>();

    /**
     * Backed by one thread, so deletion passes run one after another and never iterate movies in
     * parallel.
     */
    private Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());

    public static DownloadedFragment newInstance() {
        DownloadedFragment fragment = new DownloadedFragment();
        // Sets an empty arguments bundle, because the fragment takes no parameters.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding, EventBus and Aria registration, and list setup happen only on the first call;
        // onDestroy undoes both registrations.
        if(view==null) {
            view = inflater.inflate(R.layout.fragment_downloaded_list, null, false);
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            Aria.download(this).register();
            initUI();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisiable) {
        super.setUserVisibleHint(isUserVisiable);
        this.isUserVisiable=isUserVisiable;
        MyLog.d("==DownloadedFragment===setUserVisibleHint==="+isUserVisiable+";isNeedRefresh:"+isNeedRefresh);
        // Regroups only when the page is visible and a refresh is pending. It reloads movies,
        // rebuilds movieIds and downloadPlayMap from scratch and hands both to the adapter. The
        // flag is cleared first, so repeated visibility calls do not reload again.
        if(isUserVisiable && isNeedRefresh) {
            isNeedRefresh = false;
            movies = DownloadMovieService.getInstance().getAllDownloadedMovies();
            // Both are emptied before refilling; otherwise stale groups and duplicate ids would
            // stay in the list.
            movieIds.clear();
            downloadPlayMap.clear();
            for (DownloadMoviePlay play : movies) {
                // The first record seen for a video id opens a new group and appends the id to
                // movieIds, and later records with that id join that group.
                if(downloadPlayMap.get(play.getVideoId())==null){
                    List<DownloadMoviePlay> inList = new ArrayList<>();
                    inList.add(play);
                    downloadPlayMap.put(play.getVideoId(),inList);
                    movieIds.add(play.getVideoId());
                }else {
                    downloadPlayMap.get(play.getVideoId()).add(play);
                }
            }
            MyLog.d("TEST----hhhhhhhhh-movies size:"+movies.size());
            adapter.setItems(movieIds,downloadPlayMap);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a change in the number of items triggers a regroup here, at once while the page is
        // shown, else when it is shown next.
        List<DownloadMoviePlay> downloaded = DownloadMovieService.getInstance().getAllDownloadedMovies();
        // Reads movies.size(), so it relies on initData having already set movies when the view
        // was first created.
        if(downloaded.size()!=movies.size()) {
            movies=downloaded;
            isNeedRefresh=true;
            setUserVisibleHint(isUserVisiable);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the EventBus and Aria registrations made on the first onCreateView.
        EventBus.getDefault().unregister(this);
        Aria.download(this).unRegister();
    }

    private void initUI() {
        initData();
    }

    /**
     * Loads the downloaded records and switches between the empty-state image and the list. It
     * then groups the records by video id and builds the adapter over the shared movieIds and map.
     * A null result becomes an empty list, so the later size check and loop still work.
     */
    private void initData() {
        movies = DownloadMovieService.getInstance().getAllDownloadedMovies();
        if(movies==null){
            movies = new ArrayList<>();
            noDownloadingIv.setVisibility(View.VISIBLE);
            rvMovie.setVisibility(View.GONE);
        }
        if(movies.size()==0){
            noDownloadingIv.setVisibility(View.VISIBLE);
            rvMovie.setVisibility(View.GONE);
        }else {
            noDownloadingIv.setVisibility(View.GONE);
            rvMovie.setVisibility(View.VISIBLE);
        }
        for (DownloadMoviePlay play : movies) {
            if(downloadPlayMap.get(play.getVideoId())==null){
                List<DownloadMoviePlay> inList = new ArrayList<>();
                inList.add(play);
                downloadPlayMap.put(play.getVideoId(),inList);
                movieIds.add(play.getVideoId());
            }else {
                downloadPlayMap.get(play.getVideoId()).add(play);
            }
        }


        adapter = new YangMovieDownloadedListAdapter(this.getActivity(),movieIds, downloadPlayMap);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvMovie.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) rvMovie.getItemAnimator()).setSupportsChangeAnimations(false);
        rvMovie.setAdapter(adapter);
    }
//下载编辑状态监听器
    public void onEventMainThread(EditModeEvent editModeEvent) {
        // Ignored until initData has built the adapter, and whenever the page is hidden, so only
        // the visible tab reacts.
        if (adapter != null&&isUserVisiable) {
            adapter.isShow(editModeEvent.isShow);
        }
    }

    public void onEventMainThread(SelectAllEvent selectAllEvent) {
        if (adapter != null&&isUserVisiable) {
          // Writes the flag into each record of the flat list, then repaints through the adapter.
          for (DownloadMoviePlay item: movies) {
                item.setSelect(selectAllEvent.isSelectAll);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(DelSelectlEvent delSelectlEvent) {
        MyLog.d("TEST-----DelSelectlEvent:hahha");
        if (adapter != null&&isUserVisiable) {

            startdelete();

        }
    }

    /**
     * Shows a loading dialog, then walks movies on the single-thread scheduler. For each selected
     * record it deletes the database row through DownloadMovieService, cancels the Aria task with
     * file removal, removes the record from movies and emits 1. A final 0 follows the walk. Every
     * emission is handled on the main thread, where the groups are rebuilt from movies.
     */
    private synchronized void startdelete() {
        MyLog.d("TEST-----movies size before:"+movies.size());
        showLoadingDialog();
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                Iterator<DownloadMoviePlay> iterator = movies.iterator();
                while (iterator.hasNext()) {//开始遍历
                    DownloadMoviePlay play = iterator.next();//获得下一个
                    // Unselected records are kept and emit nothing.
                    if (play.getIsSelect()) {
                        MyLog.d("TEST-----delete id:" + play.getTaskId()+";title:" + play.getTitle()+";jishu:" + play.getJishu());
                        DownloadMovieService.getInstance().deleteDownloadMovieStateRecord(String.valueOf(play.getVideoId()), play);//删除数据库
                        Aria.download(this).load(play.getTaskId()).cancel(true);//删除文件
                        // The main thread regroups from movies on each emission, so it never
                        // reads the list while an item is removed.
                        synchronized (movies) {
                            iterator.remove();
                        }
                        subscriber.onNext(1);//通知修改UI
                    }
                }

                //通知主线程刷新UI
                subscriber.onNext(0);

            }
        }).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(Integer back) {
                       MyLog.d("TEST-----movies size afterr:"+movies.size());
                        // 0 marks the end of the pass and adds the dialog dismissal to the
                        // rebuild; 1 only rebuilds, so the list shrinks after each removal.
                        // Example: two selected records give emissions 1, 1, 0, which means three
                        // rebuilds.
                        if (back == 0) {
                            movieIds.clear();
                            downloadPlayMap.clear();
                            synchronized (movies) {
                                for(DownloadMoviePlay play:movies){
                                    if(downloadPlayMap.get(play.getVideoId())==null){
                                        List<DownloadMoviePlay> inList = new ArrayList<>();
                                        inList.add(play);
                                        downloadPlayMap.put(play.getVideoId(),inList);
                                        movieIds.add(play.getVideoId());
                                    }else {
                                        downloadPlayMap.get(play.getVideoId()).add(play);
                                    }
                                }
                            }
                            MyLog.d("TEST----hhhhhhhhh-movies size:"+movies.size());
                            adapter.setItems(movieIds,downloadPlayMap);
                            adapter.notifyDataSetChanged();
                            dismissLoadingDialog();
                        } else {
                            //删除列表更改的UI
                            movieIds.clear();
                            downloadPlayMap.clear();
                            synchronized (movies) {
                                for (DownloadMoviePlay play : movies) {
                                    if(downloadPlayMap.get(play.getVideoId())==null){
                                        List<DownloadMoviePlay> inList = new ArrayList<>();
                                        inList.add(play);
                                        downloadPlayMap.put(play.getVideoId(),inList);
                                        movieIds.add(play.getVideoId());
                                    }else {
                                        downloadPlayMap.get(play.getVideoId()).add(play);
                                    }
                                }
                            }
                            MyLog.d("TEST----hhhhhhhhh-movies size:"+movies.size());
                            adapter.setItems(movieIds,downloadPlayMap);
                            adapter.notifyDataSetChanged();

                        }
                        // Runs after either branch. It only switches to the empty-state image and
                        // never back, because deletion cannot add records.
                        refreshUI();
                    }
                });
    }
    private void refreshUI() {
        if(movies.size()<=0){
            noDownloadingIv.setVisibility(View.VISIBLE);
            rvMovie.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(RefreshDownloadedEvent refreshDownloadedEvent){
        // Marks a regroup as pending. The grouped map is rebuilt when setUserVisibleHint(true)
        // next arrives, or here while the page is shown, since no such change follows then.
        isNeedRefresh=true;
        MyLog.d("TEST------hahamovies size 1111");
        // Reloads and updates the empty-state toggle even while hidden, so the right view is
        // showing when the page appears.
        movies = DownloadMovieService.getInstance().getAllDownloadedMovies();
        if(movies.size()>0) {
            rvMovie.setVisibility(View.VISIBLE);
            noDownloadingIv.setVisibility(View.GONE);
        }else {
            rvMovie.setVisibility(View.GONE);
            noDownloadingIv.setVisibility(View.VISIBLE);
        }
        // Needs the adapter built by initData; setUserVisibleHint(true) reloads movies again
        // before it regroups.
        if (adapter != null && isUserVisiable) {
            MyLog.d("TEST------hahamovies size:"+movies.size());
            setUserVisibleHint(true);
            adapter.notifyDataSetChanged();
        }
    }
    private void initThemeUi(){
        // Theme 1 paints the top bar white; any other value leaves the layout's own background.
        if(App.theme==1){
            rlDownloadedListTop.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }
}
