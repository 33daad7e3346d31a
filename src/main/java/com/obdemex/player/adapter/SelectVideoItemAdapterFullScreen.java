/*
 * Full-screen episode picker that draws one numbered button per VideoDetailPlay, with the entry
 * whose selected value is 1 given an orange background. A tap clears the flag on lastVideoPlay and
 * sets it on the tapped entry, which then becomes lastVideoPlay. After that every row is redrawn,
 * and onBtnClickFullScreen gets the entry and its position. updataSelect swaps the list without
 * redrawing, so the caller has to notify the adapter afterwards.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.bean.VideoDetailPlay;

import java.util.List;

/*适配器 定义一个ViewHolder，重写构造函数*/

public class SelectVideoItemAdapterFullScreen extends RecyclerView.Adapter<SelectVideoItemAdapterFullScreen.ViewHolder> {

    private Context context;
    private List<VideoDetailPlay> plays;
    private OnButtonClickListener onButtonClickListener;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btnJi;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            btnJi = itemView.findViewById(R.id.btn_ji);
            imageView = itemView.findViewById(R.id.iv_playing);
        }
    }

    /**
     * Replaces only the list reference; lastVideoPlay may still point into the old list and no
     * rows are redrawn here.
     */
    public void updataSelect(List<VideoDetailPlay> aPlays){
        this.plays = aPlays;
    }

    /**
     * Entry chosen by the most recent tap, null until the first one. An entry already flagged
     * before the first tap is not cleared by it.
     */
    public VideoDetailPlay lastVideoPlay;

    public SelectVideoItemAdapterFullScreen(Context context, List<VideoDetailPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    /*重写适配器方法*/


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play_full_screen, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A null list or null entry leaves the recycled holder as it was.
        if (plays == null || plays.get(position) == null) {
            return;
        }

        VideoDetailPlay videoPlay = plays.get(position);
        Log.d("TEST","TEST-----onBindViewHolder----2:"+position);
        // Labels are 1-based, so position 0 reads "1".
        holder.btnJi.setText(String.valueOf(position + 1));
        if (videoPlay.getSelected() == 1) {
            holder.btnJi.setBackground(context.getResources().getDrawable(R.drawable.bg_white_6dp_radius_orange));
        } else {
            holder.btnJi.setBackground(context.getResources().getDrawable(R.drawable.bg_223250_6_radius));
        }
        holder.btnJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear the old selection before setting the new one, so that when the same button
                // is tapped twice the entry ends up selected.
                if (lastVideoPlay != null) {
                    lastVideoPlay.setSelected(0);
                }
                videoPlay.setSelected(1);
                lastVideoPlay = videoPlay;
                // Rebinds every row, so the old and new selection both redraw with their new
                // backgrounds.
                notifyDataSetChanged();
                if (onButtonClickListener != null) {
                    // Called after the redraw request, with the entry read from plays at the bound
                    // position.
                    onButtonClickListener.onBtnClickFullScreen(plays.get(position),position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    // 自定义一个回调接口来实现Click事件
    public interface OnButtonClickListener {
        void onBtnClickFullScreen(VideoDetailPlay aVideoDetailPlay,int aPosition);
    }

    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

}
