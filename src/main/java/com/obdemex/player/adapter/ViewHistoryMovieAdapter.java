/*
 * Shows the most recently watched movies as up to six cards, each with a rounded cover, a title
 * and a watched-percent label. The percent is worked out at bind time from the last viewed time
 * and the total time, and values above 100 show as 0. Tapping the cover or the title opens the
 * detail screen for the movie's video id.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.bean.HomeMovie;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.model.HistoryMovie;
import com.obdemex.player.util.DisplayUtil;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.widget.RoundImageView;

import java.util.List;

public class ViewHistoryMovieAdapter extends RecyclerView.Adapter<ViewHistoryMovieAdapter.ViewHolder> {
    private Context context;
    private List<HistoryMovie> movies;

    private OnContentClickListener contentClickListener;

    public ViewHistoryMovieAdapter(Context context, List<HistoryMovie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_view_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null list or a null entry skips binding, leaving any earlier content in a recycled
        // holder.
        if(movies == null || movies.get(position) == null) {
            return;
        }
        holder.ivImage.setRadius(DisplayUtil.dip2px(context,5));
        GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
        holder.tvName.setText(movies.get(position).getTitle());
        // When the total time is zero, total + 1 is used as the divisor. For example, 30 watched
        // of 120 gives 3000 / 120 = 25. The result is cast to int.
        int percent = (int)(movies.get(position).getTotalTime() == 0 ?
                movies.get(position).getLastViewTime() * 100 / (movies.get(position).getTotalTime() + 1) :
                movies.get(position).getLastViewTime() * 100 / movies.get(position).getTotalTime());
        // A value over 100, such as 90 watched of 60 giving 150, is shown as 0%.
        if(percent > 100){
            percent = 0;
        }
        holder.tvPercent.setText(percent + "%");
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen straight from the application context, with no network
                // check and without closing the current screen.
                IntentManager.start2VideoDetailActivity(App.getContext(),String.valueOf(movies.get(position).getVideoId()));
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2VideoDetailActivity(App.getContext(),String.valueOf(movies.get(position).getVideoId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is capped at six: 9 entries give 6, 3 entries give 3, and a null list gives 0.
        int count = movies == null ? 0 : 6;
        if(movies != null && movies.size() <= 6){
            count = movies.size();
        }
        return count;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        RoundImageView ivImage;
        TextView tvName;
        TextView tvPercent;
        public ViewHolder(View v) {
            super(v);
            layoutRoot = v.findViewById(R.id.layout_root);
            ivImage = v.findViewById(R.id.iv_img);
            tvName = v.findViewById(R.id.tv_name);
            tvPercent = v.findViewById(R.id.tv_percent);
        }
    }

    public void setItemClickListener(OnContentClickListener listener){
        this.contentClickListener = listener;
    }

    public interface OnContentClickListener{
        public void onContentClick(HomeMovie movie);
    }
}
