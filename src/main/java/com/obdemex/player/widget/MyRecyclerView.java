/*
 * Vertical list that asks a listener for more items when a downward scroll brings the last visible
 * item near the end. Firing the listener sets a flag that blocks further requests until
 * loadMoreComplete clears it, so the caller must call loadMoreComplete after each load, whether it
 * succeeded or not.
 */
package com.obdemex.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 加载更多的RecyclerView
 */
public class MyRecyclerView extends RecyclerView {

    private boolean isLoadingMore = false;

    private static final int VISIBLE_THRESHOLD = 4;//还剩几项开始加载
    private int visiableThreshold;

    private OnLoadMoreListener mOnLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The scroll listener casts the layout manager to LinearLayoutManager, so any replacement
        // must be one (GridLayoutManager is).
        setLayoutManager(new LinearLayoutManager(getContext()));
        visiableThreshold = VISIBLE_THRESHOLD;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        if (listener == null) {
            return;
        }
        this.mOnLoadMoreListener = listener;
        // Each call with a non-null listener adds another scroll listener, and a null listener is
        // ignored.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPos = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // With 20 items and threshold 4, it fires once the last visible position reaches
                // 16 while scrolling down (dy > 0).
                if (lastVisibleItemPos >= totalItemCount - visiableThreshold && dy > 0 && !isLoadingMore) {
                    isLoadingMore = true;
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setVisiableThreshold(int visiableThreshold) {
        this.visiableThreshold = visiableThreshold;
    }

    public void loadMoreComplete() {
        this.isLoadingMore = false;
    }

    public boolean isLoadingMore() {
        return this.isLoadingMore;
    }
}
