/*
 * Declares the twenty columns of DOWNLOAD_MOVIE_PLAY. EntityDao builds the table, binds values and
 * reads rows from these Properties alone. Each Property's name must equal a DownloadMoviePlay
 * field, its ordinal must be the column position, and its type must match the field's type.
 */
package com.obdemex.player.model;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadMoviePlayDao extends EntityDao<DownloadMoviePlay> {

    public static final String TABLENAME = "DOWNLOAD_MOVIE_PLAY";

    public static class Properties {
        /**
         * The id must keep ordinal 0. createTable always emits column 0 as the autoincrement _id
         * and starts its loop at index 1, and EntityDao reads and sets the key through field 0.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long and int columns are created as INTEGER NOT NULL; String columns are created as TEXT
         * and may hold null.
         */
        public static final Property VideoId = new Property(1, long.class, "videoId", false, "VIDEO_ID");
        public static final Property TaskId = new Property(2, long.class, "taskId", false, "TASK_ID");
        public static final Property Title = new Property(3, String.class, "title", false, "TITLE");
        public static final Property ImgUrl = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public static final Property Jishu = new Property(5, int.class, "jishu", false, "JISHU");
        public static final Property Episode = new Property(6, int.class, "episode", false, "EPISODE");
        public static final Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public static final Property Source = new Property(8, int.class, "source", false, "SOURCE");
        public static final Property PlayUrl = new Property(9, String.class, "playUrl", false, "PLAY_URL");
        public static final Property DownloadUrl = new Property(10, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public static final Property FilePath = new Property(11, String.class, "filePath", false, "FILE_PATH");
        public static final Property M3u8KeyName = new Property(12, String.class, "m3u8KeyName", false, "M3U8_KEY_NAME");
        public static final Property IsKeyMovie = new Property(13, int.class, "isKeyMovie", false, "IS_KEY_MOVIE");
        public static final Property DownloadState = new Property(14, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public static final Property IsDownloading = new Property(15, int.class, "isDownloading", false, "IS_DOWNLOADING");
        public static final Property DownloadProgress = new Property(16, int.class, "downloadProgress", false, "DOWNLOAD_PROGRESS");
        public static final Property Speed = new Property(17, String.class, "speed", false, "SPEED");
        public static final Property TotalFileSize = new Property(18, String.class, "totalFileSize", false, "TOTAL_FILE_SIZE");
        /**
         * A new column must take the next ordinal, 20. Tables are created only from
         * OpenHelper.onCreate, which runs when the database file is new.
         */
        public static final Property FailRetryCount = new Property(19, int.class, "failRetryCount", false, "FAIL_RETRY_COUNT");
    }

    public DownloadMoviePlayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, DownloadMoviePlay.class);
    }
}
