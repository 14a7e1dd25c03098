/*
 * Fetches order details, a preview URL, a sales-service agreement and a file record for a view,
 * each through one Retrofit call from RetrofitSerciveFactory.provideComService(). Every method
 * builds the same chain: it lifts BindPrssenterOpterator bound to this presenter, applies the
 * RxUtil Retrofit schedulers, maps the body with HttpListFun or HttpEntityFun, and subscribes a
 * BaseSubscriber built on mView. Results go back through mView callbacks. The empty-order case is
 * also reported to Base.callBackListener. Each failure and network-error override calls the
 * superclass handler first and then forwards a message to mView.onError. The presenter holds no
 * state beyond the inherited mView.
 */
package com.mitator.signstandardsdk.ui.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.BindPrssenterOpterator;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.http.rxjava.HttpListFun;
import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.http.RetrofitSerciveFactory;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.PreviewEntity;
import com.mitator.signstandardsdk.http.bean.PreviewFileParam;
import com.mitator.signstandardsdk.http.bean.SaleServiceAgreement;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.ui.contract.BlankContract;
import com.mitator.signstandardsdk.utils.LogUtil;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

import java.util.List;

/**
 * Typed to BlankContract.IView, so the inherited mView exposes the view callbacks used below.
 */
public class BlankPresenter extends AbstractBasePresenter <BlankContract.IView> implements BlankContract.IPresenter<BlankContract.IView>{


    @Override
    public void getOrderInfo(String orderNo) {
        // The first and third arguments are null, so only orderNo is supplied; HttpListFun turns
        // the response into a List<OrderInfo>.
        RetrofitSerciveFactory.provideComService().getOrderInfo(null,orderNo,null)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpListFun<>())
                .subscribe(new BaseSubscriber<List<OrderInfo>>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        // Runs the BaseSubscriber handling first, then gives the view the
                        // exception message to show.
                        super.onFailed(e);
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNetError(String errorMsg) {
                        // Network errors arrive as a ready string rather than a Throwable and are
                        // forwarded unchanged.
                        super.onNetError(errorMsg);
                        mView.onError(errorMsg);
                    }

                    @Override
                    public void onNext(List<OrderInfo> orderInfos) {
                        // Only the first order of a non-empty list is used; for example, a list of
                        // three orders shows orderInfos.get(0) and ignores the other two, while a
                        // null or empty list is treated as bad order data.
                        if(orderInfos!=null && orderInfos.size()!=0){
                            mView.getOrderInfo(orderInfos.get(0));
                        }else{
                            //回调错误
                            Base.callBackListener.onError(2,"订单数据异常");
                            // An empty string is passed so the view is still told of the failure,
                            // but without text.
                            mView.onError("");
                        }
                    }
                });
    }

    @Override
    public void getPrivewFileUrl(PreviewFileParam param) {
        // Only the bucket name and object key from param go into the request; the button and title
        // fields of param are kept for the success callback.
        RetrofitSerciveFactory.provideComService().getPreviewUrl(param.getBucketName(),param.getObjectKey())
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<>())
                .subscribe(new BaseSubscriber<PreviewEntity>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNetError(String errorMsg) {
                        super.onNetError(errorMsg);
                        mView.onError(errorMsg);
                    }

                    @Override
                    public void onNext(PreviewEntity previewEntity) {
                        super.onNext(previewEntity);
                        // A null entity, or one with a null or empty URL, is treated as failure,
                        // so the view never receives a blank URL.
                        if(previewEntity==null || TextUtils.isEmpty( previewEntity.getUrl())){
                            mView.onError("查询浏览url失败");
                        }else{
                            // Logs the URL under the tag "ttd" before handing it over.
                            LogUtil.loge("ttd",previewEntity.getUrl());
                            // param is captured by the anonymous subscriber, so its confirm-button
                            // title and preview title travel with the URL to the view.
                            mView.getPrivewFileUrlSuccess(previewEntity.getUrl(),param.getConfirmButtonTitle(),param.getPreviewTitle());
                        }
                    }
                });
    }

    @Override
    public void getSaleServiceAgreement(String agentId, Bundle bundle) {
        // The bundle is not sent to the server; it is captured and handed back with the agreement,
        // so the caller's extras survive the round trip.
        RetrofitSerciveFactory.provideComService().getSaleServiceAgreement(agentId)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<>())
                .subscribe(new BaseSubscriber<SaleServiceAgreement>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNetError(String errorMsg) {
                        super.onNetError(errorMsg);
                        mView.onError(errorMsg);
                    }

                    @Override
                    public void onNext(SaleServiceAgreement saleServiceAgreement) {
                        super.onNext(saleServiceAgreement);
                        // Forwards the agreement as received, together with the bundle captured
                        // from the call.
                        mView.getSaleServiceAgreement(bundle,saleServiceAgreement);
                    }
                });
    }

    @Override
    public void selectFile(SignFileParam param) {
        // Queries by param's file ID with the second argument null; the whole param is kept so it
        // can be passed back with the result.
        RetrofitSerciveFactory.provideComService().selectFile(param.getFileId(),null)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpListFun<>())
                .subscribe(new BaseSubscriber<List<FileInfo>>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNetError(String errorMsg) {
                        super.onNetError(errorMsg);
                        mView.onError(errorMsg);
                    }

                    @Override
                    public void onNext(List<FileInfo> files) {
                        super.onNext(files);
                        // Only the first match is used, as with orders; a null or empty list sends
                        // a not-found message to the view instead.
                        if( files!=null && files.size()!=0){
                            mView.selectFile(files.get(0),param);
                        }else{
                            mView.onError("未查询到该文件");
                        }
                    }
                });


    }
}
