package com.obdemex.player.bean;

import java.util.List;

/**
 * One page of the home page's albums; last is true on the last page.
 */
public class HomeMovieAlbum {

    private boolean last;
    private List<NewHomeMovieAlbum> items;

    public boolean isLast() {
        return last;
    }

    public List<NewHomeMovieAlbum> getItems() {
        return items;
    }
}
