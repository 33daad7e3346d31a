/*
 * Portrait episode picker that shows one numbered button per VideoDetailPlay and gives the entry
 * whose selected value is 1 an orange background. A tap moves the selected flag from lastVideoPlay
 * to the tapped entry and records it. Then every row is redrawn and onBtnClick gets the position
 * and entry. The listener is optional; without one a tap only changes the selection.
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

import com.obdemex.player.R;
import com.obdemex.player.bean.VideoDetailPlay;

import java.util.List;

/*适配器 定义一个ViewHolder，重写构造函数*/

public class SelectVideoItemAdapterPortrait extends RecyclerView.Adapter<SelectVideoItemAdapterPortrait.ViewHolder> {

    private Context context;
    private List<VideoDetailPlay> plays;
    private OnButtonClickListener onButtonClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btnJi;
        ImageView ivPlaying;

        public ViewHolder(View itemView) {
            super(itemView);

            btnJi = itemView.findViewById(R.id.btn_ji);
            ivPlaying = itemView.findViewById(R.id.iv_playing);
        }
    }

    /**
     * Entry selected by the most recent tap, null until the first one, so that tap clears nothing.
     */
    public VideoDetailPlay lastVideoPlay;

    public SelectVideoItemAdapterPortrait(Context context, List<VideoDetailPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    /*重写适配器方法*/


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_play, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // With a null list or null entry the holder keeps what a recycled view last showed.
        if (plays == null || plays.get(position) == null) {
            return;
        }

        VideoDetailPlay videoPlay = plays.get(position);

        // Position 0 is labelled "1", position 4 is labelled "5".
        holder.btnJi.setText(String.valueOf(position + 1));
        // ivPlaying is hidden in both branches; only the background marks the selection.
        if (videoPlay.getSelected() == 1) {
            holder.btnJi.setBackground(context.getResources().getDrawable(R.drawable.bg_white_6dp_radius_orange));
            holder.ivPlaying.setVisibility(View.GONE);
        } else {
            holder.ivPlaying.setVisibility(View.GONE);
            holder.btnJi.setBackground(context.getResources().getDrawable(R.drawable.bg_223250_6_radius));
        }
        holder.btnJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first means tapping the already-selected button leaves it selected
                // rather than cleared.
                if (lastVideoPlay != null) {
                    lastVideoPlay.setSelected(0);
                }
                videoPlay.setSelected(1);
                lastVideoPlay = videoPlay;
                // A full rebind is needed because two rows change: the one losing and the one
                // gaining the flag.
                notifyDataSetChanged();
                if (onButtonClickListener != null) {
                    onButtonClickListener.onBtnClick(position, plays.get(position));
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
        void onBtnClick(int position, VideoDetailPlay aVideoDetailPlay);
    }

    public void setItemClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

}
