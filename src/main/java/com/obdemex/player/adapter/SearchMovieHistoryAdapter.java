/*
 * Shows one keyword name per row. The wildcard list type lets SearchMovieHotAdapter pass a list of
 * HotResult, since HotResult extends HistoryResult.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.bean.SearchHistoryHotBean;

import java.util.List;

/**
 * The keywords of a search page's history (or hot) section, one per row.
 */
public class SearchMovieHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<? extends SearchHistoryHotBean.HistoryResult> keywords;

    public SearchMovieHistoryAdapter(Context context, List<? extends SearchHistoryHotBean.HistoryResult> keywords) {
        this.keywords = keywords;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(keywords.get(position).name);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached for it.
        return keywords == null ? 0 : keywords.size();
    }
}
