package com.obdemex.player.bean;

/**
 * An episode's index while DownloadService probes its m3u8; isKeyMovie becomes 1 when the
 * playlist is encrypted.
 */
public class SelectPosition {

    public int position;
    public int isKeyMovie;

    public SelectPosition(int position) {
        this.position = position;
    }
}
