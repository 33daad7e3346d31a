/*
 * Shows the videos of one category as a list. Each row has a rounded cover, a title and an
 * optional update label. Tapping the cover or the title opens the video detail screen with the
 * adapter's context. The row background and title colour follow the global App.theme and are set
 * on every bind. setItems swaps in a new list.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.bean.CategoryVideoList;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.util.DisplayUtil;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.widget.RoundImageView;

import java.util.List;

public class HomeTypeMovieListAdapter extends RecyclerView.Adapter<HomeTypeMovieListAdapter.ViewHolder> {

    private List<CategoryVideoList.VideoItem> movies;
    private Context context;

    public HomeTypeMovieListAdapter(Context context, List<CategoryVideoList.VideoItem> movies) {
        this.context = context;
        this.movies = movies;
    }

    /**
     * Only replaces the reference. The caller must call a notify method before the RecyclerView
     * shows the new items.
     */
    public void setItems(List<CategoryVideoList.VideoItem> movies){
        this.movies=movies;
    }

    @Override
    public HomeTypeMovieListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_type_movie_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null list or entry skips the content binding, but the theme colours below are still
        // applied.
        if (movies != null && movies.get(position) != null) {
            // Rounds the cover corners by 5dp, converted to pixels.
            holder.ivImage.setRadius(DisplayUtil.dip2px(context, 5));
            GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
            // The update label shows only when the text is non-empty; otherwise it is removed from
            // the layout.
            if (!TextUtils.isEmpty(movies.get(position).getUpdateText())) {
                holder.tvHeaderProgress.setVisibility(View.VISIBLE);
                holder.tvHeaderProgress.setText(movies.get(position).getUpdateText());
            } else {
                holder.tvHeaderProgress.setVisibility(View.GONE);
            }
            holder.tvName.setText(movies.get(position).getTitle());

            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the adapter's own context, not the application context, and reads
                    // the item at the position captured when the row was bound.
                    IntentManager.start2VideoDetailActivity(context, String.valueOf(movies.get(position).getVideoId()));
                }
            });
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentManager.start2VideoDetailActivity(context, String.valueOf(movies.get(position).getVideoId()));
                }
            });

        }

        // The theme is read from App.theme on every bind. Theme 0 gives a main-black row and theme
        // 1 a slate-blue one, both with white text. Any other value leaves the colours unchanged,
        // so a recycled row keeps its previous look.
        if (App.theme == 0) {
            holder.layoutRoot.setBackgroundColor(context.getResources().getColor(R.color.color_main_black));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.white));
        } else if (App.theme == 1) {
            holder.layoutRoot.setBackgroundColor(context.getResources().getColor(R.color.color_3C4C62));
            holder.tvName.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        if (movies == null) {
            return 0;
        } else {
            // A null list shows zero rows. Otherwise every item is shown, with no cap.
            return movies.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutRoot;
        RoundImageView ivImage;
        TextView tvName, tvHeaderProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            ivImage = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            // The update label in this layout is tv_header_progress.
            tvHeaderProgress = itemView.findViewById(R.id.tv_header_progress);
        }
    }

}
