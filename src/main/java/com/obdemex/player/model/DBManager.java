package com.obdemex.player.model;

import com.obdemex.player.App;

/**
 * The app's SQLite store on the device (greenDAO): history, favourites and downloads.
 */
public class DBManager {

    private static final String DB_NAME = "obdemex.db";
    private static DBManager instance;

    private final App app;
    private final DaoSession daoSession;

    private DBManager(App app) {
        this.app = app;
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(app, DB_NAME).getWritableDb()).newSession();
    }

    /**
     * One store per application instance.
     */
    public static synchronized DBManager getInstance() {
        if (instance == null || instance.app != App.getInstance()) {
            instance = new DBManager(App.getInstance());
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
