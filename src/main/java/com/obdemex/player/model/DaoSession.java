/*
 * Builds one DAO per entity class and registers it under that class. This is how calls such as
 * session.insert, update, delete and queryBuilder find the right DAO from the entity's class.
 */
package com.obdemex.player.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The store's DAOs. Entities are read fresh each time (no identity scope).
 */
public class DaoSession extends AbstractDaoSession {

    DaoSession(Database db, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        registerDao(HistoryMovie.class, new HistoryMovieDao(config(daoConfigMap, HistoryMovieDao.class), this));
        registerDao(FavorMovie.class, new FavorMovieDao(config(daoConfigMap, FavorMovieDao.class), this));
        registerDao(DownloadMovie.class, new DownloadMovieDao(config(daoConfigMap, DownloadMovieDao.class), this));
        registerDao(DownloadMoviePlay.class, new DownloadMoviePlayDao(config(daoConfigMap, DownloadMoviePlayDao.class), this));
    }

    /**
     * Clones the master's config for each DAO, so setting the scope here changes only this
     * session. With None, every query builds new objects instead of reusing objects already read.
     * A DAO that DaoMaster did not register has no entry here, so the clone call fails on it.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> dao) {
        DaoConfig config = map.get(dao).clone();
        config.initIdentityScope(IdentityScopeType.None);
        return config;
    }
}
