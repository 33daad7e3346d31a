package com.obdemex.player.http;

import rx.Subscriber;

/**
 * Reads the reply envelope: success goes to onSuccess, another code to onFail, and a network or
 * parse error to onException.
 */
public abstract class ApiResultCallBack<T> extends Subscriber<ApiResult<T>> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onException(e);
    }

    @Override
    public void onNext(ApiResult<T> result) {
        if (result.getCode() == ApiResult.CODE_SUCCESS) {
            onSuccess(result.getData(), result.getMsg());
        } else {
            onFail(result.getCode(), result.getMsg(), result.getData());
        }
    }

    protected abstract void onSuccess(T data, String msg);

    protected abstract void onFail(int code, String msg, T data);

    protected abstract void onException(Throwable e);
}
