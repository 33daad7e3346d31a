package com.obdemex.player.bean;

/**
 * The server's config, read by the splash screen: the API and play domains and the ad switches.
 */
public class AppConfig {

    private String apiUrl;
    private String playUrl;
    /** 0 no splash ad, 1 the server's image ad, 2 the Kuaishou ad. */
    private int splashAd;
    /** 1 shows the ad row on the home page. */
    private int homeAdBanner;
    /** 0 no pre-roll ad, 1 the server's image ad, 2 the Kuaishou ad. */
    private int playAd;
    /** 1 shows the pre-roll ad at every start, not only the first. */
    private int playSwitchAd;
    /** 0 hides the ad bar under the player. */
    private int playAdBar;

    public String getApiUrl() {
        return apiUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getSplashAd() {
        return splashAd;
    }

    public int getHomeAdBanner() {
        return homeAdBanner;
    }

    public int getPlayAd() {
        return playAd;
    }

    public int getPlaySwitchAd() {
        return playSwitchAd;
    }

    public int getPlayAdBar() {
        return playAdBar;
    }
}
