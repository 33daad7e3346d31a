/*
 * Binds a search section header: the bean's name becomes the title, and a delete icon is shown
 * only for type 0. When a listener has been registered, a tap on the icon is forwarded to it.
 * Register the listener before rows are bound, because only binds that run afterwards attach the
 * click handler.
 */
package com.obdemex.player.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdemex.player.R;
import com.obdemex.player.bean.SearchHistoryHotBean;
import com.obdemex.player.widget.multitype.ItemViewBinder;

public class SearchTitleItemViewBinder extends ItemViewBinder<SearchHistoryHotBean, SearchTitleItemViewBinder.SearchTitleViewHolder> {

    /**
     * Null until setItemClickListener is called. Only binds that run after that call use it.
     */
    private OnDelClickListener delClickListener;

    @Override
    protected SearchTitleViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_search_title, parent, false);
        return new SearchTitleViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(SearchTitleViewHolder holder, SearchHistoryHotBean item) {
        // A null item leaves the recycled views showing whatever they were last bound with.
        if (item != null) {
            holder.tvTitle.setText(item.name);
            // Type 0 shows the delete icon, and every other type hides it.
            if (item.type==0) {
                holder.ivDel.setVisibility(View.VISIBLE);
            }else{
                holder.ivDel.setVisibility(View.GONE);
            }
            // With no listener registered, no handler is set here, so a recycled holder keeps any
            // handler an earlier bind gave it.
            if(delClickListener!=null){
                holder.ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delClickListener.onDelClick();
                    }
                });
            }
        }
    }


    /**
     * Rows that are already bound get the new listener only when they are bound again.
     */
    public void setItemClickListener(OnDelClickListener delClickListener) {
        this.delClickListener = delClickListener;
    }

    /**
     * 事件回调接口方式
     */
    public interface OnDelClickListener {
        /**
         * The callback takes no arguments, so the receiver cannot tell which title row was tapped.
         */
        void onDelClick();
    }

    /**
     * Finds the root, title and delete views once, when the holder is created.
     */
    public static class SearchTitleViewHolder extends BaseViewHolder {
        View layoutRoot;
        TextView tvTitle;
        ImageView ivDel;

        public SearchTitleViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            layoutRoot = itemView.findViewById(R.id.layout_root);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivDel = itemView.findViewById(R.id.iv_del);
        }
    }

}
