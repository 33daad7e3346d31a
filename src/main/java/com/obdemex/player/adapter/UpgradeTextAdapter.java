/*
 * Lists text lines in a RecyclerView, one string per row shown in the tv_name view. Rows have no
 * click handling.
 */
package com.obdemex.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;

import java.util.List;

/**
 * 更新历史版本
 */

public class UpgradeTextAdapter extends RecyclerView.Adapter<UpgradeTextAdapter.ViewHolder> {

    private Context context;
    private List<String> tips;

    /**
     * itemview keeps the row root; binding only uses tvName.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View itemview;
        TextView tvName;
        public ViewHolder(View itemView) {
            super(itemView);

            itemview = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public UpgradeTextAdapter(Context context, List<String> aTips) {
        this.context = context;
        this.tips = aTips;
    }

    /*重写适配器方法*/


    @NonNull
    @Override
    public UpgradeTextAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upgrade_text, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String tip = tips.get(position);
        if (tips == null) {
            return;
        }

        // Each row shows its string as given, with no trimming or formatting.
        holder.tvName.setText(tip);
    }



    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never calls onBindViewHolder for it.
        return tips == null ? 0 : tips.size();
    }

}
