/*
 * An item decoration that gives each item the same gap on its right and on its bottom.
 */
package com.obdemex.player.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap after and under each item of a grid.
 */
public class SpacesItemRightBottomDecoration extends SpacesItemRightDecoration {

    public SpacesItemRightBottomDecoration(int space) {
        super(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This copies the right gap the parent just set, so super must run first.
        outRect.bottom = outRect.right;
    }
}
