package com.obdemex.player.util;

import android.util.Log;

/**
 * Debug log under one tag.
 */
public class MyLog {

    private static final String TAG = "ObdemexPlayer";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
