package com.obdemex.player.bean;

import java.util.List;

/**
 * The episodes of the source being cast, handed to the TV screens as a sticky event.
 */
public class TvVideoDetailPlay {

    private List<VideoDetailPlay> plays;

    public List<VideoDetailPlay> getPlays() {
        return plays;
    }

    public void setPlays(List<VideoDetailPlay> plays) {
        this.plays = plays;
    }
}
