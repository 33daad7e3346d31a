/*
 * Stand-in for the GroMore ad SDK's com.bytedance.msdk.api.format.TTNativeAdView (an ad service,
 * not served): the container a native ad would be drawn into. It stays empty.
 */
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TTNativeAdView extends FrameLayout {

    public TTNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
