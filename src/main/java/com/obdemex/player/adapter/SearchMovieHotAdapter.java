package com.obdemex.player.adapter;

import android.content.Context;

import com.obdemex.player.bean.SearchHistoryHotBean;

import java.util.List;

/**
 * The keywords of a search page's hot section, one per row.
 */
public class SearchMovieHotAdapter extends SearchMovieHistoryAdapter {

    public SearchMovieHotAdapter(Context context, List<SearchHistoryHotBean.HotResult> keywords) {
        super(context, keywords);
    }
}
