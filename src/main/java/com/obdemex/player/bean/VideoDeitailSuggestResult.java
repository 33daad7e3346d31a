package com.obdemex.player.bean;

import java.util.List;

/**
 * The videos suggested beside a video.
 */
public class VideoDeitailSuggestResult {

    private List<HomeMovie> items;

    public List<HomeMovie> getItems() {
        return items;
    }
}
