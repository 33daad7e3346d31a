/*
 * Two strings, token and token_id, read through getters; nothing in the class sets them.
 */
package com.obdemex.player.bean;

/**
 * The NG service's login reply.
 */
public class TrueNGTokenBean {

    private String token;
    private String token_id;

    public String getToken() {
        return token;
    }

    public String getToken_id() {
        return token_id;
    }
}
