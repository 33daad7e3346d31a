/*
 * Shows a window of at most six movies from all. fill() copies consecutive entries, wrapping past
 * the end, into shown, which is the list the parent adapter draws.
 */
package com.obdemex.player.adapter;

import android.content.Context;

import com.obdemex.player.bean.HomeMovie;

import java.util.ArrayList;
import java.util.List;

/**
 * An album's movies on the home page, six at a time; changeData shows the next six.
 */
public class MainIndexRecommendMovieAdapter extends VideoDetailRecommendMoreMovieAdapter {

    private static final int PAGE_SIZE = 6;

    private final List<HomeMovie> all;
    private final List<HomeMovie> shown;
    private int start;

    public MainIndexRecommendMovieAdapter(Context context, ArrayList<HomeMovie> movies) {
        this(context, movies, new ArrayList<HomeMovie>());
    }

    /**
     * shown is passed to super before fill() populates it.
     */
    private MainIndexRecommendMovieAdapter(Context context, List<HomeMovie> all, List<HomeMovie> shown) {
        super(context, shown);
        this.all = all;
        this.shown = shown;
        fill();
    }

    public void changeData() {
        if (all.size() > PAGE_SIZE) {
            // With 10 movies, start goes 0→6 (rows 6–9, then 0 and 1), then (6+6)%10=2 (rows 2–7).
            // With six or fewer movies nothing changes.
            start = (start + PAGE_SIZE) % all.size();
            fill();
            notifyDataSetChanged();
        }
    }

    private void fill() {
        shown.clear();
        // An empty list gives a bound of 0, so the modulo never runs on zero.
        for (int i = 0; i < Math.min(PAGE_SIZE, all.size()); i++) {
            shown.add(all.get((start + i) % all.size()));
        }
    }
}
