package com.obdemex.player.bean;

/**
 * The search header row of a list; it carries nothing.
 */
public class ExploreHeader {
}
