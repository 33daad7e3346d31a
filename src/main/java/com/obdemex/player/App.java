package com.obdemex.player;

import android.app.Application;
import android.content.Context;

import com.arialyy.aria.core.Aria;
import com.danikula.videocache.HttpProxyCacheServer;
import com.obdemex.player.bean.AppConfig;
import com.obdemex.player.bean.ZhiZhangNgBean;
import com.obdemex.player.util.DownloadUtil;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.Arrays;
import java.util.List;

/**
 * The application: holds the server config, the started Flutter engine and the video proxy cache.
 */
public class App extends Application {

    private static App instance;
    /** The engine is started once for the whole process; screens reach Dart through its messenger. */
    public static FlutterEngine flutterEngine;
    /** 0 dark, 1 light. */
    public static int theme = 0;
    /** How many coming starts skip the pre-roll ad. */
    public static int freeAd = 0;
    /** The category titles, one search page each. */
    public static List<String> titles = Arrays.asList("电影", "电视剧", "综艺", "动漫");

    /** Until the splash screen reads the server's config, every switch in it stays off. */
    private AppConfig appConfig = new AppConfig();
    private ZhiZhangNgBean zhiZhangNgBean;
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        flutterEngine = new FlutterEngine(this);
        Aria.init(this);
        DownloadUtil.init(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        App app = (App) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public ZhiZhangNgBean getZhiZhangNgBean() {
        return zhiZhangNgBean;
    }

    public void setZhiZhangNgBean(ZhiZhangNgBean zhiZhangNgBean) {
        this.zhiZhangNgBean = zhiZhangNgBean;
    }
}
