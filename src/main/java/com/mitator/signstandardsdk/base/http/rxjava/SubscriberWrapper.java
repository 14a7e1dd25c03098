/*
 * Pairs a subscription's Disposable with the lifecycle value it was registered under. Both fields
 * are public and mutable.
 */
package com.mitator.signstandardsdk.base.http.rxjava;

import io.reactivex.disposables.Disposable;

public class SubscriberWrapper {

    public Disposable disposable;
    public ActivityLifecycle unsubscribeOn;

    public SubscriberWrapper(Disposable disposable, ActivityLifecycle unsubscribeOn) {
      this.disposable = disposable;
      this.unsubscribeOn = unsubscribeOn;
    }
}
