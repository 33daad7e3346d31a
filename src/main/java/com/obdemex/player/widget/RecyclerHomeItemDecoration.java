/*
 * Adds spacing to grid items: a left gap on each item that doesn't start a row of itemNum, and a
 * bottom gap on each row except the last. itemNum should equal the grid's span count for the left
 * gaps to line up, and it must be nonzero because it is used as a modulus.
 */
package com.obdemex.player.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerHomeItemDecoration extends RecyclerView.ItemDecoration {

    private int itemBottomSpace;
    private int itemNum;
    private int itemLeftSpace;

    public RecyclerHomeItemDecoration(int itemLeftSpace, int itemBottomSpace,int itemNum) {
        this.itemLeftSpace = itemLeftSpace;
        this.itemBottomSpace = itemBottomSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = itemBottomSpace;
        if (parent.getChildLayoutPosition(view) % itemNum == 0){
            outRect.left = 0;
        }else {
            outRect.left = itemLeftSpace;
        }
        //判断是否为最后一行，如果是，则不设置下间距
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int viewLayoutPosition = layoutParams.getViewLayoutPosition();
        // For any layout manager other than GridLayoutManager, isLastRow returns true, so the
        // bottom gap is always removed.
        if (isLastRow(viewLayoutPosition, parent)) {
            outRect.bottom = 0;
        }
    }

    private boolean isLastRow(int pos, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            double allCount = parent.getAdapter().getItemCount();
            // With 7 items and 3 spans there are ceil(7/3) = 3 rows. Position 6 falls in row
            // ceil(7/3) = 3, the last row, while position 5 falls in row 2.
            allCount = Math.ceil(allCount / spanCount);
            double cur = Math.ceil((pos + 1) / ((double) spanCount));
            return !(cur < allCount);
        }

        return true;

    }

    private int getSpanCount(RecyclerView parent) {
        // The -1 never reaches a division, since isLastRow divides only in the grid branch.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
        }
        return spanCount;
    }
}
