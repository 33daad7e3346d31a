/*
 * A page hint drawn as a centred row of ImageViews, one per page. initView rebuilds the row and
 * marks page 0. setCurrent gives the current index the selected drawable and every other dot the
 * normal one.
 */
package com.obdemex.player.widget.rollpager;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdemex.player.util.DisplayUtil;

/**
 * One dot per page: the current page's dot with the selected icon, the others with the normal one.
 */
public class IconExploreHintView extends LinearLayout implements HintView {

    private final int selectedRes;
    private final int normalRes;

    public IconExploreHintView(Context context, int selectedRes, int normalRes) {
        super(context);
        this.selectedRes = selectedRes;
        this.normalRes = normalRes;
        setGravity(Gravity.CENTER);
    }

    @Override
    public void initView(int length) {
        removeAllViews();
        // The margin is 3 dp on each side, so neighbouring dots sit 6 dp apart.
        int margin = DisplayUtil.dip2px(getContext(), 3);
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // The dots have no image until this call.
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // An index outside 0 to count-1 leaves every dot normal.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? selectedRes : normalRes);
        }
    }
}
