package com.obdemex.player.http;

/**
 * The service on the play domain, where play URLs are resolved.
 */
public class HttpPlayServiceProvider extends HttpApiServiceProvider {

    private static HttpPlayServiceProvider instance;

    public static synchronized HttpPlayServiceProvider getInstance() {
        if (instance == null) {
            instance = new HttpPlayServiceProvider();
        }
        return instance;
    }

    @Override
    String host() {
        return Config.getHttpPlay();
    }
}
