package com.obdemex.player.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdemex.player.bean.ZhiZhangNgBean;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking calls to the NG video service, whose address and phone type the bean gives.
 */
public class NgysUtils {

    private static final OkHttpClient client = new OkHttpClient();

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
