/*
 * Wraps a MyRecyclerView in a PtrFrameLayout, with the list filling the frame. A RefreshHeader is
 * installed both as the header view and as a UI handler, so it follows pull and refresh progress.
 * A refresh that starts is passed on to the OnRefreshListener. The layout manager, adapter,
 * load-more listener and loadMoreComplete are forwarded unchanged to the inner list.
 */
package com.obdemex.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A load-more list (MyRecyclerView) that refreshes when pulled down from its top, with the
 * spinning RefreshHeader.
 */
public class RefreshRecyclerView extends PtrFrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * The list is created in the constructor and is final, so every forwarding setter reaches the
     * same list.
     */
    private final MyRecyclerView recyclerView;
    private OnRefreshListener refreshListener;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RefreshHeader header = new RefreshHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
        recyclerView = new MyRecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPtrHandler(new PtrAppLayoutHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The listener is read when the refresh begins, so one set later still gets the
                // call. With none set, nothing happens.
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setLoadMoreListener(MyRecyclerView.OnLoadMoreListener listener) {
        recyclerView.setLoadMoreListener(listener);
    }

    public void loadMoreComplete() {
        recyclerView.loadMoreComplete();
    }
}
