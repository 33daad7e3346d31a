package com.obdemex.player.http;

import android.text.TextUtils;

import com.obdemex.player.manager.AppInfoSPManager;

/**
 * The server domains. The splash screen stores the API and play domains from the config; until
 * then both are the config server's.
 */
public class Config {

    public static final String HTTP_HOST_DEFAULT = "http://config.example/";

    public static String getHttpHost() {
        String domain = AppInfoSPManager.getInstance().getApiDomain();
        return TextUtils.isEmpty(domain) ? HTTP_HOST_DEFAULT : domain;
    }

    public static String getHttpPlay() {
        String domain = AppInfoSPManager.getInstance().getApiPlay();
        return TextUtils.isEmpty(domain) ? HTTP_HOST_DEFAULT : domain;
    }
}
