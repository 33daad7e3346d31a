package com.obdemex.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The video screen's source tabs: a SlidingTabLayout that reports tab taps to the app's own
 * OnTabSelectListener.
 */
public class YuanSlidingTabLayout extends SlidingTabLayout {

    public YuanSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectListener(final OnTabSelectListener listener) {
        super.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                listener.onTabSelect(position);
            }

            @Override
            public void onTabReselect(int position) {
                listener.onTabReselect(position);
            }
        });
    }

    /**
     * Selects the first tab.
     */
    public void defaultTabSelection() {
        setCurrentTab(0);
    }
}
