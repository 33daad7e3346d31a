/*
 * Shows a list of labels and highlights the row that matches the player manager currently returned
 * by PlayerFactory. Row 0 is highlighted when that manager is Exo2PlayerManager, and every other
 * row when it is IjkPlayerManager; highlighted rows get an orange outline, the rest a white
 * background. A tap on a row only reports its position to the registered onClickHeListner, and the
 * caller decides what to do with it.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdemex.player.R;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.util.List;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

public class ChangeHeAdapter extends RecyclerView.Adapter<ChangeHeAdapter.ViewHolder> {


    private List<String> stringList;
    private Context context;


    public ChangeHeAdapter(List<String> stringList, Context context) {
        this.stringList = stringList;
        this.context = context;
    }

    @Override
    public ChangeHeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_he, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvHe.setText(stringList.get(position));
        // Each bind reads the manager again, so after the manager changes, a notifyDataSetChanged
        // call is enough to move the highlight.
        if (position == 0) {
            // The check compares exact classes, so a subclass of Exo2PlayerManager does not count
            // as a match and its row stays white.
            if (PlayerFactory.getPlayManager().getClass() == Exo2PlayerManager.class) {
                holder.tvHe.setBackground(context.getResources().getDrawable(R.drawable.bg_oragnge_stroke_6dp_radius));
            } else {
                holder.tvHe.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            if (PlayerFactory.getPlayManager().getClass() == IjkPlayerManager.class) {
                holder.tvHe.setBackground(context.getResources().getDrawable(R.drawable.bg_oragnge_stroke_6dp_radius));
            } else {
                holder.tvHe.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }

        holder.tvHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickHeListner must be called before any row can be tapped, because the
                // listener is used here without a null check. The position is the one captured
                // when this row was bound.
                onClickHeListner.onClickHe(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return stringList == null ? 0 : stringList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_he)
        TextView tvHe;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills tvHe from the tv_he view inside itemView.
            ButterKnife.bind(this, itemView);
        }

    }

    public onClickHeListner onClickHeListner;

    public void setOnClickHeListner(ChangeHeAdapter.onClickHeListner onClickHeListner) {
        this.onClickHeListner = onClickHeListner;
    }

    public interface onClickHeListner {
        void onClickHe(int position);
    }

}
