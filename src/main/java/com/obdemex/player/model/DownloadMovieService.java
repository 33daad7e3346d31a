package com.obdemex.player.model;

import android.net.Uri;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.obdemex.player.bean.VideoDetail;
import com.obdemex.player.bean.VideoDetailPlay;

import java.util.List;

/**
 * The downloads in the device's store: the videos and each of their episodes' Aria task, file
 * and state.
 */
public class DownloadMovieService {

    public static final int STATE_DONE = 2;
    private static final DownloadMovieService instance = new DownloadMovieService();

    public static DownloadMovieService getInstance() {
        return instance;
    }

    private DaoSession session() {
        return DBManager.getInstance().getDaoSession();
    }

    public void saveDownloadMovie(VideoDetail movie) {
        if (session().queryBuilder(DownloadMovie.class).where(DownloadMovieDao.Properties.VideoId.eq(movie.getVideoId())).count() == 0) {
            session().insert(new DownloadMovie(movie.getVideoId(), movie.getTitle(), movie.getImgUrl()));
        }
    }

    /**
     * Records an episode whose Aria task was created.
     *
     * @param position the episode's index in its source
     */
    public void saveMoviePlay(VideoDetailPlay play, int position, String title, String imgUrl, long videoId, long taskId,
                              String filePath, int isKeyMovie) {
        DownloadMoviePlay moviePlay = new DownloadMoviePlay();
        moviePlay.setVideoId(videoId);
        moviePlay.setTaskId(taskId);
        moviePlay.setTitle(title);
        moviePlay.setImgUrl(imgUrl);
        moviePlay.setJishu(position);
        moviePlay.setEpisode(position);
        moviePlay.setSource(play.getSource());
        moviePlay.setPlayUrl(play.getPlayUrl());
        // The URL the task fetches: a play URL of a source from 100 on names no file.
        DownloadEntity entity = Aria.download(this).getDownloadEntity(taskId);
        moviePlay.setDownloadUrl(entity == null ? play.getPlayUrl() : entity.getUrl());
        // The NG service's id of the video, which a resume of a source above 300 asks it for.
        moviePlay.setUserId(Uri.parse(play.getPlayUrl()).getQueryParameter("videoId"));
        moviePlay.setFilePath(filePath);
        moviePlay.setIsKeyMovie(isKeyMovie);
        session().insert(moviePlay);
    }

    public DownloadMoviePlay getMovieDownloadPlaysByTaskId(long taskId) {
        List<DownloadMoviePlay> plays = session().queryBuilder(DownloadMoviePlay.class)
                .where(DownloadMoviePlayDao.Properties.TaskId.eq(taskId)).list();
        return plays.isEmpty() ? null : plays.get(0);
    }

    public void updateDownloadMovieState(DownloadMoviePlay play) {
        session().update(play);
    }

    public void deleteDownloadMoviePlay(DownloadMoviePlay play) {
        deleteDownloadMovieStateRecord(String.valueOf(play.getVideoId()), play);
    }

    /**
     * Deletes the episode's record, and the video's once it has no episode left.
     */
    public void deleteDownloadMovieStateRecord(String videoId, DownloadMoviePlay play) {
        session().delete(play);
        if (session().queryBuilder(DownloadMoviePlay.class).where(DownloadMoviePlayDao.Properties.VideoId.eq(videoId)).count() == 0) {
            session().queryBuilder(DownloadMovie.class).where(DownloadMovieDao.Properties.VideoId.eq(videoId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /** The episodes of a video in the store, done or not. */
    public List<DownloadMoviePlay> getMoviePlays(long videoId) {
        return session().queryBuilder(DownloadMoviePlay.class).where(DownloadMoviePlayDao.Properties.VideoId.eq(videoId)).list();
    }

    public List<DownloadMoviePlay> getAllDownloadedMovies() {
        return session().queryBuilder(DownloadMoviePlay.class)
                .where(DownloadMoviePlayDao.Properties.DownloadState.eq(STATE_DONE)).orderAsc(DownloadMoviePlayDao.Properties.Id).list();
    }

    public List<DownloadMoviePlay> getDownloadingMovies() {
        return session().queryBuilder(DownloadMoviePlay.class)
                .where(DownloadMoviePlayDao.Properties.DownloadState.notEq(STATE_DONE)).orderAsc(DownloadMoviePlayDao.Properties.Id).list();
    }
}
