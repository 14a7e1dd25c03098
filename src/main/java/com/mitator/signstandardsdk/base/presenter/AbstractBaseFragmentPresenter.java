package com.mitator.signstandardsdk.base.presenter;

import com.mitator.signstandardsdk.base.http.rxjava.ActivityLifecycle;
import com.mitator.signstandardsdk.base.http.rxjava.SubscriberWrapper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Fragment 的 Presenter 基类：记录请求的订阅及其取消时机
 */
public abstract class AbstractBaseFragmentPresenter {

    private final List<SubscriberWrapper> mSubscribers = new ArrayList<>();

    public void addSubscriber(Disposable disposable, ActivityLifecycle unsubscribeOn) {
        synchronized (mSubscribers) {
            mSubscribers.add(new SubscriberWrapper(disposable, unsubscribeOn));
        }
    }
}
