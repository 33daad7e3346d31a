package com.obdemex.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obdemex.player.App;
import com.obdemex.player.activity.MainActivity;
import com.obdemex.player.activity.OuterWebviewActivity;
import com.obdemex.player.activity.SearchTVActivity02;

/**
 * Starts the app's screens. A start from a context that is not an activity gets a new task.
 */
public class IntentManager {

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start2MainActivity(Activity activity) {
        start(activity, new Intent(activity, MainActivity.class));
    }

    public static void start2OuterWebviewActivity(String url) {
        Intent intent = new Intent(App.getContext(), OuterWebviewActivity.class);
        intent.putExtra("url", url);
        start(App.getContext(), intent);
    }

    /**
     * The TV search screen, with the video to cast: its URL, title, source and episode index.
     */
    public static void start2SearchTVActivity02(Activity activity, String url, String title, String source, int index) {
        Intent intent = new Intent(activity, SearchTVActivity02.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("source", source);
        intent.putExtra("index", index);
        start(activity, intent);
    }
}
