/*
 * Binds a watch-history list that mixes header rows (item type 1, showing their title) with
 * history entries (any other type). Each entry shows a cover, a title and how far it was watched.
 * The isShow flag switches to an edit mode: checkboxes appear, taps toggle the item's select flag,
 * and SelectListener receives how many entries are selected. Outside edit mode a tap opens the
 * detail screen for the video. The view type comes from getItemViewType, which onCreateViewHolder
 * and the instanceof checks in onBindViewHolder depend on.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.manager.GlideApp;
import com.obdemex.player.model.HistoryMovie;
import com.obdemex.player.util.DisplayUtil;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.util.MyLog;
import com.obdemex.player.widget.RoundImageView;

import java.util.List;

public class ViewHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HistoryMovie> movies;

    /**
     * Edit mode flag; when true, rows show checkboxes and taps toggle selection instead of
     * navigating.
     */
    private boolean isShow;

    SelectListener onSelectListener;

    public void setOnSelectListener(SelectListener selectListener) {
        this.onSelectListener = selectListener;
    }

    public ViewHistoryListAdapter(Context context, List<HistoryMovie> movies) {
        this.context = context;
        this.movies = movies;
    }

    /**
     * Rebinds every row so the checkboxes appear or disappear; existing select flags on the movies
     * are kept.
     */
    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
        MyLog.d("TEST----isShow:" + isShow);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 match the values returned by getItemViewType.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_history_movie_time, parent, false);
            return new ViewHolderTime(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_view_history, parent, false);
            return new ViewHolderData(view);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final HistoryMovie movie = movies.get(position);

        if (movies == null) {
            return;
        }
        if (holder instanceof ViewHolderData) {
            final ViewHolderData viewHolderData = (ViewHolderData) holder;
            // The corner radius is 9dp here, converted to pixels on each bind.
            viewHolderData.ivImg.setRadius(DisplayUtil.dip2px(context, 9));
            GlideApp.with(context).load(movie.getImgUrl()).placeholder(R.drawable.icon_video_placeholder).into(viewHolderData.ivImg);

            // A zero total time is replaced by a divisor of total + 1, so there is no division by
            // zero. For example, 45 watched of 180 gives 4500 / 180 = 25 percent. The result is
            // cast to int.
            int percent = (int) (movies.get(position).getTotalTime() == 0 ?
                    movies.get(position).getLastViewTime() * 100 / (movies.get(position).getTotalTime() + 1) :
                    movies.get(position).getLastViewTime() * 100 / movies.get(position).getTotalTime());
            viewHolderData.tvTitle.setText(movie.getTitle());
            // The episode is shown 1-based, so lastViewJi 0 reads as episode 1. A percent of 0 or
            // less shows the "under 1%" label instead of a number.
            if (percent > 0) {
                viewHolderData.tvTime.setText("观看至第" + (movie.getLastViewJi() + 1) + "集" + " " + percent + "%");
            } else {
                viewHolderData.tvTime.setText("观看至第" + (movie.getLastViewJi() + 1) + "集" + " " + "不足1%");
            }


            viewHolderData.itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler reads isShow when the tap happens, not when the row was
                    // bound, so a mode change applies to taps right away.
                    if (isShow) {
                        Log.d("TEST", "TEST-----onClick1:" + movie.isSelect());
                        movie.setSelect(!movie.isSelect());
                        Log.d("TEST", "TEST-----onClick2:" + movie.isSelect());

                        if (onSelectListener != null) {
                            int select = 0;
                            // The whole list is recounted on every toggle, and only type-2 rows
                            // count, so header rows never add to the total. For example, two
                            // checked entries give onSelect(2).
                            for (HistoryMovie t : movies) {
                                Log.d("TEST", "TEST-----onClick2:" + movie.getType());
                                if (t.isSelect() && t.getType() == 2) {
                                    select += 1;
                                }
                            }
                            onSelectListener.onSelect(select);
                        }
                        // Redraws all rows so the checkbox matches the flag that was just toggled.
                        refreshData();
                    } else {
                        IntentManager.start2VideoDetailActivity(context, String.valueOf(movie.getVideoId()));
                    }

                }
            });
            if (isShow) {
                viewHolderData.cbSelect.setVisibility(View.VISIBLE);
            } else {
                viewHolderData.cbSelect.setVisibility(View.GONE);
            }
            // The checked state is set only in edit mode; outside it the checkbox is GONE.
            if (isShow) {
                viewHolderData.cbSelect.setChecked(movie.isSelect());
            }

        } else if (holder instanceof ViewHolderTime) {
            final ViewHolderTime viewHolderTime = (ViewHolderTime) holder;
            viewHolderTime.tvTime.setText(movie.getTitle());
        }
    }

    private void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    public Object getItem(int position) {
        return movies.get(position);
    }

    //返回类别，总共两种类别
    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to a header row; every other type maps to a data row (2).
        if (((HistoryMovie) getItem(position)).getType() == 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ViewHolderTime extends RecyclerView.ViewHolder {
        View itemview;
        TextView tvTime;

        public ViewHolderTime(View itemview) {
            super(itemview);
            this.itemview = itemview;
            this.tvTime = itemview.findViewById(R.id.tv_time);
        }
    }

    static class ViewHolderData extends RecyclerView.ViewHolder {
        View itemview;
        RoundImageView ivImg;
        TextView tvTitle;
        TextView tvTime;

        CheckBox cbSelect;
        LinearLayout linearLayout;

        public ViewHolderData(View itemview) {
            super(itemview);
            this.itemview = itemview;
            this.ivImg = itemview.findViewById(R.id.iv_cover);
            this.tvTitle = itemview.findViewById(R.id.tv_name);
            this.tvTime = itemview.findViewById(R.id.tv_time);
            this.cbSelect = itemview.findViewById(R.id.cb_select);
            this.linearLayout = itemview.findViewById(R.id.ll_item_view_history);
        }
    }

    /**
     * Receives the number of currently selected history entries, counting type-2 rows only.
     */
    public interface SelectListener {
        public void onSelect(int size);
    }

}
