package com.obdemex.player.bean;

/**
 * The type of a list the My tab declares and never fills.
 */
public class ViewHistoryMovieBean {
}
