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
        // A touch slop of 0 always satisfies the t >= 0 condition.
        return checkContentCanBePulledDown(frame, content, header,0);
    }

    /**
     * On API 14 and above this returns true when the view cannot scroll further up and t is
     * non-negative. In other words, true means the content is at its top.
     */
    public static boolean canChildScrollUp(View ad, int t) {
        if (Build.VERSION.SDK_INT < 14) {
            if (ad instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) ad;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return (ad.getScrollY() > 0)&&(t<0);
            }
        } else {
            return !ad.canScrollVertically(-1)&&(t>=0);
        }
    }

}
