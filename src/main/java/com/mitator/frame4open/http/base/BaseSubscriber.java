/*
 * An RxJava Observer base that ties a request's lifecycle to an optional loading-dialog view. The
 * dialog opens on subscribe, and it closes on each value or on failure, when the error text is
 * also shown. A ResultException with code 0 becomes onNext(null), so subclasses see it as a
 * success with no data.
 */
package com.mitator.frame4open.http.base;

import android.text.TextUtils;

import com.mitator.frame4open.http.exception.ResultException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseSubscriber<T> implements Observer<T> {

    /**
     * Null when the no-argument constructor is used, so every hook checks it first.
     */
    private IBaseLoadingDialogView mView;

    public BaseSubscriber() {
        super();
    }

    public BaseSubscriber(IBaseLoadingDialogView view) {
        mView = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (mView != null) {
            mView.showLoadingDialog("正在加载");
        }
    }

    @Override
    public void onNext(T value) {
        if (mView != null) {
            mView.loadingDialogDismiss();

        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable throwable) {
        // 结果码为 0 的业务异常按无数据的成功处理
        if (throwable instanceof ResultException) {
            if (((ResultException) throwable).getmResultCode() == 0) {
                // Subclasses that override onNext must accept a null value here.
                onNext(null);
                return;
            }
        }
        onFailed(throwable);
    }

    public void onFailed(Throwable throwable) {
        if (mView != null) {
            mView.loadingDialogDismiss();

            // A null or empty message shows nothing. For example, new ResultException(1000) has
            // the message "" and only closes the dialog.
            if (!TextUtils.isEmpty(throwable.getMessage())) {
                mView.showMsg(throwable.getMessage());
            }
        }
    }
}
