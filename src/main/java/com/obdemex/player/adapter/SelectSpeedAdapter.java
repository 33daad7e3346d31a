/*
 * Lists Speed choices and colors the one whose own position equals currentPos. A tap hands that
 * Speed to the registered listener. setCurrendPos only stores the new value, so the caller must
 * refresh the adapter to recolor the rows.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.bean.Speed;

import java.util.ArrayList;

/**
 * The choices of a player side panel, the current one in orange; a tap reports the choice.
 */
public class SelectSpeedAdapter extends RecyclerView.Adapter<SelectSpeedAdapter.ViewHolder> {

    public interface OnSpeedClickListener {
        void onSpeedClick(Speed speed);
    }

    private final ArrayList<Speed> speeds;
    /**
     * Compared with each Speed's getPosition(), not with the row index, so the two can differ.
     */
    private int currentPos;
    private OnSpeedClickListener listener;

    public SelectSpeedAdapter(Context context, ArrayList<Speed> speeds, int currentPos) {
        this.speeds = speeds;
        this.currentPos = currentPos;
    }

    public void setItemClickListener(OnSpeedClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the value only; colors change at the next bind, for example after
     * notifyDataSetChanged().
     */
    public void setCurrendPos(int currentPos) {
        this.currentPos = currentPos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_speed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Speed speed = speeds.get(position);
        holder.tvName.setText(speed.getName());
        // The matching choice is drawn in #FF8D32 and every other choice in white.
        holder.tvName.setTextColor(speed.getPosition() == currentPos ? Color.parseColor("#FF8D32") : Color.WHITE);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener, taps are ignored.
                if (listener != null) {
                    listener.onSpeedClick(speed);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return speeds.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
