/*
 * Static entry points for the SDK's network calls, each building one ComService request and
 * handing the result to an HttpCallback. Every public method gets a fresh service from
 * RetrofitSerciveFactory, then passes the Observable to one of three process helpers. Those
 * helpers apply the shared Retrofit schedulers, map the raw response with a result-specific
 * function, and subscribe an observer made by getObserver. Subscribing starts the request at once,
 * and nothing is returned to the caller. Some calls read shared static values from Base, which
 * must be filled in before those calls are made.
 */
package com.mitator.signstandardsdk.http;

import android.os.Build;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.http.rxjava.HttpListFun;
import com.mitator.signstandardsdk.base.http.rxjava.HttpResultFun;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.utils.DeviceUtils;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

import io.reactivex.Observer;
import io.reactivex.Observable;

public class HttpMethod {

    /**
     * Chooses the observer by dialogView: with null, errors reach the listener with their message
     * text; with a dialog view, the listener's onError receives an empty string instead. In both
     * cases the BaseSubscriber super method runs first, so its own handling happens before the
     * listener hears of the result. The listener must not be null, since every path calls it.
     */
    private static Observer getObserver(IBaseLoadingDialogView dialogView, final HttpCallback listener) {
        if (dialogView == null) {
            return new BaseSubscriber() {
                @Override
                public void onFailed(Throwable e) {
                    super.onFailed(e);
                    listener.onError(e.getMessage());
                }

                @Override
                public void onNetError(String msg) {
                    super.onNetError(msg);
                    listener.onError(msg);
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    listener.onNext(o);
                }
            };
        }
        return new BaseSubscriber<Object>(dialogView) {
            @Override
            public void onFailed(Throwable e) {
                super.onFailed(e);
                // With a dialog view, the error text is never forwarded; only the fact that an
                // error happened reaches the listener.
                listener.onError("");
            }

            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
                listener.onError("");
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                listener.onNext(o);
            }
        };
    }

    /**
     * The three process helpers differ only in the mapping function applied before delivery:
     * HttpResultFun here, HttpEntityFun and HttpListFun below. Each picks the shape of object that
     * reaches listener.onNext.
     */
    private static void processHttpRequestForDataResult(Observable observable, IBaseLoadingDialogView dialogView, final HttpCallback listener) {
        observable.compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpResultFun())
                .subscribe(getObserver(dialogView, listener));
    }

    private static void processHttpRequestForEntityResult(Observable observable, IBaseLoadingDialogView dialogView, final HttpCallback listener) {
        observable.compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun())
                .subscribe(getObserver(dialogView, listener));
    }

    private static void processHttpRequestForListResult(Observable observable, IBaseLoadingDialogView dialogView, final HttpCallback listener) {
        observable.compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpListFun())
                .subscribe(getObserver(dialogView, listener));
    }

    /**
     * 获取用户配置
     *
     * @param dialogView
     * @param listener
     */
    public static void getUserConifg(IBaseLoadingDialogView dialogView,String userNo, final HttpCallback listener) {
        Observable observable = RetrofitSerciveFactory
                .provideComService()
                .getUserConfig(userNo);
        processHttpRequestForEntityResult(observable, dialogView, listener);

    }

    /**
     * 获取订单信息
     *
     * @param dialogView
     * @param orderNo
     * @param listener
     */
    public static void getOrderInfo(IBaseLoadingDialogView dialogView, String orderNo, final HttpCallback listener) {
        // Only orderNo is sent; the first and third service arguments are passed as null. The
        // result goes through the list mapping.
        Observable observable = RetrofitSerciveFactory
                .provideComService()
                .getOrderInfo(null, orderNo, null);
        processHttpRequestForListResult(observable, dialogView, listener);
    }

    /**
     * 根据订单和userno获取到签署的文件
     *
     * @param dialogView
     * @param userNo
     * @param orderNo
     * @param listener
     */
    public static void getFiles(IBaseLoadingDialogView dialogView, String userNo, String orderNo, Integer state, final HttpCallback listener) {

        Observable observable = RetrofitSerciveFactory
                .provideComService().getFiles(orderNo, userNo, state);
        processHttpRequestForDataResult(observable, dialogView, listener);
    }


    /**
     * 获取Pdf预览地址
     */
    public static void getPdfViewerUrl(final HttpCallback listener) {

        // Sends the device model, brand, the literal platform name and the numeric SDK level. A
        // null dialog view is passed, so errors reach the listener with their message.
        Observable observable = RetrofitSerciveFactory
                .provideComService().getPdfViewerUrl(DeviceUtils.getModel(), DeviceUtils.getBrand(), "Android",
                        Build.VERSION.SDK_INT);
        processHttpRequestForEntityResult(observable, null, listener);
    }

    /**
     * 获取附件的根据版本号获取的预览地址
     */
    public static void getFileUrl(IBaseLoadingDialogView dialogView, String fileId, String version, final HttpCallback listener) {

        Observable observable = RetrofitSerciveFactory
                .provideComService().getPreviewUrl(fileId, version);
        processHttpRequestForEntityResult(observable, dialogView, listener);
    }

    /**
     * 签字
     *
     * @param dialogView
     * @param orderNo      订单号
     * @param signPassword 密码
     */
    public static void signOrderFiles(IBaseLoadingDialogView dialogView, String orderNo, String userNo, String signPassword, final HttpCallback listener) {
        // The service receives both the orderNo parameter and the shared Base.orderNo, so
        // Base.orderNo must already be set when this is called.
        Observable observable = RetrofitSerciveFactory
                .provideComService()
                .signFiels(orderNo, userNo, Base.orderNo, signPassword);
        processHttpRequestForEntityResult(observable, dialogView, listener);
    }

    /**
     * 签字
     *
     * @param dialogView
     * @param crawlSignatureImage 签字图片的URL
     */
    public static void signRiskWithFinancial(IBaseLoadingDialogView dialogView, String crawlSignatureImage, final HttpCallback listener) {
        // Everything except the image comes from shared Base fields (order number, financial name
        // and ID card number); they must be set beforehand or the request goes out with whatever
        // they hold.
        Observable observable = RetrofitSerciveFactory
                .provideComService()
                .signRiskWithFinancial(Base.orderNo, crawlSignatureImage,Base.financialName,Base.financialIdCardNo);
        processHttpRequestForEntityResult(observable, dialogView, listener);
    }

    /**
     * 黑名单
     */
    public static void isDeviceModelinBlacklist(String mac, final HttpCallback listener) {


        // The mac parameter is sent as the service's only argument; no dialog view is used.
        Observable observable = RetrofitSerciveFactory.provideComService().isDeviceModelinBlacklist(mac);
        processHttpRequestForEntityResult(observable, null, listener);
    }

    /**
     * 获取协议地址
     */
    public static void getTtdProtocolUrl(String deviceNo,String fileId, final HttpCallback listener) {
        // The service takes fileId first and deviceNo second, the reverse of this method's
        // parameter order.
        Observable observable = RetrofitSerciveFactory.provideComService().getTtdProtocol(fileId,deviceNo);
        processHttpRequestForEntityResult(observable, null, listener);
    }

}
