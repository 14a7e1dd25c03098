package com.mitator.signstandardsdk.ui.presenter;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.BindPrssenterOpterator;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.http.RetrofitSerciveFactory;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.ui.contract.RiskRevealSignContract;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

public class RiskRevealSignPersenter extends AbstractBasePresenter<RiskRevealSignContract.IView> implements RiskRevealSignContract.IPresenter<RiskRevealSignContract.IView> {

    @Override
    public void signRiskReveal(String orderNo, String signInfo, int signType) {
        RetrofitSerciveFactory
                .provideComService()
                .signRiskReveal(orderNo, signType, signInfo, "")
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<>())
                .subscribe(new BaseSubscriber<OrderInfo>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        Base.callBackListener.onError(1, e.getMessage());
                    }

                    @Override
                    public void onNext(OrderInfo result) {
                        super.onNext(result);
                        mView.signRiskRevealSuccess(result);
                    }
                });
    }
}
