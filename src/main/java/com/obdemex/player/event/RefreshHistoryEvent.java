/*
 * Carries one HistoryMovie, set at construction and exposed as a public field.
 */
package com.obdemex.player.event;

import com.obdemex.player.model.HistoryMovie;

public class RefreshHistoryEvent {
    public HistoryMovie historyMovie;

    public RefreshHistoryEvent(HistoryMovie historyMovie) {
        this.historyMovie = historyMovie;
    }
}
