/*
 * Shows one numbered button per episode for choosing what to download. An icon marks episodes
 * already downloaded, and an orange background marks the selected one. A tap reaches the listener
 * set through setItemClickListener only if two checks pass: the last accepted tap was more than a
 * second ago, and the episode is not marked downloaded. The listener then gets the row position,
 * its VideoDetailPlay and the URL given to the constructor. The list is kept by reference, so
 * caller changes show only after a notify call.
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

import com.jakewharton.rxbinding.view.RxView;
import com.obdemex.player.R;
import com.obdemex.player.bean.VideoDetailPlay;
import com.obdemex.player.util.MyLog;
import com.obdemex.player.util.ToastManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/*适配器 定义一个ViewHolder，重写构造函数*/

public class SelectVideoItemAdapterDownload extends RecyclerView.Adapter<SelectVideoItemAdapterDownload.ViewHolder> {

    private Context context;
    /**
     * Passed unchanged to every click callback; the adapter never reads it itself.
     */
    private String nRealUrl;
    private List<VideoDetailPlay> plays;
    private OnButtonClickListener onButtonClickListener;
    /**
     * Milliseconds of the last accepted tap, shared by all rows, so a tap on one button within a
     * second of a tap on another is also rejected.
     */
    private long lastClickTime = 0;

    public SelectVideoItemAdapterDownload(Context context, List<VideoDetailPlay> plays,String aRealUrl) {
        this.context = context;
        this.plays = plays;
        this.nRealUrl = aRealUrl;
    }

    /*重写适配器方法*/


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_download, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // With a null list or null entry the holder is left untouched and keeps whatever a
        // recycled view showed before.
        if (plays == null || plays.get(position) == null) {
            return;
        }

        VideoDetailPlay videoPlay = plays.get(position);

        // Labels are 1-based: position 0 shows "1".
        holder.btnJi.setText(String.valueOf(position + 1));
        // A download value of 1 means already downloaded and shows the icon; any other value hides
        // it.
        if (videoPlay.getDownload() == 1) {
            holder.iconDownload.setVisibility(View.VISIBLE);
        } else {
            holder.iconDownload.setVisibility(View.GONE);
        }
        // ivPlaying is hidden in both branches, so only the background tells selected from
        // unselected.
        if (videoPlay.getSelected() == 1) {
            holder.btnJi.setBackground(context.getResources().getDrawable(R.drawable.bg_white_6dp_radius_orange));
            holder.ivPlaying.setVisibility(View.GONE);
        } else {
            holder.ivPlaying.setVisibility(View.GONE);
            holder.btnJi.setBackground(context.getResources().getDrawable(R.drawable.bg_223250_6_radius));
        }
        // throttleFirst drops further clicks on this button for 1000 ms after the first one,
        // before the handler runs.
        RxView.clicks(holder.btnJi).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MyLog.d("TEST-----start--current:" + System.currentTimeMillis() + ";last:" + lastClickTime);
                // Checked across all buttons: with lastClickTime 5000, a tap at 5800 gives 800 <=
                // 1000 and only shows a toast, while one at 6001 passes.
                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    ToastManager.showToast("您的手速太快了");
                    return;
                }
                // Recorded before the downloaded check, so tapping a downloaded episode still
                // starts a new one-second window.
                lastClickTime = System.currentTimeMillis();
                if (videoPlay.getDownload() == 1) {
                    ToastManager.showToast("已经添加到下载列表中");
                    return;
                }
                if (onButtonClickListener != null) {
                    // Uses the position captured at bind time and reads the entry from plays again
                    // at tap time.
                    onButtonClickListener.onBtnClick(position, plays.get(position),nRealUrl);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return plays == null ? 0:plays.size();
    }

    // 自定义一个回调接口来实现Click事件
    public interface OnButtonClickListener {
        void onBtnClick(int position, VideoDetailPlay aVideoDetailPlay, String nRealUrl);
    }

    public void setItemClickListener(OnButtonClickListener onButtonClickListener){
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Looks up the three child views once per inflated item so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btnJi;
        ImageView ivPlaying;
        ImageView iconDownload;

        public ViewHolder(View itemView) {
            super(itemView);

            btnJi = itemView.findViewById(R.id.btn_ji);
            iconDownload = itemView.findViewById(R.id.iv_download);
            ivPlaying = itemView.findViewById(R.id.iv_playing);
        }
    }


}
