/*
 * Lists one movie's downloaded episodes. The isShow flag, set through isShow(), decides whether
 * check boxes appear and whether a tap selects a row or opens it. Selection lives on each
 * DownloadMoviePlay, so the caller can read it from the list it passed in.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.model.DownloadMoviePlay;
import com.obdemex.player.util.IntentManager;

import java.util.List;

/**
 * The downloaded episodes of one movie. A tap plays the episode, or in edit mode selects it.
 */
public class MovieDownloadedListAdapter extends RecyclerView.Adapter<MovieDownloadedListAdapter.ViewHolder> {
    private Context context;
    private List<DownloadMoviePlay> plays;
    private boolean isShow;

    public MovieDownloadedListAdapter(Context context, List<DownloadMoviePlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    public void isShow(boolean show) {
        isShow = show;
        // Rebinds every row so each check box shows or hides together.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_downloaded, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DownloadMoviePlay play = plays.get(position);
        // jishu is zero based and the label one based: jishu 0 shows "第1集".
        holder.tvName.setText("第" + (play.getJishu() + 1) + "集");
        holder.cbSelect.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The check state is set from the model on every bind, so a recycled view never keeps
        // another episode's tick.
        holder.cbSelect.setChecked(play.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    // Flips the model first, then mirrors it on this row's box; no adapter notify
                    // is needed for a single row.
                    play.setSelect(!play.isSelect());
                    holder.cbSelect.setChecked(play.isSelect());
                } else {
                    // Outside edit mode a tap opens the downloaded episode's detail screen.
                    IntentManager.start2VideoDownloadDetailActivity(context, play);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return plays.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbSelect;
        TextView tvName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            cbSelect = itemView.findViewById(R.id.cb_select);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
