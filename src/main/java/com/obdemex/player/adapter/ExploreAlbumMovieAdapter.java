/*
 * Shows a grid of album videos. Each cell has a rounded cover image, a scrolling title and an
 * optional update label. Tapping the cover or the title opens the video detail screen for that
 * item's videoId. The list passed to the constructor is read directly on every bind, and rows
 * whose entry is null are left as inflated.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.bean.AlbumMovieListBean;
import com.obdemex.player.bean.HomeMovie;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.util.DisplayUtil;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.widget.MarqueeTextView;
import com.obdemex.player.widget.RoundImageView;

import java.util.List;

public class ExploreAlbumMovieAdapter extends RecyclerView.Adapter<ExploreAlbumMovieAdapter.ViewHolder> {

    private List<AlbumMovieListBean.VideoListBean> movies;
    private Context context;

    public ExploreAlbumMovieAdapter(Context context, List<AlbumMovieListBean.VideoListBean> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public ExploreAlbumMovieAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_movie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // If the list is null or its entry is null, the row is skipped, so a recycled holder keeps
        // whatever it showed before.
        if (movies != null && movies.get(position) != null) {
            // Gives the cover 5dp rounded corners, converted to pixels for this device's density.
            holder.ivImage.setRadius(DisplayUtil.dip2px(context, 5));
            // A marquee TextView only scrolls while it is selected, so the title is selected to
            // keep a long name moving.
            holder.tvName.setSelected(true);
            Log.e("fhdsif", holder.tvName.isSelected() + "asd0");
            // The placeholder drawable shows until Glide finishes loading the cover or if the load
            // fails.
            GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
            // An empty or null update text hides the label entirely (GONE), so it takes no space
            // in the cell.
            if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
                holder.tvProgress.setVisibility(View.VISIBLE);
                holder.tvProgress.setText(movies.get(position).getUpdateText());
            } else {
                holder.tvProgress.setVisibility(View.GONE);
            }
            holder.tvName.setText(movies.get(position).getTitle());

            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The videoId is turned into a String here. The activity is started from the
                    // application context, not from this adapter's context.
                    IntentManager.start2VideoDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
                }
            });
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentManager.start2VideoDetailActivity(App.getContext(), String.valueOf(movies.get(position).getVideoId()));
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return movies == null ? 0 : movies.size();
    }

    public void setItemClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    private OnContentClickListener contentClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        RoundImageView ivImage;
        MarqueeTextView tvName;
        TextView tvProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            // The update label comes from the tv_ji view in item_home_movie.
            tvProgress = itemView.findViewById(R.id.tv_ji);
        }
    }

    public interface OnContentClickListener {
        void onContentClick(HomeMovie homeMovie);
    }

}
