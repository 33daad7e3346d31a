/*
 * An item decoration that puts a fixed pixel gap to the right of every item, the last one
 * included.
 */
package com.obdemex.player.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap after each item of a horizontal list.
 */
public class SpacesItemRightDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemRightDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right side is set; the other sides stay as they were passed in.
        outRect.right = space;
    }
}
