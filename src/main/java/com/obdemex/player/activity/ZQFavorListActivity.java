/*
 * Shows the user's favorites using the history list's adapter. Each FavorMovie from MovieService
 * is copied field by field into a HistoryMovie row. No date headers, select listener or edit mode
 * are set up here.
 */
package com.obdemex.player.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.adapter.ViewHistoryListAdapter;
import com.obdemex.player.model.FavorMovie;
import com.obdemex.player.model.HistoryMovie;
import com.obdemex.player.model.MovieService;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos the user likes, newest first, in the history list's video rows; a tap opens one.
 */
public class ZQFavorListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zq_favor_list);
        initBaseUI();
        ((TextView) findViewById(R.id.tv_title)).setText("我的喜欢");
        List<HistoryMovie> rows = new ArrayList<>();
        for (FavorMovie favor : MovieService.getInstance().getAllFavorMovies()) {
            HistoryMovie row = new HistoryMovie();
            // 2 is the same value as ViewHistoryListActivity's TYPE_MOVIE, so each favorite is
            // drawn as a video row.
            row.setType(2);
            row.setVideoId(favor.getVideoId());
            row.setTitle(favor.getTitle());
            row.setImgUrl(favor.getImgUrl());
            row.setLastViewJi(favor.getLastViewJi());
            row.setLastViewTime(favor.getLastViewTime());
            row.setTotalTime(favor.getTotalTime());
            rows.add(row);
        }
        RecyclerView recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The rows are built once in onCreate and passed straight to a new adapter.
        recyclerView.setAdapter(new ViewHistoryListAdapter(this, rows));
    }
}
