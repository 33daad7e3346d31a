/*
 * Binds the hot-search part of a search bean to a row holding a nested vertical list. It reads
 * only the bean's hots field. Each bind stores the holder's adapter position and, when hots exist,
 * installs a fresh vertical LinearLayoutManager and adapter on the nested list.
 */
package com.obdemex.player.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.adapter.SearchMovieHotAdapter;
import com.obdemex.player.bean.SearchHistoryHotBean;
import com.obdemex.player.widget.multitype.ItemViewBinder;

import java.util.List;

public class SearchMovieHotViewBinder extends ItemViewBinder<SearchHistoryHotBean, SearchMovieHotViewBinder.SearchMovieHotViewHolder> {

    /**
     * Starts at -1. One binder serves every row, so the value is the position of the last holder
     * bound.
     */
    private int position = -1;

    @Override
    protected SearchMovieHotViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_recycle, parent, false);
        return new SearchMovieHotViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(SearchMovieHotViewHolder holder, SearchHistoryHotBean item) {
        position = getPosition(holder);
        List<SearchHistoryHotBean.HotResult> list = item.hots;
        // A null or empty hots list skips setup, so a recycled holder keeps its previous nested
        // content.
        if (list != null && !list.isEmpty()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            SearchMovieHotAdapter adapter = new SearchMovieHotAdapter(holder.getContext(), item.hots);
            holder.recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Looks up the nested list and a title layout once, when the holder is created.
     */
    public static class SearchMovieHotViewHolder extends BaseViewHolder {
        RecyclerView recyclerView;
        RelativeLayout relativeLayout;

        public SearchMovieHotViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            recyclerView = itemView.findViewById(R.id.recycleView);
            relativeLayout = itemView.findViewById(R.id.layout_history_title);
        }
    }

}
