/*
 * Keeps one Retrofit ApiService per provider and rebuilds it whenever the host changes.
 * provideApiService asks host for the current domain and reuses the cached service while the
 * domain equals baseUrl. HttpPlayServiceProvider overrides host, so the same caching also serves
 * the play domain. All built services share one OkHttpClient.
 */
package com.obdemex.player.http;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The service on the API domain. It is rebuilt when the splash config changes the domain.
 */
public class HttpApiServiceProvider {

    private static HttpApiServiceProvider instance;
    private static final OkHttpClient client = new OkHttpClient();

    private String baseUrl;
    private ApiService apiService;

    public static synchronized HttpApiServiceProvider getInstance() {
        if (instance == null) {
            instance = new HttpApiServiceProvider();
        }
        return instance;
    }

    /** The domain the service calls. */
    String host() {
        return Config.getHttpHost();
    }

    public synchronized ApiService provideApiService() {
        String host = host();
        // baseUrl starts as null, so the first call always builds the service. Later calls rebuild
        // it only when the stored domain has changed.
        if (!host.equals(baseUrl)) {
            baseUrl = host;
            apiService = create(host);
        }
        return apiService;
    }

    private static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
