/*
 * Holds one comment as values fixed by the constructor, with no setters. Being Serializable, it
 * can be put into a Bundle or an Intent extra as it is.
 */
package com.obdemex.player.bean;

import java.io.Serializable;

/**
 * A comment under a video: who, when, what, and how many liked it.
 */
public class VideoDetailComment implements Serializable {

    private final int id;
    private final String img;
    private final String name;
    private final String time;
    private final String content;
    private final int praiseCount;

    /**
     * Every field is set in this one call, so a changed praise count needs a new object.
     */
    public VideoDetailComment(int id, String img, String name, String time, String content, int praiseCount) {
        this.id = id;
        this.img = img;
        this.name = name;
        this.time = time;
        this.content = content;
        this.praiseCount = praiseCount;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
