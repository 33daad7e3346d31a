/*
 * Binds the search-history part of a search bean to a row holding a nested two-column grid. Each
 * bind records and logs the adapter position of the holder, and rebuilds the grid's layout manager
 * and adapter from the bean's histories when there are any.
 */
package com.obdemex.player.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.player.R;
import com.obdemex.player.adapter.SearchMovieHistoryAdapter;
import com.obdemex.player.bean.SearchHistoryHotBean;
import com.obdemex.player.util.DisplayUtil;
import com.obdemex.player.util.MyLog;
import com.obdemex.player.widget.RecyclerItemDecoration;
import com.obdemex.player.widget.multitype.ItemViewBinder;

import java.util.List;

public class SearchMovieHistoryViewBinder extends ItemViewBinder<SearchHistoryHotBean, SearchMovieHistoryViewBinder.SearchMovieHistoryViewHolder> {
    /**
     * Starts at -1 before any bind. The binder is one instance shared by all of its rows, so this
     * holds the position of whichever holder was bound most recently.
     */
    private  int position=-1;
    @Override
    protected SearchMovieHistoryViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_recycle, parent, false);
        return new SearchMovieHistoryViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(SearchMovieHistoryViewHolder holder, SearchHistoryHotBean item) {
        position =  getPosition(holder);
        List<SearchHistoryHotBean.HistoryResult> list = item.histories;
        MyLog.d("TEST---position:"+position);
        // A null or empty history list leaves the nested grid as any earlier bind left it.
        if (list != null && !list.isEmpty()) {
            GridLayoutManager layoutManager = new GridLayoutManager(holder.getContext(), 2);
            // The decoration is added only on first use of a recycled holder, so spacing does not
            // build up across rebinds.
            if (holder.recyclerView.getItemDecorationCount() == 0)
                holder.recyclerView.addItemDecoration(new RecyclerItemDecoration(DisplayUtil.dip2px(holder.getContext(), 5),2));
            holder.recyclerView.setLayoutManager(layoutManager);
            // The adapter is built on the same histories list that the check above tested.
            SearchMovieHistoryAdapter adapter = new SearchMovieHistoryAdapter(holder.getContext(), item.histories);
            holder.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Resolves the nested list once, when the holder is created.
     */
    public static class SearchMovieHistoryViewHolder extends BaseViewHolder {
        RecyclerView recyclerView;
        public SearchMovieHistoryViewHolder(View itemView) {
            super(itemView, itemView.getContext());
            recyclerView = itemView.findViewById(R.id.recycleView);
        }
    }

}
