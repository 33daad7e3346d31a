package com.obdemex.player.http;

/**
 * The service on the play domain, where play URLs are resolved.
 */
public class HttpPlayServiceProvider {

    private static HttpPlayServiceProvider instance;

    private String baseUrl;
    private ApiService apiService;

    public static synchronized HttpPlayServiceProvider getInstance() {
        if (instance == null) {
            instance = new HttpPlayServiceProvider();
        }
        return instance;
    }

    public synchronized ApiService provideApiService() {
        String host = Config.getHttpPlay();
        if (!host.equals(baseUrl)) {
            baseUrl = host;
            apiService = HttpApiServiceProvider.create(host);
        }
        return apiService;
    }
}
