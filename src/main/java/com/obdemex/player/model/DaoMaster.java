/*
 * Describes the store's schema to greenDAO. The constructor registers the four DAO classes so
 * greenDAO builds a config for each. newSession passes those configs to a DaoSession. OpenHelper
 * builds the tables from each DAO's Properties class when the database file is first created,
 * using reflection over the Properties fields rather than hand-written SQL.
 */
package com.obdemex.player.model;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import java.lang.reflect.Field;

/**
 * The store's schema: one table per entity.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to greenDAO and to the open helper, which opens the file at this version.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HistoryMovieDao.class);
        registerDaoClass(FavorMovieDao.class);
        registerDaoClass(DownloadMovieDao.class);
        registerDaoClass(DownloadMoviePlayDao.class);
    }

    static void createAllTables(Database db) {
        EntityDao.createTable(db, HistoryMovieDao.TABLENAME, propertiesOf(HistoryMovieDao.Properties.class));
        EntityDao.createTable(db, FavorMovieDao.TABLENAME, propertiesOf(FavorMovieDao.Properties.class));
        EntityDao.createTable(db, DownloadMovieDao.TABLENAME, propertiesOf(DownloadMovieDao.Properties.class));
        EntityDao.createTable(db, DownloadMoviePlayDao.TABLENAME, propertiesOf(DownloadMoviePlayDao.Properties.class));
    }

    /**
     * Reads the public static Property fields of a DAO's Properties class and places each at its
     * ordinal, because getFields() gives no set order. For example, Id with ordinal 0 lands in
     * out[0] wherever it is declared. A repeated ordinal overwrites a slot and leaves another one
     * null.
     */
    private static Property[] propertiesOf(Class<?> properties) {
        Field[] fields = properties.getFields();
        Property[] out = new Property[fields.length];
        try {
            for (Field field : fields) {
                Property property = (Property) field.get(null);
                out[property.ordinal] = property;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The requested scope type is ignored; DaoSession sets no identity scope on every DAO
        // whatever is asked.
        return newSession();
    }

    /**
     * Creates the tables when the database is new.
     */
    public static class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // createTable uses IF NOT EXISTS, so running this on a file that already has a table
            // leaves that table as it is.
            createAllTables(db);
        }
    }
}
