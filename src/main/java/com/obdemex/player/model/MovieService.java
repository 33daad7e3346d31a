/*
 * Reads and writes two greenDAO tables, watch history and favourites, through the session
 * DBManager holds, fetched again on every call. Lists are sorted by the Id column descending, and
 * lookups and deletes match on the video id. Each save runs its delete and its insert in one
 * transaction, so if either fails the table is left as it was.
 */
package com.obdemex.player.model;

import java.util.List;

/**
 * Watch history and favourites in the device's store. Saving a video again moves it to the top:
 * its row is written anew, so the newest rows come first.
 */
public class MovieService {

    private static final MovieService instance = new MovieService();

    public static MovieService getInstance() {
        return instance;
    }

    private DaoSession session() {
        return DBManager.getInstance().getDaoSession();
    }

    public List<HistoryMovie> getAllMoviesLimit(int limit) {
        // Returns at most limit rows, taken from the top of the descending Id order.
        return session().queryBuilder(HistoryMovie.class).orderDesc(HistoryMovieDao.Properties.Id).limit(limit).list();
    }

    public List<HistoryMovie> getAllMoviesByTime() {
        return session().queryBuilder(HistoryMovie.class).orderDesc(HistoryMovieDao.Properties.Id).list();
    }

    public HistoryMovie getMovie(String videoId) {
        // greenDAO's unique() gives null when no row matches and throws when more than one does.
        return session().queryBuilder(HistoryMovie.class).where(HistoryMovieDao.Properties.VideoId.eq(videoId)).unique();
    }

    public void saveMovie(final HistoryMovie movie) {
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                // Every row with this video id is removed first, so after the insert the video id
                // has one row, the one just written.
                deleteMovies(movie);
                session().insert(movie);
            }
        });
    }

    public void deleteMovies(HistoryMovie movie) {
        // Only the movie's video id is used; the delete runs as SQL and leaves entities already
        // loaded attached to the session.
        session().queryBuilder(HistoryMovie.class).where(HistoryMovieDao.Properties.VideoId.eq(movie.getVideoId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public List<FavorMovie> getAllFavorMovies() {
        return session().queryBuilder(FavorMovie.class).orderDesc(FavorMovieDao.Properties.Id).list();
    }

    public FavorMovie getFavorMovie(String videoId) {
        return session().queryBuilder(FavorMovie.class).where(FavorMovieDao.Properties.VideoId.eq(videoId)).unique();
    }

    public void saveFavorMovie(final FavorMovie movie) {
        session().runInTx(new Runnable() {
            @Override
            public void run() {
                deleteFavorMovies(movie.getVideoId());
                session().insert(movie);
            }
        });
    }

    public void deleteFavorMovies(String videoId) {
        session().queryBuilder(FavorMovie.class).where(FavorMovieDao.Properties.VideoId.eq(videoId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
