package com.mitator.signstandardsdk.ui.presenter;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.BindPrssenterOpterator;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.http.RetrofitSerciveFactory;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.http.bean.Supplement;
import com.mitator.signstandardsdk.ui.contract.SupplementPreviewContract;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class SupplementPreviewPersenter extends AbstractBasePresenter<SupplementPreviewContract.IView> implements SupplementPreviewContract.IPresenter<SupplementPreviewContract.IView> {

    @Override
    public void signContract(String orderNo, String signInfo, int currentPage, int signType) {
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
                        List<ResultInfo> datas = new ArrayList<>();
                        if (result != null && result.getSupplements() != null && result.getSupplements().size() > currentPage) {
                            Supplement supplement = result.getSupplements().get(currentPage);
                            ResultInfo info = ResultInfo.strJsonToBan(supplement.getMaterialValue());
                            info.setUrl(supplement.getFileUrl());
                            info.setVersion(supplement.getVersion());
                            datas.add(info);
                        }
                        mView.signContractSuccess(result != null ? result.getState() : -1, datas);
                    }
                });
    }
}
