/*
 * Two callbacks, each given the tab position: one on selection and one on reselection.
 */
package com.obdemex.player.widget;

/**
 * <p>描述：选中监听</p>
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
