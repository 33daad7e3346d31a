/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.Debuger (not served): log lines.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static final String TAG = "GSYVideoPlayer";

    public static void printfLog(String log) {
        Log.d(TAG, log);
    }

    public static void printfWarning(String log) {
        Log.w(TAG, log);
    }
}
