/*
 * Displays downloaded movies grouped by movie id, with one row per id and a nested vertical list
 * of that movie's plays inside each row. Row order comes from movieIds, and each id is looked up
 * in moviesMap to find its plays. The caller supplies both and replaces them together through
 * setItems. An edit flag set through isShow is kept here and handed to each row's nested
 * MovieDownloadedListAdapter whenever the row is bound, so changing the flag rebinds the rows.
 * Tapping a row's header layout collapses or expands its nested list.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obdemex.player.R;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.model.DownloadMoviePlay;
import com.obdemex.player.widget.RoundImageView;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class YangMovieDownloadedListAdapter extends RecyclerView.Adapter<YangMovieDownloadedListAdapter.ViewHolder> {
    private Context context;
    /**
     * Maps each movie id to its plays. These are the caller's own lists, and binding sorts them in
     * place.
     */
    private LinkedHashMap<Long, List<DownloadMoviePlay>> moviesMap;
    /**
     * Gives the row order. getItemCount counts this list, not the map, so an id missing from the
     * map still takes a row.
     */
    private List<Long> movieIds;

    public YangMovieDownloadedListAdapter(Context context, List<Long> movieIds, LinkedHashMap<Long, List<DownloadMoviePlay>> movies) {
        this.context = context;
        this.moviesMap = movies;
        this.movieIds = movieIds;
    }

    private boolean isShow;
    /**
     * Stores the flag and rebinds the visible rows, which is how each nested adapter receives the
     * new value.
     */
    public void isShow(boolean isEdit) {

        this.isShow = isEdit;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_moviedownloaded, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Long movieId = movieIds.get(position);
        List<DownloadMoviePlay> plays = moviesMap.get(movieId);
        // An id with no entry in the map returns early, so a recycled row keeps the content it
        // showed before.
        if (plays == null) {
            return;
        }
        holder.rvNewMovie.removeAllViews();
        // Sorts by DownloadMoviePlay's natural ordering, so the title and image taken from element
        // 0 below come from the first play after sorting.
        Collections.sort(plays);

        // A new nested adapter and layout manager are built on every bind, so the nested list
        // always matches the current plays and edit flag.
        MovieDownloadedListAdapter moviePlayListAdapter = new MovieDownloadedListAdapter(context, plays);
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        holder.rvNewMovie.setLayoutManager(manager);

        ((SimpleItemAnimator) holder.rvNewMovie.getItemAnimator()).setSupportsChangeAnimations(false);
        holder.rvNewMovie.setAdapter(moviePlayListAdapter);
        moviePlayListAdapter.isShow(isShow);
        holder.tvName.setText(plays.get(0).getTitle());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is false when the list or any ancestor is hidden. GONE also frees the
                // list's space, so the row shrinks to its header.
                if(holder.rvNewMovie.isShown())
                {
                    holder.rvNewMovie.setVisibility(View.GONE);

                }
                else
                {
                    holder.rvNewMovie.setVisibility(View.VISIBLE);

                }
            }
        });

        // Shows the number of plays for this movie; a movie with 3 plays shows 3 inside the
        // surrounding text.
        holder.tvProgress.setText("共" + plays.size() + "集");
        GlideApp.with(context).load(plays.get(0).getImgUrl()).placeholder(R.drawable.bg_movie_default_hor).into(holder.ivImg);
    }


    /**
     * Swaps both sources without notifying the RecyclerView, so the caller must trigger a refresh
     * such as notifyDataSetChanged before the new rows appear.
     */
    public void setItems(List<Long> movieIds, LinkedHashMap<Long, List<DownloadMoviePlay>> newMoviesMap) {

        moviesMap = newMoviesMap;
        this.movieIds = movieIds;
    }
    @Override
    public int getItemCount() {

        // A null id list yields zero rows instead of throwing.
        return movieIds == null ? 0 : movieIds.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivImg;
        TextView tvName;
        CheckBox cbSelect;
        TextView tvProgress;
        TextView tvTotal;
        RecyclerView rvNewMovie;
        LinearLayout linearLayout;
        View itemview;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemview = itemView;

            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            cbSelect = itemView.findViewById(R.id.cb_select);
            tvProgress = itemView.findViewById(R.id.tv_progress);
            tvTotal = itemView.findViewById(R.id.tv_total);
            rvNewMovie = itemView.findViewById(R.id.rv_newmoviewdoloaded);
            linearLayout = itemView.findViewById(R.id.ll_new_moviewdownloaded);
        }



    }
}
