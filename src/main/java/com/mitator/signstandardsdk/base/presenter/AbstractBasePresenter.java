package com.mitator.signstandardsdk.base.presenter;

import com.mitator.signstandardsdk.base.http.rxjava.ActivityLifecycle;
import com.mitator.signstandardsdk.base.http.rxjava.SubscriberWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Presenter 基类：持有视图，管理请求的订阅，视图解绑时取消未完成的请求
 */
public abstract class AbstractBasePresenter<V> implements IBasePresenter<V> {

    protected V mView;
    private final List<SubscriberWrapper> mSubscribers = new ArrayList<>();

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        unsubscribe(ActivityLifecycle.OnDestroy);
        this.mView = null;
    }

    public void addSubscriber(Disposable disposable, ActivityLifecycle unsubscribeOn) {
        synchronized (mSubscribers) {
            mSubscribers.add(new SubscriberWrapper(disposable, unsubscribeOn));
        }
    }

    private void unsubscribe(ActivityLifecycle lifecycle) {
        synchronized (mSubscribers) {
            Iterator<SubscriberWrapper> it = mSubscribers.iterator();
            while (it.hasNext()) {
                SubscriberWrapper wrapper = it.next();
                if (wrapper.unsubscribeOn == lifecycle) {
                    if (!wrapper.disposable.isDisposed()) {
                        wrapper.disposable.dispose();
                    }
                    it.remove();
                }
            }
        }
    }
}
