/*
 * Sends OkHttp requests to the API or play domain and unpacks the {code, msg, data} reply for an
 * HttpRequestCallBack. get adds the params as query parameters on the API host. playVideoPost
 * form-encodes the params and adds the sign and timestamp headers. Both hand the request to
 * enqueue, which routes the outcome to onSuccess, onFailure or onException.
 */
package com.obdemex.player.httprequest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdemex.player.http.ApiResult;
import com.obdemex.player.http.Config;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain OkHttp calls whose replies come in the {code, msg, data} envelope. A data that is an
 * object is read into the given class; a data that is a string (an encoded reply for Flutter to
 * read) is handed on as it is.
 */
public class HttpAPI {

    private static final String PLAY_PATH = "gae/video/play";
    private static HttpAPI instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static synchronized HttpAPI getInstance() {
        if (instance == null) {
            instance = new HttpAPI();
        }
        return instance;
    }

    public <T> void get(String path, Map<String, String> params, Class<?> clazz, HttpRequestCallBack<T> callBack) {
        // The host is read on each call, so a domain stored later is picked up. HttpUrl.get throws
        // IllegalArgumentException when host plus path is not a valid http or https URL.
        HttpUrl.Builder url = HttpUrl.get(Config.getHttpHost() + path).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        enqueue(new Request.Builder().url(url.build()).get().build(), clazz, callBack);
    }

    /**
     * Posts the signed body to the play domain.
     *
     * @param pathQuery the query string, from "?"
     */
    public <T> void playVideoPost(String pathQuery, Map<String, String> params, Class<?> clazz, String sign,
                                  String timestamp, HttpRequestCallBack<T> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        // pathQuery is appended after the fixed path, so it must be empty or start with '?'.
        Request request = new Request.Builder()
                .url(Config.getHttpPlay() + PLAY_PATH + pathQuery)
                .header("sign", sign)
                .header("timestamp", timestamp)
                .post(body.build())
                .build();
        enqueue(request, clazz, callBack);
    }

    private <T> void enqueue(Request request, final Class<?> clazz, final HttpRequestCallBack<T> callBack) {
        // enqueue returns at once, and the callbacks run on an OkHttp worker thread, so callBack
        // must switch threads before it touches any views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onException(e);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status is reported with its HTTP code and reason phrase before
                        // any body is read.
                        callBack.onFailure(response.code(), response.message());
                        return;
                    }
                    JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    int code = reply.get("code").getAsInt();
                    String msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : null;
                    if (code != ApiResult.CODE_SUCCESS) {
                        callBack.onFailure(code, msg);
                        return;
                    }
                    JsonElement data = reply.get("data");
                    // Primitive data such as "abc" or 5 is passed on as a string, so
                    // {"code":200,"data":"abc"} gives onSuccess("abc", null). Object data goes
                    // through Gson into clazz, and missing or null data gives null. The cast to T
                    // is unchecked, so a mismatch fails only where the caller uses the value.
                    Object value = data != null && data.isJsonPrimitive() ? data.getAsString() : gson.fromJson(data, clazz);
                    callBack.onSuccess((T) value, msg);
                } catch (Exception e) {
                    // This catches a non-JSON body, a missing code, Gson errors, and anything
                    // thrown by the callback's own onSuccess or onFailure.
                    callBack.onException(e);
                } finally {
                    // Closing the response in finally releases it on every path, including the
                    // early returns.
                    response.close();
                }
            }
        });
    }
}
