/*
 * Shows video comments, one row each, with avatar, name, time, praise count and text. Both the
 * reply view and the whole row call the same OnContentClickListener with that row's comment.
 * Unless showAll is set through the three-argument constructor, the row count stops at six, so
 * only the first six comments are bound.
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
import com.obdemex.player.bean.VideoDetailComment;
import com.obdemex.player.manager.GlideApp;

import java.util.List;

/**描述:视频详情评论
 */

public class VideoDetailCommentAdapter extends RecyclerView.Adapter<VideoDetailCommentAdapter.ViewHolder> {

    private Context context;
    private List<VideoDetailComment> comments;
    private OnContentClickListener contentClickListener;
    /**
     * false limits the list to six rows; true shows every comment.
     */
    private boolean showAll;

    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemview;
        ImageView ivImg;
        TextView tvName;
        TextView tvTime;
        TextView tvPraise;
        TextView tvReply;
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            itemview = itemView;
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPraise = itemView.findViewById(R.id.tv_praise);
            tvReply = itemView.findViewById(R.id.tv_comment);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    public VideoDetailCommentAdapter(Context context, List<VideoDetailComment> aComments) {
        // The two-argument constructor always uses the six-row limit.
        showAll = false;
        this.context = context;
        this.comments = aComments;
    }

    public VideoDetailCommentAdapter(Context context, List<VideoDetailComment> aComments, boolean aShowAll) {
        this.context = context;
        this.comments = aComments;
        this.showAll = aShowAll;
    }

    /*重写适配器方法*/

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_detail_comment, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // No null-list check is needed here: getItemCount returns 0 for a null list, so bind is
        // not called.
        final VideoDetailComment comment = comments.get(position);
        if (comment == null) {
            return;
        }

        // Loads the avatar with Glide, cropped to a circle and showing the default avatar until
        // the image arrives.
        GlideApp.with(context).load(comment.getImg()).placeholder(R.drawable.image_default_avator).circleCrop().into(holder.ivImg);
        holder.tvName.setText(comment.getName());
        holder.tvTime.setText(comment.getTime());
        // The praise count goes through String.valueOf, so a count of 0 shows "0".
        holder.tvPraise.setText(String.valueOf(comment.getPraiseCount()));
        // Reply taps and row taps lead to the same callback; the listener cannot tell which one
        // was touched.
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contentClickListener != null) {
                    contentClickListener.onContentClick(comment);
                }
            }
        });
        holder.tvContent.setText(comment.getContent());

        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contentClickListener != null) {
                    contentClickListener.onContentClick(comment);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With showAll false, 10 comments give 6 rows, 4 give 4, and a null list gives 0; with
        // showAll true, 10 give 10.
        return showAll ? (comments == null ? 0 : comments.size()) :(comments == null ? 0 : comments.size() > 6 ? 6 : comments.size());
    }

    // 自定义一个回调接口来实现Click事件
    public interface OnContentClickListener {
        void onContentClick(VideoDetailComment comment);
    }

    /**
     * May be set at any time; click handlers read the field when tapped, so rows bound earlier use
     * the new listener.
     */
    public void setItemClickListener(OnContentClickListener contentClickListener){
        this.contentClickListener = contentClickListener;
    }

}
