package com.obdemex.player.httprequest;

/**
 * The reply of an HttpAPI call, on OkHttp's thread.
 */
public interface HttpRequestCallBack<T> {

    void onFailure(int code, String msg);

    void onSuccess(T data, String msg);

    void onException(Exception e);
}
