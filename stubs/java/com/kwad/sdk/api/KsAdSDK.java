/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that is not rebuilt here.
 * Every load answers "no ad", so the app goes on by its own error path.
 */
package com.kwad.sdk.api;

public class KsAdSDK {

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
