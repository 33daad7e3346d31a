package com.obdemex.player.util;

import android.content.Context;

import java.io.File;

/**
 * Where downloads go: DOWNLOAD_DIR is the app's external files folder; the episodes and their
 * m3u8 keys are in its DOWNLOAD_SUB_DIR.
 */
public class DownloadUtil {

    public static String DOWNLOAD_DIR;
    public static final String DOWNLOAD_SUB_DIR = "download/";

    /** Called when the app starts. */
    public static void init(Context context) {
        DOWNLOAD_DIR = context.getExternalFilesDir(null) + "/";
        new File(DOWNLOAD_DIR + DOWNLOAD_SUB_DIR).mkdirs();
    }
}
