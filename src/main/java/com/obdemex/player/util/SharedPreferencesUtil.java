/*
 * Reads and writes one boolean in the private "setting" preferences file.
 */
package com.obdemex.player.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings screen's switches.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "setting";
    private static final String KEY_INTERNET_PLAY = "internet_play";

    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether playing over mobile data may start without asking.
     */
    public boolean getInternetPlay() {
        // False until a value has been stored.
        return sp.getBoolean(KEY_INTERNET_PLAY, false);
    }

    public void setInternetPlay(boolean internetPlay) {
        // apply() updates memory at once and writes to disk in the background, so the setter does
        // not block.
        sp.edit().putBoolean(KEY_INTERNET_PLAY, internetPlay).apply();
    }
}
