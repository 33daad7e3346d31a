/*
 * Maps DownloadMovie to its table. EntityDao matches each Property's name to an entity field and
 * its ordinal to the column position.
 */
package com.obdemex.player.model;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadMovieDao extends EntityDao<DownloadMovie> {

    public static final String TABLENAME = "DOWNLOAD_MOVIE";

    public static class Properties {
        /**
         * Ordinal 0 must be the id, because EntityDao binds it first, sets it after insert, and
         * creates it as the autoincrement _id key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property VideoId = new Property(1, long.class, "videoId", false, "VIDEO_ID");
        public static final Property Title = new Property(2, String.class, "title", false, "TITLE");
        public static final Property ImgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");
    }

    public DownloadMovieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, DownloadMovie.class);
    }
}
