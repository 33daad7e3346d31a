/*
 * Carries one keyword string, fixed at construction in a public field.
 */
package com.obdemex.player.event;

public class SelectKeyWordEvent {
    public String keyword;

    public SelectKeyWordEvent(String keyword) {
        this.keyword = keyword;
    }
}
