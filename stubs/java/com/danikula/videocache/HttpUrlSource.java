/*
 * Replacement for AndroidVideoCache's com.danikula.videocache.HttpUrlSource (not served): the
 * source of a video to cache, by its URL.
 */
package com.danikula.videocache;

public class HttpUrlSource {

    private final String url;

    public HttpUrlSource(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "HttpUrlSource{url='" + url + "'}";
    }
}
