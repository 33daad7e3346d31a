/*
 * Keeps the app's small settings in one private SharedPreferences file, which sp() looks up afresh
 * on each call, so the object caches no value. Each getter returns a default when its key was
 * never written: an empty string for the domains, ad URL and keywords, null for the user id and
 * token, and false for the quick flag. Every write goes through apply(), so the new value is
 * visible in memory at once and reaches the disk later.
 */
package com.obdemex.player.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obdemex.player.App;

/**
 * The app's stored state: the server domains from the config, the user, the search history and
 * the player's quick-speed flag.
 */
public class AppInfoSPManager {

    private static final String NAME = "app_info";
    private static AppInfoSPManager instance;
    private AppInfoSPManager() {
    }

    /**
     * Looks the file up through the App's context on each call, so the singleton needs no context
     * when it is built.
     */
    private SharedPreferences sp() {
        return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build an instance.
     */
    public static synchronized AppInfoSPManager getInstance() {
        if (instance == null) {
            instance = new AppInfoSPManager();
        }
        return instance;
    }

    public String getApiDomain() {
        return sp().getString("api_domain", "");
    }

    public void setApiDomain(String apiDomain) {
        sp().edit().putString("api_domain", apiDomain).apply();
    }

    public String getApiPlay() {
        return sp().getString("api_play", "");
    }

    public void setApiPlay(String apiPlay) {
        sp().edit().putString("api_play", apiPlay).apply();
    }

    /**
     * The URL of the splash ad the user tapped, opened once the main screen is up.
     */
    public String getAdUrl() {
        return sp().getString("ad_url", "");
    }

    public void setAdUrl(String adUrl) {
        sp().edit().putString("ad_url", adUrl).apply();
    }

    public void setNGToken(String token) {
        sp().edit().putString("ng_token", token).apply();
    }

    public void setNGTokenId(String tokenId) {
        sp().edit().putString("ng_token_id", tokenId).apply();
    }

    /**
     * The searched keywords, joined by ",".
     */
    public String getSearchKeywords() {
        return sp().getString("search_keywords", "");
    }

    public void setSearchKeywords(String keywords) {
        sp().edit().putString("search_keywords", keywords).apply();
    }

    public String getUserId() {
        // Returns null, not an empty string, when no user has been stored.
        return sp().getString("user_id", null);
    }

    public String getUsertoken() {
        return sp().getString("user_token", null);
    }

    public boolean isLogined() {
        // TextUtils.isEmpty is true for both null and "", so a missing token and a blank token
        // both count as not logged in.
        return !TextUtils.isEmpty(getUsertoken());
    }

    public boolean getisQuick() {
        return sp().getBoolean("is_quick", false);
    }

    public void setIsQuick(boolean isQuick) {
        sp().edit().putBoolean("is_quick", isQuick).apply();
    }
}
