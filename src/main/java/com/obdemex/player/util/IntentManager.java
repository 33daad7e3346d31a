/*
 * Opens each of the app's screens by building an explicit Intent, putting the screen's arguments
 * in as string-keyed extras and passing it to one private helper, start. The helper sets the
 * new-task flag from the context it is given, so callers may pass an activity, a service or the
 * application context. Each extra key must match the key the opened screen reads.
 */
package com.obdemex.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obdemex.player.App;
import com.obdemex.player.activity.AddMovieFeedBackActivity;
import com.obdemex.player.activity.ExplorerDetailActivity;
import com.obdemex.player.activity.FeedbackActivity;
import com.obdemex.player.activity.InviteActivity;
import com.obdemex.player.activity.MainActivity;
import com.obdemex.player.activity.MyDownloadActivity;
import com.obdemex.player.activity.OuterWebviewActivity;
import com.obdemex.player.activity.SettingActivity;
import com.obdemex.player.activity.VideoDetailActivity;
import com.obdemex.player.activity.VideoDownloadDetailActivity;
import com.obdemex.player.activity.ViewHistoryListActivity;
import com.obdemex.player.activity.WebviewActivity;
import com.obdemex.player.activity.ZQFavorListActivity;
import com.obdemex.player.model.DownloadMoviePlay;
import com.obdemex.player.activity.SearchActivity;
import com.obdemex.player.activity.SearchTVActivity02;

/**
 * Starts the app's screens. A start from a context that is not an activity gets a new task.
 */
public class IntentManager {

    /**
     * Android refuses to start an activity from a non-activity context unless the intent asks for
     * a new task, so the flag is added in that case only.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start2MainActivity(Activity activity) {
        // Takes an Activity, so start never adds the new-task flag here.
        start(activity, new Intent(activity, MainActivity.class));
    }

    public static void start2OuterWebviewActivity(String url) {
        // Built and started from App.getContext(), so no caller context is needed, and the
        // new-task flag is added unless that context is an activity.
        Intent intent = new Intent(App.getContext(), OuterWebviewActivity.class);
        intent.putExtra("url", url);
        start(App.getContext(), intent);
    }

    public static void start2VideoDetailActivity(Context context, String videoId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        // The screen gets only the video's id, under "videoId".
        intent.putExtra("videoId", videoId);
        start(context, intent);
    }

    public static void start2ExplorerDetailActivity(Context context, String name, String albumId) {
        Intent intent = new Intent(context, ExplorerDetailActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("albumId", albumId);
        start(context, intent);
    }

    public static void start2WebviewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("title", title);
        // The title and the url go in as two string extras.
        intent.putExtra("url", url);
        start(context, intent);
    }

    public static void start2SearchActivity(Context context) {
        // Opens search with no keyword extra, unlike the overload below.
        start(context, new Intent(context, SearchActivity.class));
    }

    /**
     * The search screen, searching the keyword at once.
     */
    public static void start2SearchActivity(Context context, String keyword) {
        // putExtra returns the same Intent, so the keyword is added in one expression.
        start(context, new Intent(context, SearchActivity.class).putExtra("keyword", keyword));
    }

    public static void start2SettingActivity(Context context) {
        start(context, new Intent(context, SettingActivity.class));
    }

    public static void start2ViewHistoryListActivity(Context context) {
        start(context, new Intent(context, ViewHistoryListActivity.class));
    }

    public static void start2ZQFavorListActivity(Context context) {
        start(context, new Intent(context, ZQFavorListActivity.class));
    }

    public static void start2FeedbackActivity(Context context) {
        start(context, new Intent(context, FeedbackActivity.class));
    }

    public static void start2InviteActivity(Context context) {
        start(context, new Intent(context, InviteActivity.class));
    }

    public static void start2MyDownloadActivity(Context context) {
        start(context, new Intent(context, MyDownloadActivity.class));
    }

    /**
     * Plays a downloaded episode: its file, the video's title and id, and the episode's index.
     */
    public static void start2VideoDownloadDetailActivity(Context context, DownloadMoviePlay play) {
        Intent intent = new Intent(context, VideoDownloadDetailActivity.class);
        intent.putExtra("filePath", play.getFilePath());
        intent.putExtra("title", play.getTitle());
        // The video id is turned into text with String.valueOf, so the screen reads it as a String
        // under "videoId", as with start2VideoDetailActivity.
        intent.putExtra("videoId", String.valueOf(play.getVideoId()));
        // The episode index comes from getJishu and goes in under "index".
        intent.putExtra("index", play.getJishu());
        start(context, intent);
    }

    /**
     * The movie request: key is the name of a movie the user could not find.
     */
    public static void start2AddMovieFeedBackActivity(Context context, String key) {
        Intent intent = new Intent(context, AddMovieFeedBackActivity.class);
        // The name of the movie the user could not find goes in under "key".
        intent.putExtra("key", key);
        start(context, intent);
    }

    /**
     * The TV search screen, with the video to cast: its URL, title, source and episode index.
     */
    public static void start2SearchTVActivity02(Activity activity, String url, String title, String source, int index) {
        // Starting from an Activity means no new-task flag; index is an int extra and the other
        // extras are strings.
        Intent intent = new Intent(activity, SearchTVActivity02.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("source", source);
        intent.putExtra("index", index);
        start(activity, intent);
    }
}
