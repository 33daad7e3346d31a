package com.obdemex.player.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The upgrade check's reply: show is 1 when a newer version is out.
 */
public class UpgradeData implements Serializable {

    private int show;
    private String version;
    private String url;
    /** The notes of each version, newest first. */
    private List<String> tips;

    public int getShow() {
        return show;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getTips() {
        return tips;
    }
}
