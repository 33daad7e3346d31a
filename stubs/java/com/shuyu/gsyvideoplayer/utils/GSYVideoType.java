/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.GSYVideoType (not served): the
 * process-wide show type, how the video fills its view.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    /** The video's own aspect, fitted in the view. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_16_9 = 1;
    public static final int SCREEN_TYPE_4_3 = 2;
    /** The video's own aspect, filling the view and cropped. */
    public static final int SCREEN_TYPE_FULL = 4;
    /** Stretched to the view. */
    public static final int SCREEN_MATCH_FULL = -4;

    private static int showType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }
}
