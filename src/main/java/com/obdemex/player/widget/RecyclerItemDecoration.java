/*
 * Gives every item a bottom gap of itemSpace, and a left gap of itemSpace unless its position is a
 * multiple of itemNum, so with itemNum 3 positions 0, 3 and 6 sit flush left. itemNum must be
 * nonzero.
 */
package com.obdemex.player.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private int itemSpace;
    private int itemNum;

    public RecyclerItemDecoration(int itemSpace,int itemNum) {
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = itemSpace;
        if (parent.getChildLayoutPosition(view) % itemNum == 0){
            outRect.left = 0;
        }else {
            outRect.left = itemSpace;
        }
    }
}
