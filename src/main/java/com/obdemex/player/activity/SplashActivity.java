/*
 * Runs the launch screen. Once the permission dispatcher reports the storage and phone-state
 * permissions granted, showInit fetches a remote config, saves its API and play domains and puts
 * the config on the App object. The config's splash-ad mode then picks one of three paths: go
 * straight to the main screen, show a server-listed image ad with a skip countdown, or show an SDK
 * splash ad. start2Main closes this screen by opening the main screen and finishing the activity,
 * and failed config, ad-list or ad-display requests also call it. The timer, its task and the
 * chosen ad are shared by the ad callbacks, the countdown and the click handlers.
 */
package com.obdemex.player.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.obdemex.player.App;
import com.obdemex.player.R;
import com.obdemex.player.bean.Ad;
import com.obdemex.player.bean.AppConfig;
import com.obdemex.player.bean.PermissionGroup;
import com.obdemex.player.bean.TrueNGTokenBean;
import com.obdemex.player.bean.ZhiZhangNgBean;
import com.obdemex.player.event.MethodChannelPlugin;
import com.obdemex.player.http.ApiResultCallBack;
import com.obdemex.player.http.Config;
import com.obdemex.player.http.HttpApiServiceProvider;
import com.obdemex.player.manager.AppInfoSPManager;
import com.obdemex.player.permission.PermissionGuardDialogUtil;
import com.obdemex.player.util.IntentManager;
import com.obdemex.player.util.MyLog;
import com.obdemex.player.util.NgysUtils;
import com.obdemex.player.util.NumberUtil;
import com.obdemex.player.util.RxUtil;

import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout splashContainer;
    @BindView(R.id.layout_ad)
    FrameLayout layouAd;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    /**
     * First entry of the splash-ad list; onClickAd and adClick read it after it is shown.
     */
    private Ad ad;
    private ImageView ivImage;
    /**
     * Set only by the never-ask-again dialog's settings callback, so the next onResume repeats the
     * permission check once.
     */
    private boolean isNeedRecheckPermission = false;
    /**
     * Parsed from the same config data as AppConfig and handed to the App object.
     */
    private ZhiZhangNgBean zhiZhangNgBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Views are bound before the permission check, because the check can start the config
        // fetch whose callbacks touch them.
        ButterKnife.bind(this);
        // NOTE: delegate the permission handling to generated method
        SplashActivityPermissionsDispatcher.showInitWithPermissionCheck(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRecheckPermission) {
            // Cleared before the recheck so later resumes do not repeat it unless the settings
            // callback sets the flag again.
            isNeedRecheckPermission = false;
            SplashActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
        }
    }




    /**
     * Sends a GET with version and platform headers through enqueue, so both callbacks run on
     * OkHttp's worker thread rather than the UI thread.
     */
    private void getConfig() {

        OkHttpClient client = new OkHttpClient();

        String url = "https://config.example/hongcha/config/hongcha?platform=hongchaios&ver=1.0.5";
        MyLog.d("config：url = " + url);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .addHeader("ver", "1.0.5")
                .addHeader("platform", "Android")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                e.printStackTrace();
                // Without a config the app still opens the main screen.
                start2Main();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // The body can be read only once, so it is kept in result for both the log and the
                // parse.
                String result = response.body().string();
                MyLog.d("config：response = " + result);
                // Any reply that is not a usable config goes on to the main screen, as a failed
                // request does.
                boolean started = false;
                try {
                    // A body that is not a JSON object throws here; the catch below lets the
                    // started check send the user to the main screen.
                    JSONObject response_json = new JSONObject(result);
                    // optInt yields 0 when code is missing, so a reply without it is treated like
                    // any non-200 reply.
                    int code = response_json.optInt("code");
                    MyLog.d("config：code = " + code);
                    if (code == 200) {
                        JSONObject data = response_json.optJSONObject("data");
                        if (data != null) {
                            String dataStr = data.toString();
                            AppConfig appConfig = new Gson().fromJson(dataStr, AppConfig.class);
                            zhiZhangNgBean = new Gson().fromJson(dataStr, ZhiZhangNgBean.class);
                            // A non-empty apiUrl is the test for a usable config. A code 200 reply
                            // whose apiUrl is empty leaves started false and goes to the main
                            // screen.
                            if (!TextUtils.isEmpty(appConfig.getApiUrl())) {
                                // A slash is appended, so an apiUrl of "a" is stored as "a/".
                                AppInfoSPManager.getInstance().setApiDomain(appConfig.getApiUrl() + "/");
                                AppInfoSPManager.getInstance().setApiPlay(appConfig.getPlayUrl() + "/");

                                App application = (App) getApplication();
                                application.setAppConfig(appConfig);
                                application.setZhiZhangNgBean(
                                        zhiZhangNgBean
                                );

                                // Set before the switch, so an exception thrown from here on does
                                // not make the check after the catch open the main screen a second
                                // time.
                                started = true;

                                // A mode other than 0, 1 or 2 matches no case, so nothing
                                // navigates from this switch.
                                switch (appConfig.getSplashAd()) {
                                    case 0:
                                        start2Main();
                                        break;
                                    case 1:
                                        getSplashAd();
                                        break;
                                    case 2:
                                        // The SDK path adds its ad view to the layout, so it is
                                        // moved to the UI thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadSplashAd();
                                            }
                                        });
                                        break;
                                }
                                // The launch info goes to the Flutter side whatever the ad mode;
                                // the result callbacks only log.
                                checkFirst(new MethodChannel.Result() {
                                    @Override
                                    public void success(Object result) {
                                        Log.d("TAG", "success: ");
                                    }

                                    @Override
                                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                                        Log.d("TAG", "error: ");
                                    }

                                    @Override
                                    public void notImplemented() {
                                        Log.d("TAG", "notImplemented: ");
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!started) {
                    start2Main();
                }

            }
        });
    }

    /**
     * Requests the splash-ad list for this platform and version. Any failure, exception or empty
     * list goes to the main screen.
     */
    private void getSplashAd() {
        HttpApiServiceProvider.getInstance().provideApiService().adSplash("android", "1.0.5")
                .compose(RxUtil.netWorkSchedules()).subscribe(new ApiResultCallBack<List<Ad>>() {

            @Override
            protected void onSuccess(List<Ad> response, String message) {

                MyLog.d("TEST-----getSplashAd:" + response);

                // Only the first entry is used; a null list, an empty list or a null first entry
                // hides the ad layout instead.
                if (response != null && response.size() > 0 && response.get(0) != null) {

                    ad = response.get(0);
                    layouAd.setVisibility(View.VISIBLE);
                    Glide.with(SplashActivity.this)
                            .load(response.get(0).getAdImgUrl())
                            .listener(new RequestListener() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                    // Returning false lets Glide go on with its default failure
                                    // handling for the target.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    // The high loop count keeps an animated ad playing through the
                                    // whole countdown.
                                    if (resource instanceof GifDrawable) {
                                        ((GifDrawable) resource).setLoopCount(99999);
                                    }
                                    return false;
                                }
                            })
                            .into(ivAd);
                    // The task first runs after one second and then every second. From recLen 5,
                    // the label shows 4, 3, 2, 1 and 0, and the sixth tick, about six seconds in,
                    // drops recLen to -1 and opens the main screen.
                    timer.schedule(task, 1000, 1000);       //等待时间一秒，停顿时间一秒
                } else {
                    layouAd.setVisibility(View.GONE);
                    start2Main();
                }
            }

            @Override
            protected void onFail(int status, String response, List<Ad> data) {
                start2Main();
            }

            @Override
            protected void onException(Throwable e) {
                e.printStackTrace();
                start2Main();
            }
        });

    }

    /**
     * Countdown value shown on the skip label; it is decremented before each display, so 5 first
     * shows as 4.
     */
    private int recLen = 5;

    /**
     * A single timer thread drives the countdown. The skip click, the ad click and onDestroy
     * cancel it, as does the task itself at the end.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    recLen--;
                    tvJump.setText("跳过 " + recLen);
                    // The check follows the label update, so 0 is displayed for a full second
                    // before the countdown ends.
                    if (recLen < 0) {
                        timer.cancel();
                        tvJump.setVisibility(View.GONE);
                        start2Main();
                    }
                }
            });
        }
    };

    /**
     * Turns off the transition animation and finishes the splash screen so Back from the main
     * screen does not return to it.
     */
    private void start2Main() {
        IntentManager.start2MainActivity(this);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its task cannot post work after the activity is gone.
        timer.cancel();
    }

    @OnClick(R.id.tv_jump)
    public void onClickJump() {
        timer.cancel();
        start2Main();
    }

    @OnClick(R.id.iv_ad)
    public void onClickAd() {
        // Only an ad with a non-empty target URL reacts to a click. The URL is saved in
        // preferences before the main screen opens.
        if (ad != null && !TextUtils.isEmpty(ad.getAdUrl())) {
            AppInfoSPManager.getInstance().setAdUrl(ad.getAdUrl());
            timer.cancel();
            start2Main();
            // Runs after start2Main but still reads the ad field, which finishing the activity
            // does not clear.
            adClick();
        }
    }


    private void adClick() {

        // Reports the click with the ad's id and type. Every result of the report is ignored.
        HttpApiServiceProvider.getInstance().provideApiService().adClick(ad.getId(), ad.getAdType(), "android", "1.0.5").compose(RxUtil.<JsonElement>netWorkSchedules()).subscribe(new ApiResultCallBack<JsonElement>() {

            @Override
            protected void onSuccess(JsonElement response, String message) {

            }

            @Override
            protected void onFail(int status, String response, JsonElement data) {

            }

            @Override
            protected void onException(Throwable e) {

            }
        });
    }

    /**
     * Package-private because the permission dispatcher calls it once the permissions are granted.
     */
    void showInit() {

        getConfig();

    }

    private void getNgToken() throws JSONException {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("new_key", NumberUtil.genRandomNum(40).toString());
        jsonObject.put("phone_type", zhiZhangNgBean.getPhone_type());
        jsonObject.put("old_key", NumberUtil.genRandomNum(24).toString());

        String nanguaRequest =
                NgysUtils.nanguaRequest(zhiZhangNgBean.getBase_url() + "/App/User/newLogin",
                        jsonObject, zhiZhangNgBean);
        TrueNGTokenBean trueNGTokenBean = new Gson().fromJson(nanguaRequest, TrueNGTokenBean.class);
        AppInfoSPManager.getInstance().setNGToken(trueNGTokenBean.getToken());
        AppInfoSPManager.getInstance().setNGTokenId(trueNGTokenBean.getToken_id());
// ok/完成登录
        Log.e("fsdfadsfasd", "token received");

    }

    private void loadSplashAd() {
        // Builds the scene from a fixed ad position id; the mini-window option is turned off.
        KsScene kdScene = new KsScene.Builder(8779000006L)
                .needShowMiniWindow(false)     // 不显示右下角小窗
                .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(kdScene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("TAG", "onError: ");
                // A load error opens the main screen, so a failed SDK ad does not leave the user
                // stuck on the splash.
                start2Main();
            }

            @Override
            public void onRequestResult(int i) {
                Log.d("TAG", "onRequestResult: ");
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                Log.d("TAG", "onSplashScreenAdLoad: ");
                // A loaded ad replaces the container's content. Its interaction callbacks then
                // decide when the main screen opens.
                addView(ksSplashScreenAd);
            }
        });
    }

    /**
     * The SDK's end, error and skip callbacks each open the main screen; the show-start, click and
     * download-dialog callbacks do nothing.
     */
    private void addView(KsSplashScreenAd splashScreenAd) {

        View splashView = splashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

            @Override
            public void onAdShowStart() {
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }

            @Override
            public void onAdShowEnd() {
                //  on splash video end
                start2Main();
            }

            @Override
            public void onAdShowError(int i, String s) {
                Log.d("TAG", "onAdShowError: ");
                start2Main();
            }

            @Override
            public void onSkippedAd() {
                //  on skip ad,在点击跳过按钮时回调
                start2Main();
            }

            @Override
            public void onAdClicked() {
                //on ad clicked
            }
        });

        // The ad can arrive after the activity has started finishing, for example after an error
        // path called start2Main; it is then not added.
        if (!isFinishing()) {
            ViewGroup viewGroup = findViewById(R.id.splash_container);
            // Clears the container first so the ad view is its only child and fills it.
            viewGroup.removeAllViews();
            splashView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            viewGroup.addView(splashView);
        }
    }

    // Passes launch info to the Flutter side via the "firstOpen" method
    private void checkFirst(MethodChannel.Result result) {
        // Called from the OkHttp worker thread, while Flutter method-channel calls must be made on
        // the platform main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Seconds since the epoch, not milliseconds.
                    String id = String.valueOf(System.currentTimeMillis() / 1000);
                    String name = "1.0.5";
                    String path =
                            getPackageManager().getApplicationInfo("com.obdemex.player",
                                    0).sourceDir;
                    String addr = "fsadf";
                    String tags = "cxbcvx";
                    String content = Config.getHttpPlay();
                    // Fields are joined with "|" in a fixed order: url, id, name, path, addr,
                    // tags, content. For example, id 100 gives "url|100|1.0.5|" followed by the
                    // path and the remaining fields.
                    String args = "url" + "|" + id + "|" + name + "|" + path + "|" + addr + "|" + tags + "" +
                            "|" + content;
                    MethodChannelPlugin.registerWith(SplashActivity.this,
                            App.flutterEngine.getDartExecutor().getBinaryMessenger()).invokeMethod(
                            "firstOpen",
                            args,
                            result
                    );
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // NOTE: delegate the permission handling to generated method
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the system says a rationale should be shown. The dialog lists
     * only the permission groups still missing and receives the request so it can continue or
     * cancel.
     */
    void showRationaleForInit(final PermissionRequest request) {

        List<PermissionGroup> permissionGroupList = new ArrayList<>();

        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_PHONE_STATE)){

            permissionGroupList.add(new PermissionGroup(
                    R.drawable.icon_permission_phone,
                    getResources().getString(R.string.str_permission_phone),
                    getResources().getString(R.string.str_permission_phone_desc)));

        }

        // hasSelfPermissions is true only when every listed permission is granted, so the storage
        // group is listed when either storage permission is missing.
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){

            permissionGroupList.add(new PermissionGroup(
                    R.drawable.icon_permission_storage,
                    getResources().getString(R.string.str_permission_storage),
                    getResources().getString(R.string.str_permission_storage_desc)));

        }

        PermissionGuardDialogUtil.showRationaleDialogCancelQuitApp(this, request, permissionGroupList);
    }

    /**
     * Repeats the whole check, so a denial leads straight back to the rationale dialog or the
     * system prompt.
     */
    void onInitDenied() {
        SplashActivityPermissionsDispatcher.showInitWithPermissionCheck(this);
    }

    /**
     * Builds the same missing-group list as the rationale dialog. Opening settings from the dialog
     * sets the recheck flag that onResume acts on.
     */
    void onInitNeverAskAgain() {

        List<PermissionGroup> permissionGroupList = new ArrayList<>();

        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_PHONE_STATE)){

            permissionGroupList.add(new PermissionGroup(
                    R.drawable.icon_permission_phone,
                    getResources().getString(R.string.str_permission_phone),
                    getResources().getString(R.string.str_permission_phone_desc)));

        }

        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){

            permissionGroupList.add(new PermissionGroup(
                    R.drawable.icon_permission_storage,
                    getResources().getString(R.string.str_permission_storage),
                    getResources().getString(R.string.str_permission_storage_desc)));

        }

        PermissionGuardDialogUtil.showNeverAskAgainDialogCancelQuitApp(this, permissionGroupList
                , new PermissionGuardDialogUtil.OpenSettingCallback() {
                    @Override
                    public void callback() {
                        isNeedRecheckPermission = true;
                    }
                });
    }
}
