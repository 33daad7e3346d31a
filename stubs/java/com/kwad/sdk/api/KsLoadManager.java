/*
 * Stand-in for the Kuaishou ad SDK's load manager: every load answers with the "no ad" error.
 */
package com.kwad.sdk.api;

import java.util.List;

public class KsLoadManager {

    public static final int ERROR_NO_AD = 40003;
    public static final String MSG_NO_AD = "no ad";

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        // Answers at once, inside this call; the SDK answers after a network request.
        listener.onError(ERROR_NO_AD, MSG_NO_AD);
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        listener.onError(ERROR_NO_AD, MSG_NO_AD);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }
}
