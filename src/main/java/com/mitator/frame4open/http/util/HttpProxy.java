package com.mitator.frame4open.http.util;

import com.mitator.frame4open.http.base.HttpResult;
import com.mitator.frame4open.http.base.IBaseLoadingDialogView;
import com.mitator.frame4open.http.base.RxUtil;
import com.mitator.frame4open.http.fun.HttpEntityFun;

import io.reactivex.Observable;

/**
 * 网络请求代理：线程切换、统一结果处理后交给回调
 */
public class HttpProxy {

    public static <T, A> void processHttpRequestForEntityResult(Observable<HttpResult<T, A>> observable,
                                                                final IBaseLoadingDialogView view,
                                                                HttpCallback callback) {
        Observable<T> result = observable
                .compose(RxUtil.<HttpResult<T, A>>applySchedulersForRetrofit())
                .map(new HttpEntityFun<T, A>());
        if (view != null) {
            result = result.doFinally(view::loadingDialogDismiss);
            view.showLoadingDialog("正在加载");
        }
        result.subscribe(callback);
    }
}
