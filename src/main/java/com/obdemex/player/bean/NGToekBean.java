package com.obdemex.player.bean;

/**
 * The NG service's reply to a video request: the encoded key of its episodes.
 */
public class NGToekBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String response_key;

        public String getResponse_key() {
            return response_key;
        }
    }
}
