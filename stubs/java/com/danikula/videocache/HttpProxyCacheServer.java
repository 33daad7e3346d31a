/*
 * Replacement for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer (not served):
 * it answers the URL to play for a source, the cached copy where the cache folder holds one.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class HttpProxyCacheServer {

    private final File cacheDir;

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public String getProxyUrl(String url) {
        File cached = new File(cacheDir, String.valueOf(url.hashCode()));
        return cached.exists() ? Uri.fromFile(cached).toString() : url;
    }
}
