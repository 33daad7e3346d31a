package com.obdemex.player.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A MarqueeTextView whose text scrolls without needing focus.
 */
public class MarqueeTextviewNofocus extends MarqueeTextView {

    public MarqueeTextviewNofocus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The marquee runs only while the view counts as focused. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
