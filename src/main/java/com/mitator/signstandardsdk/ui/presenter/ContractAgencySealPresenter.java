/*
 * Loads an organisation's seals and checks the signing password for the agency-seal view, each
 * request on a fresh Rx chain bound to this presenter. Results reach the view through
 * ContractAgentySealContract.IView. A successful password check notifies Base before the view.
 * Neither method keeps state between calls.
 */
package com.mitator.signstandardsdk.ui.presenter;

import android.content.DialogInterface;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.BindPrssenterOpterator;
import com.mitator.signstandardsdk.base.http.rxjava.HttpListFun;
import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.http.RetrofitSerciveFactory;
import com.mitator.signstandardsdk.http.bean.Seal;
import com.mitator.signstandardsdk.ui.contract.ContractAgentySealContract;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

import java.util.List;

public class ContractAgencySealPresenter extends AbstractBasePresenter<ContractAgentySealContract.IView> implements ContractAgentySealContract.IPresenter<ContractAgentySealContract.IView> {


    @Override
    public void getSeals(String orgId) {
        // An empty or null seal list is reported with the same argument-less onError as a failed
        // request, so setSeals is called only with seals to show.
        RetrofitSerciveFactory.provideComService().getSealOrg(orgId)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpListFun<>())
                .subscribe(new BaseSubscriber<List<Seal>>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        mView.onError();
                    }

                    @Override
                    public void onNext(List<Seal> seals) {
                        super.onNext(seals);
                        if (seals != null && seals.size() > 0) {
                            mView.setSeals(seals);
                        } else {
                            mView.onError();
                        }
                    }
                });
    }



    @Override
    public void verifySignPwd(String pwd, String verifyCode, final DialogInterface dialogInterface) {
        // The mapped result is typed as Object and never read; reaching onNext is what marks the
        // password as accepted.
        RetrofitSerciveFactory.provideComService().verifyPwd(pwd,verifyCode)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpListFun<>())
                .subscribe(new BaseSubscriber<Object>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // The view gets no message here, unlike the signing presenter's version,
                        // which forwards the error text.
                        mView.verifyError();
                    }
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Base is notified first, then the dialog handle given by the caller is
                        // returned to the view.
                        Base.verifyPwdSuccess();
                        mView.verifySuccess(dialogInterface);
                    }
                });
    }
}
