/*
 * Drives a row of episode buttons for one video and tracks which single episode is selected. The
 * selection lives in each VideoDetailPlay's selected flag (1 selected, 0 not), and lastVideoPlay
 * points at the item currently flagged so the previous one can be cleared without scanning. A user
 * tap on an unselected episode notifies the listener, moves the flag and refreshes.
 * setItemClickSelect, setLastVideoPlay and both refreshPlay methods change the selection from
 * code. App.freeAd is set to 0 on user taps and to 1 on programmatic selection.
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

import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.bean.VideoDetailPlay;

import java.util.List;

public class VideoPlayAdapter1 extends RecyclerView.Adapter<VideoPlayAdapter1.ViewHolder> {
    private Context context;
    private List<VideoDetailPlay> plays;
    private OnButtonClickListener onButtonClickListener;

    /**
     * Must reference the item whose selected flag is 1, because every selection change clears the
     * old flag only through this field.
     */
    public VideoDetailPlay lastVideoPlay;

    public VideoPlayAdapter1(Context context, List<VideoDetailPlay> plays) {
        this.context = context;
        this.plays = plays;
    }

    public List<VideoDetailPlay> getPlays() {
        return plays;
    }

    /**
     * Replaces the list without notifying the RecyclerView or resetting lastVideoPlay, so callers
     * must refresh and fix the selection themselves.
     */
    public void setPlays(List<VideoDetailPlay> plays) {
        this.plays = plays;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_play, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if(plays != null && plays.get(position) != null) {
            final VideoDetailPlay videoPlay = plays.get(position);
            // An empty title falls back to the 1-based position, so the first episode shows "1".
            if(!TextUtils.isEmpty(plays.get(position).getTitle())){
                holder.btnJi.setText(plays.get(position).getTitle());
            }else {
                holder.btnJi.setText(String.valueOf(position + 1));
            }

            // Only the background marks the selection; the playing icon is hidden in both
            // branches.
            if(videoPlay.getSelected() == 1){
                holder.btnJi.setBackground(context.getResources().getDrawable(R.drawable.bg_white_6dp_radius_orange));
                holder.ivPlaying.setVisibility(View.GONE);
            }else {
                holder.ivPlaying.setVisibility(View.GONE);
                holder.btnJi.setBackground(context.getResources().getDrawable(R.drawable.bg_223250_6_radius));
            }

            holder.btnJi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onButtonClickListener != null) {
                        // Set to 0 on every tap while a listener is attached, whether or not the
                        // selection changes.
                        App.freeAd = 0;

                        // Only react when a different episode than the selected one is tapped
                        if (videoPlay.getSelected() != 1) {
                            // The listener runs before the flags move, so during the callback the
                            // tapped item is still unselected and lastVideoPlay is still the
                            // previous episode.
                            onButtonClickListener.onBtnClick(plays.get(position), position);

                            if(lastVideoPlay != null){
                                lastVideoPlay.setSelected(0);
                            }

                            videoPlay.setSelected(1);
                            lastVideoPlay = videoPlay;
                            notifyDataSetChanged();
                        }
                   }

                        // This refresh also runs when the tapped episode was already selected or
                        // no listener is attached.
                        notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Selects an episode from code. Both branches notify the listener and move the selection, so
     * the callback fires even when the episode is already selected. Without a listener nothing
     * changes except App.freeAd and the refresh. An out-of-range position throws at the get, which
     * is caught and printed; by then App.freeAd is already 1 and the selection is unchanged.
     */
    public void setItemClickSelect(List<VideoDetailPlay> playList,int position){
        try {

            App.freeAd = 1;

            if(playList != null && playList.get(position) != null) {

                final VideoDetailPlay videoPlay = playList.get(position);

                if (onButtonClickListener != null) {
                    if (videoPlay.getSelected() == 1) {
                        onButtonClickListener.onBtnClick(playList.get(position), position);

                        if (lastVideoPlay != null) {
                            lastVideoPlay.setSelected(0);
                        }

                        videoPlay.setSelected(1);
                        lastVideoPlay = videoPlay;
                        notifyDataSetChanged();

                    } else {

                        onButtonClickListener.onBtnClick(playList.get(position), position);
                        if (lastVideoPlay != null) {
                            lastVideoPlay.setSelected(0);
                        }

                        videoPlay.setSelected(1);
                        lastVideoPlay = videoPlay;
                        notifyDataSetChanged();
                    }
                }

                notifyDataSetChanged();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks exactly one item as selected and points lastVideoPlay at it without refreshing the
     * view. The list must be non-null and the position must be in range, otherwise the exception
     * reaches the caller.
     */
    public void setLastVideoPlay(int position) {

        lastVideoPlay = plays.get(position);

        for (int i = 0; i < plays.size(); i++) {
            if (i == position) {
                plays.get(i).setSelected(1);
            } else {
                plays.get(i).setSelected(0);
            }
        }

    }

    @Override
    public int getItemCount() {
        return plays == null ? 0 : plays.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btnJi;

        ImageView ivPlaying;
        public ViewHolder(View v) {
            super(v);
            btnJi = v.findViewById(R.id.btn_ji);
            ivPlaying = v.findViewById(R.id.iv_playing);
        }
    }

    /**
     * Clears every flag and then selects the item at index. If index is out of range, the
     * exception is caught after the clearing, so no item stays selected, lastVideoPlay is left
     * unchanged and no refresh happens.
     */
    public void refreshPlay(int index){
        try {
            List<VideoDetailPlay> playList = plays;
            for(VideoDetailPlay play : playList){
                play.setSelected(0);
            }

            VideoDetailPlay videoPlay = playList.get(index);
            videoPlay.setSelected(1);
            lastVideoPlay = videoPlay;

            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    /**
     * Clears only the current selection's flag but keeps the reference, so the next selection
     * change clears the same item again.
     */
    public void refreshPlay(){
        if(lastVideoPlay != null) {
            lastVideoPlay.setSelected(0);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnButtonClickListener listener){
        this.onButtonClickListener = listener;
    }

    public interface OnButtonClickListener{
        public void onBtnClick(VideoDetailPlay play, int position);
    }
}
