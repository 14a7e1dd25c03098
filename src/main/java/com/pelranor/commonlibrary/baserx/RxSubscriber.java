package com.pelranor.commonlibrary.baserx;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelranor.commonlibrary.commonwidget.LoadingDialog2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调：可选加载框，服务器错误先交给 globalHandle 再回调 _onError(信息, 错误码)
 */
public abstract class RxSubscriber<T> implements Observer<T> {
    private static final String DEFAULT_MSG = "请稍后...";

    protected final Context mContext;
    private final String msg;
    private final boolean showDialog;
    private final boolean isCancel;

    public RxSubscriber(Context context, String msg, boolean showDialog) {
        this(context, msg, showDialog, true);
    }

    public RxSubscriber(Context context) {
        this(context, DEFAULT_MSG, true, true);
    }

    public RxSubscriber(Context context, boolean showDialog) {
        this(context, DEFAULT_MSG, showDialog, true);
    }

    public RxSubscriber(Context context, boolean showDialog, boolean isCancel) {
        this(context, DEFAULT_MSG, showDialog, isCancel);
    }

    private RxSubscriber(Context context, String msg, boolean showDialog, boolean isCancel) {
        this.mContext = context;
        this.msg = msg;
        this.showDialog = showDialog;
        this.isCancel = isCancel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            LoadingDialog2.showDialogForLoading((Activity) mContext, msg, isCancel);
        }
        _onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (showDialog) {
            LoadingDialog2.cancelDialogForLoading();
        }
        e.printStackTrace();
        if (e instanceof ServerException) {
            ServerException ex = (ServerException) e;
            globalHandle(ex);
            _onError(ex.getErrorMessage() == null ? "" : ex.getErrorMessage(),
                    ex.getErrorCode() == null ? "" : ex.getErrorCode());
        } else if (!isNetConnected()) {
            _onError("网络不可用，请检查网络设置", "-1");
        } else {
            _onError("请求失败，请稍后重试", "-1");
        }
    }

    @Override
    public void onComplete() {
        if (showDialog) {
            LoadingDialog2.cancelDialogForLoading();
        }
        _onCompleted();
    }

    private boolean isNetConnected() {
        if (mContext == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 服务器错误的统一处理（登录失效等），子类覆盖
     */
    protected void globalHandle(ServerException ex) {
    }

    protected void _onSubscribe(Disposable d) {
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message, String messageCode);

    protected void _onCompleted() {
    }
}
