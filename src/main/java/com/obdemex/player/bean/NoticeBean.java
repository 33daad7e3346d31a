/*
 * Holds a notice's display text and URL, readable through getters only.
 */
package com.obdemex.player.bean;

public class NoticeBean {

    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
