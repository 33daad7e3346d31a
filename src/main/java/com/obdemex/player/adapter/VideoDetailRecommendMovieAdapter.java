/*
 * Shows at most six recommended movies as tiles with a rounded poster, a scrolling title and an
 * optional update label. Tapping the poster or the title first calls the optional listener with
 * the movie and then opens its detail page by video id. Only the first six list entries are ever
 * bound.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.bean.HomeMovie;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.util.DisplayUtil;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.widget.MarqueeTextView;
import com.obdemex.player.widget.RoundImageView;

import java.util.List;

/**
 * 视频详情推荐影片，最多显示6个
 */

public class VideoDetailRecommendMovieAdapter extends RecyclerView.Adapter<VideoDetailRecommendMovieAdapter.ViewHolder> {

    private Context context;
    private List<HomeMovie> movies;
    /**
     * Optional; when it is null, taps still open the detail page.
     */
    private OnContentClickListener contentClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        RoundImageView ivImage;
        MarqueeTextView tvName;
        TextView tvJi;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvJi = itemView.findViewById(R.id.tv_ji);
        }
    }

    public VideoDetailRecommendMovieAdapter(Context context, List<HomeMovie> movies) {
        this.context = context;
        this.movies = movies;
    }

    /*重写适配器方法*/


    @NonNull
    @Override
    public VideoDetailRecommendMovieAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_movie_rec, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        if (movies == null || movies.get(position) == null) {
            return;
        }

        // Corner radius of 5 dp, converted to pixels for the current screen density.
        holder.ivImage.setRadius(DisplayUtil.dip2px(context, 5));
        GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
        // Puts the title in the selected state, which a TextView needs before its marquee will
        // scroll.
        holder.tvName.setSelected(true);
        holder.tvName.setText(movies.get(position).getTitle());
        // A null or empty update text hides tvJi; any other text is shown in it.
        if (movies.get(position).getUpdateText() == null || movies.get(position).getUpdateText().equals("")) {
            holder.tvJi.setVisibility(View.GONE);
        } else {
            holder.tvJi.setVisibility(View.VISIBLE);
            holder.tvJi.setText(movies.get(position).getUpdateText());
        }

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives the tapped movie. The detail page then opens for this row's
                // video id.
                if (contentClickListener != null)
                    contentClickListener.onContentClick(movies.get(position));
                IntentManager.start2VideoDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
            }
        });

        // Same behaviour as the poster tap: callback first, then the detail page for this row.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contentClickListener != null)
                    contentClickListener.onContentClick(movies.get(position));
                IntentManager.start2VideoDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // With 9 movies only 6 rows exist, 3 movies give 3 rows, and a null list gives 0.
        return movies == null ? 0 : movies.size() > 6 ? 6 : movies.size();
    }

    // 自定义一个回调接口来实现Click事件
    public interface OnContentClickListener {
        void onContentClick(HomeMovie movie);
    }

    public void setItemClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

}
