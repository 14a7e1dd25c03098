package com.mitator.signstandardsdk.utils.rx;

import com.mitator.signstandardsdk.base.http.rxjava.HttpResponseFunc;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /**
     * Retrofit 请求：IO线程请求，主线程回调，异常统一转换
     */
    public static <T> ObservableTransformer<T, T> applySchedulersForRetrofit() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .onErrorResumeNext(new HttpResponseFunc<T>());
            }
        };
    }
}
