/*
 * Shows the unfinished downloads from DownloadMovieService and keeps them in step with Aria.
 * Running callbacks update a row's progress, speed and size, write the row back to the store and
 * redraw it. Completion takes the row out of this list, marks it done and posts events so the
 * downloaded page and the counts refresh. EventBus events update the header count. While this page
 * is visible, they also drive edit mode, select-all and delete, all working on the movies list
 * that was given to the adapter.
 */
package com.obdemex.player.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.M3U8Entity;
import com.arialyy.aria.core.task.DownloadTask;
import com.obdemex.player.R;
import com.obdemex.player.adapter.MovieDownloadingListAdapter;
import com.obdemex.player.event.DelSelectlEvent;
import com.obdemex.player.event.EditModeEvent;
import com.obdemex.player.event.RefreshDownloadCountEvent;
import com.obdemex.player.event.RefreshDownloadedEvent;
import com.obdemex.player.event.SelectAllEvent;
import com.obdemex.player.model.DownloadMoviePlay;
import com.obdemex.player.model.DownloadMovieService;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

/**
 * 正在下载页面. While it is registered with Aria, DownloadService leaves the progress and the
 * completion of the tasks to it (DownloadingFragment$$DownloadListenerProxy calls it).
 */
public class DownloadingFragment extends BaseFragment {

    /**
     * Cached, so later onCreateView calls return the same view, and binding, registration and
     * loading run once per fragment instance.
     */
    private View view;
    @BindView(R.id.ll_downloading_list_top)
    LinearLayout llDownloadingListTop;
    //无下载提示图片
    @BindView(R.id.no_downloading_iv)
    ImageView noDownloadingIv;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.recycleView)
    RecyclerView rvMovie;
    private List<DownloadMoviePlay> movies;
    private MovieDownloadingListAdapter adapter;
    /**
     * Starts false, so edit, select-all and delete events are ignored until a visible hint
     * arrives.
     */
    private boolean isUserVisiable;

    public static DownloadingFragment newInstance() {
        return new DownloadingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflated with a null parent, so the container's layout params are not applied to the
            // root.
            view = inflater.inflate(R.layout.fragment_downloading_list, null, false);
            ButterKnife.bind(this, view);
            EventBus.getDefault().register(this);
            // Registering routes Aria's callbacks through
            // DownloadingFragment$$DownloadListenerProxy to this fragment. onDestroy unregisters
            // from both Aria and EventBus.
            Aria.download(this).register();
            movies = DownloadMovieService.getInstance().getDownloadingMovies();
            adapter = new MovieDownloadingListAdapter(getActivity(), movies);
            // Vertical list. Change animations are turned off next, so the frequent progress
            // updates redraw rows in place without a crossfade.
            rvMovie.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            ((SimpleItemAnimator) rvMovie.getItemAnimator()).setSupportsChangeAnimations(false);
            rvMovie.setAdapter(adapter);
            refreshUI();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisiable) {
        super.setUserVisibleHint(isUserVisiable);
        this.isUserVisiable = isUserVisiable;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Aria.download(this).unRegister();
    }

    private void refreshUI() {
        // Count, empty image and list visibility all follow movies; for example, 0 rows shows the
        // image and hides the list.
        tvCount.setText("(" + movies.size() + ")");
        noDownloadingIv.setVisibility(movies.isEmpty() ? View.VISIBLE : View.GONE);
        rvMovie.setVisibility(movies.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private int indexOf(DownloadTask task) {
        for (int i = 0; i < movies.size(); i++) {
            // Rows are matched to tasks by the Aria entity id. The method returns -1 when no row
            // has that id, and every caller then ignores the task.
            if (movies.get(i).getTaskId() == task.getEntity().getId()) {
                return i;
            }
        }
        return -1;
    }

    void onTaskRunning(DownloadTask task) {
        int i = indexOf(task);
        if (i < 0) {
            return;
        }
        DownloadMoviePlay play = movies.get(i);
        play.setIsDownloading(1);
        // Progress never goes backwards: if the stored value is 40 and Aria reports 35, 40 is
        // kept.
        play.setDownloadProgress(Math.max(play.getDownloadProgress(), task.getPercent()));
        play.setSpeed(task.getConvertSpeed());
        play.setTotalFileSize(task.getConvertFileSize());
        // Each running callback writes the row back to the store before redrawing it.
        DownloadMovieService.getInstance().updateDownloadMovieState(play);
        adapter.notifyItemChanged(i);
    }

    /** A stopped or failed task: the row shows 已暂停 again. */
    void onTaskStop(DownloadTask task) {
        // A null task is tolerated here, unlike in onTaskRunning and onTaskComplete.
        int i = task == null ? -1 : indexOf(task);
        if (i >= 0) {
            adapter.notifyItemChanged(i);
        }
    }

    void onTaskComplete(DownloadTask task) {
        int i = indexOf(task);
        if (i < 0) {
            return;
        }
        // The row leaves this list on completion, and the rows after i shift up, so the whole
        // adapter is refreshed below instead of a single item.
        DownloadMoviePlay play = movies.remove(i);
        play.setDownloadState(DownloadMovieService.STATE_DONE);
        play.setIsDownloading(0);
        play.setDownloadProgress(task.getPercent());
        // When the M3U8 task has a key path, the row is flagged as keyed and the path is stored
        // with it.
        M3U8Entity m3u8 = task.getEntity().getM3U8Entity();
        if (m3u8 != null && !TextUtils.isEmpty(m3u8.getKeyPath())) {
            play.setIsKeyMovie(1);
            play.setM3u8KeyName(m3u8.getKeyPath());
        }
        DownloadMovieService.getInstance().updateDownloadMovieState(play);
        adapter.notifyDataSetChanged();
        // RefreshDownloadedEvent goes to the downloaded list. RefreshDownloadCountEvent also
        // reaches this fragment's own handler, which redraws the count.
        EventBus.getDefault().post(new RefreshDownloadedEvent());
        EventBus.getDefault().post(new RefreshDownloadCountEvent());
    }

    public void onEventMainThread(RefreshDownloadCountEvent event) {
        refreshUI();
    }

    // Edit, select-all and delete act only while this page is the visible one.
    public void onEventMainThread(EditModeEvent editModeEvent) {
        if (isUserVisiable) {
            adapter.isShow(editModeEvent.isShow);
        }
    }

    public void onEventMainThread(SelectAllEvent selectAllEvent) {
        if (isUserVisiable) {
            for (DownloadMoviePlay play : movies) {
                play.setSelect(selectAllEvent.isSelectAll);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /** Deletes the selected tasks: their record, and their task with its file. */
    public void onEventMainThread(DelSelectlEvent delSelectlEvent) {
        if (!isUserVisiable) {
            return;
        }
        // An explicit iterator lets rows be removed while the list is walked.
        for (Iterator<DownloadMoviePlay> iterator = movies.iterator(); iterator.hasNext(); ) {
            DownloadMoviePlay play = iterator.next();
            if (play.isSelect()) {
                // The store record is deleted first, then the Aria task by its id. The row leaves
                // the list only after both calls return.
                DownloadMovieService.getInstance().deleteDownloadMovieStateRecord(String.valueOf(play.getVideoId()), play);
                Aria.download(this).load(play.getTaskId()).cancel(true);
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new RefreshDownloadCountEvent());
    }
}
