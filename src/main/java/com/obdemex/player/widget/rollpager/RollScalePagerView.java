/*
 * A RollPagerView whose pager shows the neighbouring pages, scaled down, in 30 dp side paddings.
 */
package com.obdemex.player.widget.rollpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obdemex.player.util.DisplayUtil;

/**
 * A RollPagerView whose neighbouring pages show at the sides, smaller.
 */
public class RollScalePagerView extends RollPagerView {

    private static final float SIDE_SCALE = 0.85f;

    public RollScalePagerView(Context context) {
        this(context, null);
    }

    public RollScalePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int side = DisplayUtil.dip2px(context, 30);
        // Clipping is turned off on both layouts, and padding clipping on the pager, so pages can
        // draw into the padding.
        setClipChildren(false);
        viewPager.setClipChildren(false);
        viewPager.setPadding(side, 0, side, 0);
        viewPager.setClipToPadding(false);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The scale falls linearly with distance from the centre: 1 at position 0, 0.925
                // at ±0.5, and 0.85 from ±1 outward.
                float scale = Math.max(SIDE_SCALE, 1 - Math.abs(position) * (1 - SIDE_SCALE));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }
}
