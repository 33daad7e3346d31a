package com.obdemex.player.bean;

import java.util.List;

/**
 * A section of a search page: its title name, type 0 (history, which can be deleted) or another,
 * and its searched or hot keywords.
 */
public class SearchHistoryHotBean {

    public String name;
    public int type;
    public List<HistoryResult> histories;
    public List<HotResult> hots;

    public static class HistoryResult {
        public String name;
    }

    public static class HotResult extends HistoryResult {
    }
}
