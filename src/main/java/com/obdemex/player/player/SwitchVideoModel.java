package com.obdemex.player.player;

/**
 * One source of a video for the player: its quality name (e.g. "高清") and its URL.
 */
public class SwitchVideoModel {

    private final String name;
    private final String url;

    public SwitchVideoModel(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
