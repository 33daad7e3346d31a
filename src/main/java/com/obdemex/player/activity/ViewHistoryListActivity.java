/*
 * Builds the watch-history screen from one list that is shared with the adapter. load() walks
 * MovieService's history in time order and puts a date header row before each movie whose day key
 * differs from the previous one. The title-bar button toggles edit mode through setEdit, which
 * shows the edit bar and tells the adapter to show check boxes. selectAll and deleteSelected both
 * read the select flags on that same list, and deleteSelected reloads from the service before
 * leaving edit mode.
 */
package com.obdemex.player.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.adapter.ViewHistoryListAdapter;
import com.obdemex.player.model.HistoryMovie;
import com.obdemex.player.model.MovieService;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch history, newest first, under a header row per day. "编辑" shows the check boxes, with
 * "select all" and "delete".
 */
public class ViewHistoryListActivity extends BaseActivity {

    /**
     * Row types stored on each HistoryMovie so the adapter can tell headers from videos;
     * ZQFavorListActivity writes the literal 2 for its video rows.
     */
    private static final int TYPE_DATE = 1;
    private static final int TYPE_MOVIE = 2;

    /**
     * Final and never reassigned: load() clears and refills this instance in place, then notifies
     * the adapter that was handed it at construction.
     */
    private final List<HistoryMovie> movies = new ArrayList<>();
    private ViewHistoryListAdapter adapter;
    private TextView tvRight;
    private TextView tvDelete;
    private View layoutEdit;
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_history_list);
        initBaseUI();
        ((TextView) findViewById(R.id.tv_title)).setText("观看历史");
        tvRight = findViewById(R.id.tv_right);
        tvDelete = findViewById(R.id.tv_delete);
        layoutEdit = findViewById(R.id.layout_edit);
        tvRight.setText("编辑");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEdit(!isEdit);
            }
        });
        findViewById(R.id.tv_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        // The adapter must exist before load() runs, since load() ends with
        // adapter.notifyDataSetChanged() and would throw on a null adapter.
        adapter = new ViewHistoryListAdapter(this, movies);
        adapter.setOnSelectListener(new ViewHistoryListAdapter.SelectListener() {
            @Override
            public void onSelect(int size) {
                // The adapter reports the current selection count here, so the delete button reads
                // e.g. "删除(2)" after two ticks.
                tvDelete.setText("删除(" + size + ")");
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        load();
    }

    private void load() {
        movies.clear();
        String day = null;
        for (HistoryMovie movie : MovieService.getInstance().getAllMoviesByTime()) {
            // The first ten characters of viewTime are the day key; a viewTime shorter than ten
            // characters throws StringIndexOutOfBoundsException.
            String movieDay = movie.getViewTime().substring(0, 10);
            // day starts as null, so the first movie always gets a header. Only adjacent rows are
            // grouped, so entries with the same key that are not next to each other would produce
            // a second header.
            if (!movieDay.equals(day)) {
                day = movieDay;
                // A header is a fresh HistoryMovie carrying only the TYPE_DATE type and the day
                // key as its title.
                HistoryMovie header = new HistoryMovie();
                header.setType(TYPE_DATE);
                header.setTitle(day);
                movies.add(header);
            }
            movie.setType(TYPE_MOVIE);
            movies.add(movie);
        }
        adapter.notifyDataSetChanged();
    }

    private void setEdit(boolean edit) {
        isEdit = edit;
        tvRight.setText(edit ? "完成" : "编辑");
        layoutEdit.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Any toggle resets the label to plain "删除" without a count; the rows' select flags are
        // left as they are.
        tvDelete.setText("删除");
        adapter.isShow(edit);
    }

    /**
     * Selects every video, or clears them all when all are selected already.
     */
    private void selectAll() {
        // all stays true only if every video row is selected, because header rows pass the check
        // through the type test; with no video rows it stays true and count ends at 0.
        boolean all = true;
        for (HistoryMovie movie : movies) {
            all &= movie.getType() != TYPE_MOVIE || movie.isSelect();
        }
        int count = 0;
        for (HistoryMovie movie : movies) {
            if (movie.getType() == TYPE_MOVIE) {
                // With 3 videos and 2 selected, all is false, so all three become selected and the
                // label reads "删除(3)". With all 3 selected, every flag is cleared and the label
                // reads "删除(0)".
                movie.setSelect(!all);
                count += all ? 0 : 1;
            }
        }
        tvDelete.setText("删除(" + count + ")");
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes each selected video through MovieService one at a time. load() then rebuilds the
     * list from the service, so a day's header disappears once all its videos are gone.
     */
    private void deleteSelected() {
        for (HistoryMovie movie : movies) {
            if (movie.getType() == TYPE_MOVIE && movie.isSelect()) {
                MovieService.getInstance().deleteMovies(movie);
            }
        }
        load();
        setEdit(false);
    }
}
