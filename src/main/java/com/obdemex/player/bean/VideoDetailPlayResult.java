/*
 * Only getters are here, and nothing in this code assigns the fields, so they read null until
 * something fills them.
 */
package com.obdemex.player.bean;

import java.util.List;

/**
 * A video's play lists, one per source.
 */
public class VideoDetailPlayResult {

    private List<Source> sources;

    public List<Source> getSources() {
        return sources;
    }

    /**
     * Groups the episodes of one source under that source's display name.
     */
    public static class Source {

        private String sourceName;
        private List<VideoDetailPlay> plays;

        public String getSourceName() {
            return sourceName;
        }

        public List<VideoDetailPlay> getPlays() {
            return plays;
        }
    }
}
