/*
 * Shows recommended movies as poster and title tiles. Tapping either one opens the detail page for
 * that movie's video id. A listener can be set, but the taps shown here go straight to
 * IntentManager without calling it.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.bean.HomeMovie;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.util.IntentManager;

import java.util.List;

/**
 * 视频详情更多推荐影片
 */

public class VideoDetailRecommendMoreMovieAdapter extends RecyclerView.Adapter<VideoDetailRecommendMoreMovieAdapter.ViewHolder> {

    private Context context;
    private List<HomeMovie> movies;
    /**
     * Stored by setItemClickListener; bind never calls it.
     */
    private OnContentClickListener contentClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView ivImage;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public VideoDetailRecommendMoreMovieAdapter(Context context, List<HomeMovie> movies) {
        this.context = context;
        this.movies = movies;
    }

    /*重写适配器方法*/


    @NonNull
    @Override
    public VideoDetailRecommendMoreMovieAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_movie, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A null list or null entry leaves the recycled tile as it was.
        if (movies == null || movies.get(position) == null) {
            return;
        }

        // Shows the placeholder drawable until Glide has loaded the poster URL.
        GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
        holder.tvName.setText(movies.get(position).getTitle());

        // Poster and title each open the detail page; the video id is converted to a string and
        // the application context is used rather than the adapter's.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is fixed at bind time, and the entry is read from movies again when
                // tapped.
                IntentManager.start2VideoDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
            }
        });

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.start2VideoDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Every movie gets a tile; there is no limit on the count.
        return movies == null ? 0 : movies.size();
    }

    // 自定义一个回调接口来实现Click事件
    public interface OnContentClickListener {
        void onContentClick(HomeMovie movie);
    }

    public void setItemClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

}
