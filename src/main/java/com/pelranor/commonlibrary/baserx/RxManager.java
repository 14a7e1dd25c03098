package com.pelranor.commonlibrary.baserx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 管理一个页面的事件订阅与请求，页面销毁时 clear()
 */
public class RxManager {
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * 订阅 tag 事件，在主线程回调
     */
    public <T> void on(String eventName, Consumer<T> action) {
        mCompositeDisposable.add(RxBus2.getInstance().<T>toObservable(eventName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, Throwable::printStackTrace));
    }

    public void add(Disposable d) {
        if (d != null) {
            mCompositeDisposable.add(d);
        }
    }

    public void clear() {
        mCompositeDisposable.clear();
    }
}
