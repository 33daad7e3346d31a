package com.obdemex.player.util;

import com.obdemex.player.http.ApiResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtil {

    /**
     * Requests run on the IO threads and their replies arrive on the main thread.
     */
    public static <T> Observable.Transformer<ApiResult<T>, ApiResult<T>> netWorkSchedules() {
        return new Observable.Transformer<ApiResult<T>, ApiResult<T>>() {
            @Override
            public Observable<ApiResult<T>> call(Observable<ApiResult<T>> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
