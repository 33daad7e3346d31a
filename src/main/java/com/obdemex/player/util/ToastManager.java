/*
 * Shows a toast of the text for a short or a long time; Toast.makeText needs a thread with a
 * Looper, such as the main thread.
 */
package com.obdemex.player.util;

import android.widget.Toast;

import com.obdemex.player.App;

/**
 * Toasts from anywhere, shown with the application context.
 */
public class ToastManager {

    public static void showToast(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
