/*
 * Shows at most six movies. Each has a cover, a title and an optional update label. Covers load
 * through Glide with a placeholder, and the label is hidden when a movie has no update text. The
 * cover and the title have click listeners attached, but those listeners contain no actions.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.bean.HomeMovie;
import com.obdemex.player.manager.GlideApp;

import java.util.List;

public class HomeMovieAdapter extends RecyclerView.Adapter<HomeMovieAdapter.ViewHolder> {

    private List<HomeMovie> movies;
    private Context context;

    public HomeMovieAdapter(Context context, List<HomeMovie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public HomeMovieAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_movie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows with a null list or a null entry are not bound, so a recycled holder keeps its
        // earlier content.
        if (movies != null && movies.get(position) != null) {
            // The placeholder shows while the cover loads and if it fails.
            GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
            // A null or empty update text hides the label with GONE.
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
                }
            });

            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        if (movies == null) {
            return 0;
        } else {
            // The row count is capped at six. With 10 movies, 6 rows show; with 4 movies, 4 rows
            // show.
            return movies.size() > 6 ? 6 : movies.size();
        }
    }

    public void setItemClickListener(OnContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    private OnContentClickListener contentClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        ImageView ivImage;
        TextView tvName, tvProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            // In this adapter the label comes from tv_progress, although the layout is the same
            // one the explore adapter uses with tv_ji.
            tvProgress = itemView.findViewById(R.id.tv_progress);
        }
    }

    public interface OnContentClickListener {
        void onContentClick(HomeMovie homeMovie);
    }

}
