package com.obdemex.player.widget;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class PtrAppLayoutHandler implements PtrHandler {

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header, int touchSlop) {
        return canChildScrollUp(content, touchSlop);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A touch slop of 0 always satisfies the touchSlop >= 0 condition.
        return checkContentCanBePulledDown(frame, content, header,0);
    }

    /**
     * On API 14 and above this returns true when the view cannot scroll further up and touchSlop
     * is non-negative. In other words, true means the content is at its top.
     */
    public static boolean canChildScrollUp(View view, int touchSlop) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return (view.getScrollY() > 0)&&(touchSlop<0);
            }
        } else {
            return !view.canScrollVertically(-1)&&(touchSlop>=0);
        }
    }

}
