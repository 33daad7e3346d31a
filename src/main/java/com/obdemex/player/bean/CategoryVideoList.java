package com.obdemex.player.bean;

import java.util.List;

/**
 * Videos of a category, or found by a search.
 */
public class CategoryVideoList {

    private List<VideoItem> items;

    public List<VideoItem> getItems() {
        return items;
    }

    /**
     * A video of the list.
     */
    public static class VideoItem extends HomeMovie {
    }
}
