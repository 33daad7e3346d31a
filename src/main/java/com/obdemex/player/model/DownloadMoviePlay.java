/*
 * Holds the download record of one episode. Every field except select is a column in
 * DownloadMoviePlayDao, which EntityDao reads and writes by field name through reflection, so
 * renaming a field breaks its column. The getters and setters carry state between the download
 * code and the store. compareTo sorts episodes by jishu.
 */
package com.obdemex.player.model;

/**
 * One downloaded (or downloading) episode: its Aria task, file and state. downloadState 2 is done;
 * isDownloading 1 while Aria runs it. select belongs to the download lists only.
 */
public class DownloadMoviePlay implements Comparable<DownloadMoviePlay> {

    /**
     * The row id is null until the row is inserted; EntityDao then writes the new row id here.
     * getKey and hasKey read it.
     */
    private Long id;
    private long videoId;
    /**
     * Aria's task id, which getMovieDownloadPlaysByTaskId uses to find the record.
     */
    private long taskId;
    private String title;
    private String imgUrl;
    /**
     * saveMoviePlay sets both jishu and episode to the episode's index in its source; compareTo
     * orders by jishu only.
     */
    private int jishu;
    private int episode;
    /**
     * saveMoviePlay stores here the videoId query parameter of the play URL. It is null when the
     * URL has no such parameter.
     */
    private String userId;
    private int source;
    private String playUrl;
    /**
     * The URL the Aria task fetches, which can differ from playUrl.
     */
    private String downloadUrl;
    private String filePath;
    private String m3u8KeyName;
    /**
     * Has a setter but no getter; EntityDao still stores it through the field.
     */
    private int isKeyMovie;
    /**
     * STATE_DONE (2) puts the record in the downloaded list; any other value puts it in the
     * downloading list.
     */
    private int downloadState;
    private int isDownloading;
    private int downloadProgress;
    private String speed;
    /**
     * Has a setter only; it is stored by reflection.
     */
    private String totalFileSize;
    private int failRetryCount;
    /**
     * Transient and absent from the Properties, so it is never stored, and every record read back
     * starts unselected.
     */
    private transient boolean select;

    public long getVideoId() {
        return videoId;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getJishu() {
        return jishu;
    }

    public int getEpisode() {
        return episode;
    }

    public String getUserId() {
        return userId;
    }

    public int getSource() {
        return source;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getM3u8KeyName() {
        return m3u8KeyName;
    }

    public void setM3u8KeyName(String m3u8KeyName) {
        this.m3u8KeyName = m3u8KeyName;
    }

    public void setIsKeyMovie(int isKeyMovie) {
        this.isKeyMovie = isKeyMovie;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getIsDownloading() {
        return isDownloading;
    }

    public void setIsDownloading(int isDownloading) {
        this.isDownloading = isDownloading;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTotalFileSize(String totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    public int getFailRetryCount() {
        return failRetryCount;
    }

    public void setFailRetryCount(int failRetryCount) {
        this.failRetryCount = failRetryCount;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJishu(int jishu) {
        this.jishu = jishu;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Returns the same value as isSelect, under a second name.
     */
    public boolean getIsSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Episodes in their order.
     */
    @Override
    public int compareTo(DownloadMoviePlay other) {
        // Integer.compare cannot overflow the way a subtraction could. For jishu 3 against 1 it
        // returns a positive number, so episode 1 sorts first.
        return Integer.compare(jishu, other.jishu);
    }
}
