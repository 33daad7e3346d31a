/*
 * Binds the explore screen's header row, which holds a search bar, a history icon and a text
 * field. Binding never reads the ExploreHeader item; its only job is to make the search icon open
 * the search screen with the holder's context. The binder also keeps an OnDelClickListener
 * supplied through setItemClickListener.
 */
package com.obdemex.player.adapter.newviewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdemex.player.R;
import com.obdemex.player.adapter.viewholder.BaseViewHolder;
import com.obdemex.player.bean.ExploreHeader;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.widget.multitype.ItemViewBinder;

public class ExploreHeaderItemViewBinder extends ItemViewBinder<ExploreHeader, ExploreHeaderItemViewBinder.ExploreHeaderViewHolder> {


    @NonNull
    @Override
    protected ExploreHeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_explore_header, parent, false);
        return new ExploreHeaderViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(@NonNull ExploreHeaderViewHolder holder, @NonNull ExploreHeader item) {
        // The listener is set again on every bind, replacing any earlier one, so a recycled header
        // never carries a stale handler.
        holder.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.start2SearchActivity(holder.getContext());

            }
        });

    }


    public static class ExploreHeaderViewHolder extends BaseViewHolder {
        LinearLayout layoutSearch;
        ImageView ivHistory;
        TextView tvContent;
        ImageView ivSearch;


        /**
         * Resolves each child once per holder; an id absent from the layout leaves that field
         * null.
         */
        public ExploreHeaderViewHolder(View root) {
            super(root, root.getContext());
            this.layoutSearch = root.findViewById(R.id.ll_explore_header);
            this.ivHistory = root.findViewById(R.id.iv_history);
            this.tvContent = root.findViewById(R.id.et_content);
            this.ivSearch = root.findViewById(R.id.iv_search);

        }
    }

    private OnDelClickListener delClickListener;

    /**
     * Replaces any previously set listener, and passing null clears it.
     */
    public void setItemClickListener(OnDelClickListener listener) {
        this.delClickListener = listener;
    }

    /**
     * 删除按钮的回掉接口
     */
    public interface OnDelClickListener {
        void onDelClick();
    }
}
