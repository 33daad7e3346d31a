/*
 * Shows at most six recommended movies as cards, each with a rounded cover, a title and an
 * optional update label. Tapping the cover or the title checks the network first, then opens the
 * detail screen for that movie's video id and finishes the current screen. Because the click
 * handlers cast the stored context to Activity, the adapter must be built with an Activity
 * context. Binding reads straight from the list given to the constructor.
 */
package com.obdemex.player.adapter;

import android.app.Activity;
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
import com.obdemex.player.util.AppUtil;
import com.obdemex.player.util.DisplayUtil;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.util.ToastManager;
import com.obdemex.player.widget.RoundImageView;

import java.util.List;

public class VideoDownloadDetailRecommendMovieAdapter extends RecyclerView.Adapter<VideoDownloadDetailRecommendMovieAdapter.ViewHolder> {
    private Context context;
    private List<HomeMovie> movies;

    private OnContentClickListener contentClickListener;

    /**
     * The context is kept for image loading, pixel conversion and the network check, and the click
     * handlers cast it to Activity, so passing a non-Activity context would fail on click.
     */
    public VideoDownloadDetailRecommendMovieAdapter(Context context, List<HomeMovie> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_movie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null list or a null entry skips binding, so a recycled holder keeps whatever cover and
        // title it showed before.
        if(movies == null || movies.get(position) == null) {
            return;
        }
        // The 5dp corner radius is converted to pixels for the current screen density on every
        // bind.
        holder.ivImage.setRadius(DisplayUtil.dip2px(context,5));
        GlideApp.with(context).load(movies.get(position).getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(holder.ivImage);
        holder.tvName.setText(movies.get(position).getTitle());
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, a no-network toast is shown and the user stays on the current
                // screen.
                if(!AppUtil.isNetworkAvailable(context)){
                    ToastManager.showToast("当前无网络");
                    return;
                }
                // The detail screen is started from the application context, and the hosting
                // Activity is then finished so the new detail page replaces it instead of stacking
                // on top.
                IntentManager.start2VideoDetailActivity(App.getContext(),String.valueOf(movies.get(position).getVideoId()));
                ((Activity)context).finish();
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppUtil.isNetworkAvailable(context)){
                    ToastManager.showToast("当前无网络");
                    return;
                }
                IntentManager.start2VideoDetailActivity(App.getContext(),String.valueOf(movies.get(position).getVideoId()));
                ((Activity)context).finish();
            }
        });
        // A null or empty update label is set to GONE so it takes no space in the card; otherwise
        // it is shown with the text.
        if(movies.get(position).getUpdateText() == null || movies.get(position).getUpdateText().equals("")){
            holder.tvJi.setVisibility(View.GONE);
        }else{
            holder.tvJi.setVisibility(View.VISIBLE);
            holder.tvJi.setText(movies.get(position).getUpdateText());
        }

    }

    @Override
    public int getItemCount() {
        // The count is capped at six: a list of 10 gives 6, a list of 4 gives 4, and a null list
        // gives 0.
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
        TextView tvJi;
        public ViewHolder(View v) {
            super(v);
            layoutRoot = v.findViewById(R.id.layout_root);
            ivImage = v.findViewById(R.id.iv_img);
            tvName = v.findViewById(R.id.tv_name);
            tvJi = v.findViewById(R.id.tv_ji);
        }
    }

    public void setItemClickListener(OnContentClickListener listener){
        this.contentClickListener = listener;
    }

    public interface OnContentClickListener{
        public void onContentClick(HomeMovie movie);
    }
}
