/*
 * Signs an order's risk-reveal contract and turns the returned order into a state value and a list
 * of ResultInfo items for the preview view. The contract's material value, a JSON string, is
 * parsed into one ResultInfo. That item is given the contract's file URL and version, then
 * expanded into a list by ResultInfo.createResultInfoList.
 */
package com.mitator.signstandardsdk.ui.presenter;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.BindPrssenterOpterator;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.http.RetrofitSerciveFactory;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.ResultInfo;
import com.mitator.signstandardsdk.ui.contract.ContractPreviewContract;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class ContractPreviewPersenter extends AbstractBasePresenter<ContractPreviewContract.IView> implements  ContractPreviewContract.IPresenter<ContractPreviewContract.IView> {

    @Override
    public void signContract(String orderNo, String signInfo, int signType) {
        // Failures go only to Base.callBackListener with code 1; the view receives no callback on
        // error.
        RetrofitSerciveFactory
                .provideComService()
                .signRiskReveal(orderNo,signType,signInfo,"")
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<>())
                .subscribe(new BaseSubscriber<OrderInfo>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        Base.callBackListener.onError(1,e.getMessage());
                    }
                    @Override
                    public void onNext(OrderInfo result) {
                        super.onNext(result);
                        // A null order still reaches the view, as state -1 with an empty list; for
                        // example, a null result gives saveEContractSuccess(-1, []).
                        int state = result != null ? result.getState() : -1;
                        List<ResultInfo> list = new ArrayList<>();
                        if (result != null) {
                            // strJsonToBan builds the ResultInfo from the material value string;
                            // the URL and version are then copied onto it from the same contract.
                            ResultInfo material = ResultInfo.strJsonToBan(result.getContract().getMaterialValue());
                            material.setUrl(result.getContract().getFileUrl());
                            material.setVersion(result.getContract().getVersion());
                            list = ResultInfo.createResultInfoList(material);
                        }
                        mView.saveEContractSuccess(state, list);
                    }
                });
    }
}
