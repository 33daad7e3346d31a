package com.obdemex.player.model;

/**
 * A video the user likes, with where the user was in it when liking it.
 */
public class FavorMovie extends WatchedMovie {
}
