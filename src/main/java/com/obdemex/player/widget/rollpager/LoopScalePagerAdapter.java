package com.obdemex.player.widget.rollpager;

/**
 * Looping pages for a RollScalePagerView.
 */
public abstract class LoopScalePagerAdapter extends LoopPagerAdapter {

    public LoopScalePagerAdapter(RollScalePagerView viewPager) {
        super(viewPager);
    }
}
