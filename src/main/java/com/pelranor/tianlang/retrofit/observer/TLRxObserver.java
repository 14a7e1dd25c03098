package com.pelranor.tianlang.retrofit.observer;

import android.content.Context;

import com.pelranor.commonlibrary.baserx.ServerException;
import com.pelranor.tianlang.activity.TLBaseActivity;
import com.pelranor.tianlang.retrofit.exception.TokenInvalidException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 请求观察者：showDialog 时在请求期间显示页面的加载框，
 * 把 ServerException、token 失效与网络异常统一成 _onError(message, messageCode)
 */
public abstract class TLRxObserver<T> implements Observer<T> {
    private final Context context;
    private final boolean showDialog;
    private final boolean cancelable;

    public TLRxObserver(Context context, boolean showDialog) {
        this(context, showDialog, true);
    }

    /**
     * @param cancelable 加载框能否被用户取消（提交交易时为 false）
     */
    public TLRxObserver(Context context, boolean showDialog, boolean cancelable) {
        this.context = context;
        this.showDialog = showDialog;
        this.cancelable = cancelable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showDialog && context instanceof TLBaseActivity) {
            TLBaseActivity activity = (TLBaseActivity) context;
            if (!activity.isFinishing()) {
                activity.getLoadingDialog().show(cancelable);
            }
        }
        _onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        if (e instanceof ServerException) {
            ServerException ex = (ServerException) e;
            _onError(ex.getErrorMessage(), ex.getErrorCode());
        } else if (e instanceof TokenInvalidException) {
            _onError("您还没有登录，请登录系统。", "110");
        } else if (e instanceof SocketTimeoutException) {
            _onError("网络连接超时，请稍后再试", "net_time_out");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof HttpException) {
            _onError("网络连接失败，请检查网络", "net_error");
        } else {
            _onError("网络异常，请稍后再试", "unknown_net");
        }
    }

    @Override
    public void onComplete() {
        dismissDialog();
        _onCompleted();
    }

    private void dismissDialog() {
        if (showDialog && context instanceof TLBaseActivity) {
            ((TLBaseActivity) context).getLoadingDialog().dismiss();
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message, String messageCode);

    protected abstract void _onSubscribe(Disposable d);

    protected abstract void _onCompleted();
}
