package com.obdemex.player.widget.rollpager;

/**
 * The page hint under a RollPagerView.
 */
public interface HintView {

    void initView(int length);

    void setCurrent(int current);
}
