/*
 * Shows a LoadingDialog when a stream is subscribed and closes it on the first event, whether that
 * is an item, an error or completion. It does nothing else with results or errors. Both showing
 * and closing are skipped while the activity is null or finishing.
 */
package com.mitator.qarecordlib.http.framework;

import android.app.Activity;
import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * rxjava安全观察者
 */
public class DialogSubscriber<T> implements Observer<T> {

    private LoadingDialog mView;

    private Activity mActivity;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public DialogSubscriber(Context activity, LoadingDialog view) {
        this.mView = view;
        this.mActivity = (Activity) activity;
    }

    @Override
    public void onComplete() {
        cancel();
    }

    @Override
    public void onError(Throwable e) {
        cancel();
    }

    @Override
    public void onNext(T t) {
        cancel();
    }

    @Override
    public void onSubscribe(Disposable d) {
        if(null == mActivity) {
            return;
        }
        if(mActivity.isFinishing()){
            return;
        }
        mView.show();
    }

    private void cancel() {
        if(null == mActivity) {
            return;
        }
        if(mActivity.isFinishing()){
            return;
        }
        if (mView != null) {
            mView.dismiss();
            // Clearing the reference turns later events into no-ops, such as onComplete arriving
            // after onNext.
            mView = null;
        }
    }

}
