/*
 * Maps HistoryMovie to HISTORY_MOVIE. userId comes from HistoryMovie itself, and the other fields
 * come from its superclass through EntityDao's upward field search. The transient type and select
 * fields have no Property, so they never reach the table.
 */
package com.obdemex.player.model;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class HistoryMovieDao extends EntityDao<HistoryMovie> {

    public static final String TABLENAME = "HISTORY_MOVIE";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public static final Property Title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property ImgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");
        public static final Property ViewTime = new Property(4, String.class, "viewTime", false, "VIEW_TIME");
        /**
         * USER_ID takes ordinal 5, which puts each later column one past its FavorMovieDao
         * ordinal. The ordinal must match the column position that createTable and the bind loop
         * use.
         */
        public static final Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public static final Property LastViewJi = new Property(6, int.class, "lastViewJi", false, "LAST_VIEW_JI");
        public static final Property LastPlayUrl = new Property(7, String.class, "lastPlayUrl", false, "LAST_PLAY_URL");
        public static final Property Source = new Property(8, int.class, "source", false, "SOURCE");
        public static final Property LastViewTime = new Property(9, long.class, "lastViewTime", false, "LAST_VIEW_TIME");
        public static final Property TotalTime = new Property(10, long.class, "totalTime", false, "TOTAL_TIME");
    }

    public HistoryMovieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, HistoryMovie.class);
    }
}
