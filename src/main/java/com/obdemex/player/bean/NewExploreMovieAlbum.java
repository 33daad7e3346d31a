/*
 * Holds an album card's id, title, description and image URL. There are getters and no setters,
 * and nothing in the class assigns the fields.
 */
package com.obdemex.player.bean;

/**
 * An album card: cover, title and description.
 */
public class NewExploreMovieAlbum {

    private long albumId;
    private String albumTitle;
    private String albumDes;
    private String albumImageUrl;

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumDes() {
        return albumDes;
    }

    public String getAlbumImageUrl() {
        return albumImageUrl;
    }
}
