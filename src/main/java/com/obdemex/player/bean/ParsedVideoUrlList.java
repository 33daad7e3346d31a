package com.obdemex.player.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * An episode's resolved play URLs, as Flutter's "url" method decodes them: one per resolution,
 * with the request headers to play it.
 */
public class ParsedVideoUrlList {

    private List<VideoPlayItem> items;

    public List<VideoPlayItem> getItems() {
        return items;
    }

    public static class VideoPlayItem {

        private String mediaUrl;
        private String mediaResolution;
        private String resolution;
        private String mediaName;
        private String baseHost;
        private JsonObject headers;

        public String getMediaUrl() {
            return mediaUrl;
        }

        public String getMediaResolution() {
            return mediaResolution;
        }

        public String getResolution() {
            return resolution;
        }

        public String getMediaName() {
            return mediaName;
        }

        public String getBaseHost() {
            return baseHost;
        }

        /** The headers as a JSON object of strings. */
        public JsonObject getHeaders() {
            return headers;
        }
    }
}
