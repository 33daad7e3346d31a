package com.obdemex.player.util;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdemex.player.bean.ZhiZhangNgBean;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking calls to the NG video service, whose address and phone type the bean gives.
 */
public class NgysUtils {

    private static final String VIDEO_PATH = "/App/Vod/info?id=";
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Asks for a video's episodes and answers the reply as it is (its data holds the encoded
     * response_key), or null when the call fails.
     */
    public static String nanguaVideoRequest(String videoId, ZhiZhangNgBean bean) {
        Request request = new Request.Builder()
                .url(bean.getBase_url() + VIDEO_PATH + videoId)
                .header("phone_type", bean.getPhone_type())
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads a response_key: the service sends its JSON in Base64.
     */
    public static String decryptResponseKeyNew(String responseKey) {
        return new String(Base64.decode(responseKey, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Posts the JSON body and answers the reply's data as JSON, or null when the call fails.
     */
    public static String nanguaRequest(String url, com.alibaba.fastjson.JSONObject body, ZhiZhangNgBean bean) {
        Request request = new Request.Builder()
                .url(url)
                .header("phone_type", bean.getPhone_type())
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString()))
                .build();
        try (Response response = client.newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return reply.get("data").toString();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
