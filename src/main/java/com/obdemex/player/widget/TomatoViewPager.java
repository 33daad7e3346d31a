package com.obdemex.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The search tab's pager of category pages.
 */
public class TomatoViewPager extends ViewPager {

    public TomatoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
