/*
 * Provides a reusable transformer for Retrofit Observables. It runs the work on the IO scheduler,
 * delivers results on Android's main thread, and passes errors to HttpResponseFunc so it can
 * supply a replacement stream.
 */
package com.mitator.frame4open.http.base;

import com.mitator.frame4open.http.fun.HttpResponseFunc;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /**
     * Retrofit 线程切换
     */
    public static <T> ObservableTransformer<T, T> applySchedulersForRetrofit() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // observeOn comes before onErrorResumeNext, so errors reach HttpResponseFunc on
                // the main thread. unsubscribeOn keeps disposal of the network call off the main
                // thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .onErrorResumeNext(new HttpResponseFunc<T>());
            }
        };
    }

}
