/*
 * Loads organisation seals, verifies the signing password, signs a single file or an order's
 * risk-reveal document, and confirms an order visit. signFile and signOrderFile subscribe with
 * BaseSubscriber(mView, false). When the server's error text says the file is already signed or
 * the order state is wrong, they fall back to the private selectFile or getOrderInfo lookups.
 * These lookups report success through the same view callback a direct signature would use.
 * Failures that end the flow call mView.exit() and report to Base.callBackListener: code 1 with
 * the exception message, or code 2 when a lookup returns nothing. No fields are held; each call
 * builds its own Rx chain bound to this presenter.
 */
package com.mitator.signstandardsdk.ui.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.BindPrssenterOpterator;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.http.rxjava.HttpListFun;
import com.mitator.signstandardsdk.base.presenter.AbstractBasePresenter;
import com.mitator.signstandardsdk.event.HasSignPicEvent;
import com.mitator.signstandardsdk.http.RetrofitSerciveFactory;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OrderVisitEntity;
import com.mitator.signstandardsdk.http.bean.Seal;
import com.mitator.signstandardsdk.http.bean.SignFileParam;
import com.mitator.signstandardsdk.ui.contract.CommonSignContract;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

import java.util.List;

public class CommonSignPresenter extends AbstractBasePresenter<CommonSignContract.IView>
        implements CommonSignContract.IPresenter<CommonSignContract.IView> {
    /**
     * Recovery path for signOrderFile only: after an order-state rejection it fetches the order by
     * number and, on success, reports it through signOrderFileSuccess, the same callback as a
     * direct signature.
     */
    private void getOrderInfo(String orderNo) {
        RetrofitSerciveFactory.provideComService().getOrderInfo(null, orderNo, null)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpListFun<>())
                .subscribe(new BaseSubscriber<List<OrderInfo>>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // There is no further fallback here, so the view exits before code 1 and
                        // the message go to the host listener.
                        mView.exit();
                        Base.callBackListener.onError(1,e.getMessage());
                    }

                    @Override
                    public void onNext(List<OrderInfo> orderInfos) {
                        // A non-empty list passes its first order on; an empty one means the
                        // signature went through but the order cannot be shown, so the view exits,
                        // shows a message and code 2 is reported.
                        if (orderInfos != null && orderInfos.size() != 0) {
                            mView.signOrderFileSuccess(orderInfos.get(0));
                        } else {
                            mView.exit();
                            mView.showMsg("签署完成，文件查询失败；");
                            Base.callBackListener.onError(2,"订单数据异常");
                        }
                    }
                });
    }

    /**
     * Recovery path for signFile only: after the server reports the file as already signed, it
     * looks the file up by ID and passes the first match to signSignalFileSuccess.
     */
    private void selectFile(String fileId) {
        RetrofitSerciveFactory.provideComService().selectFile(fileId, null)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpListFun<>())
                .subscribe(new BaseSubscriber<List<FileInfo>>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // Exits the view first, then hands code 1 and the exception message to the
                        // host listener.
                        mView.exit();
                        Base.callBackListener.onError(1,e.getMessage());;
                    }

                    @Override
                    public void onNext(List<FileInfo> files) {
                        super.onNext(files);
                        // Same first-element rule as getOrderInfo; an empty or null list exits the
                        // view, shows a message and reports code 2.
                        if (files != null && files.size() != 0) {
                            mView.signSignalFileSuccess(files.get(0));
                        } else {
                            mView.exit();
                            mView.showMsg("文件签署完成，查询失败；");
                            Base.callBackListener.onError(2,"未查询到该文件");

                        }
                    }
                });
    }

    @Override
    public void getSeals(String orgId) {
        // An empty or null seal list is treated the same as a failed request, so setSeals is only
        // called with a non-empty list.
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
    public void signFile(SignFileParam param, String pwd) {
        // The second argument is param's sign type, while the third and last are sent as empty
        // strings; the user number, name, ID card and mobile identify the signer.
        RetrofitSerciveFactory.provideComService().signFile(param.getFileId(),
                param.getSignType(), "", pwd, param.getUserNo(), param.getName(),
                param.getIdCard(), param.getMobile(), "")
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<>())
                .subscribe(new BaseSubscriber<FileInfo>(mView,false) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // A message containing the already-signed text is not treated as an error:
                        // the file is fetched instead, so the flow still ends in
                        // signSignalFileSuccess. The isEmpty check keeps contains from running on
                        // a null message.
                        if (!TextUtils.isEmpty(e.getMessage())&&e.getMessage().contains("已签署")) {
                            selectFile(param.getFileId());
                        } else {
                            // Any other failure is shown to the user, the view is told signing
                            // failed, and code 1 goes to the host listener.
                            mView.showMsg(e.getMessage());
                            mView.signFailed();
                            Base.callBackListener.onError(1,e.getMessage());
                        }

                    }

                    @Override
                    public void onNext(FileInfo fileInfo) {
                        super.onNext(fileInfo);
                        mView.signSignalFileSuccess(fileInfo);
                    }
                });
    }

    @Override
    public void signOrderFile(final String orderNo, String signInfo, int signType) {
        // Sends signInfo and signType for the order, with an empty last argument; orderNo is
        // captured by the failure handler for the recovery lookup.
        RetrofitSerciveFactory
                .provideComService()
                .signRiskReveal(orderNo, signType, signInfo, "")
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<>())
                .subscribe(new BaseSubscriber<OrderInfo>(mView, false) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // An order-state rejection triggers getOrderInfo, so an order signed
                        // earlier still reaches signOrderFileSuccess; other errors follow the same
                        // path as in signFile.
                        if (!TextUtils.isEmpty(e.getMessage())&& e.getMessage().contains("订单状态不正确")) {
                            getOrderInfo(orderNo);
                        } else {
                            mView.showMsg(e.getMessage());
                            mView.signFailed();
                            Base.callBackListener.onError(1,e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(OrderInfo orderInfo) {
                        super.onNext(orderInfo);
                        mView.signOrderFileSuccess(orderInfo);
                    }
                });
    }

    @Override
    public void verifySignPwd(final HasSignPicEvent event, String pwd, String verifyCode, final DialogInterface dialogInterface) {
        // Only the password and verification code are sent; event and dialogInterface are captured
        // and handed back on success so the view can act on them.
        RetrofitSerciveFactory.provideComService().verifyPwd(pwd, verifyCode)
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<>())
                .subscribe(new BaseSubscriber<Object>(mView,false) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // Falls back to a fixed password-error text when the throwable or its
                        // message is missing; for example, an exception with an empty message
                        // shows the fixed text.
                        mView.verifyError((e == null || TextUtils.isEmpty(e.getMessage())) ? "密码输入错误" : e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        // Base is notified before the view, so verifyPwdSuccess has completed by
                        // the time verifySuccess runs.
                        Base.verifyPwdSuccess();
                        mView.verifySuccess(event, dialogInterface);
                    }
                });
    }

    @Override
    public void visitSure(String orderNo, String name, String idCard, String mobile) {
        // The user number comes from Base.getUserNo(), not from a parameter; failures go only to
        // the host listener with code 1, and the view gets no error callback.
        RetrofitSerciveFactory.provideComService().signVisitFile(orderNo,name, idCard, mobile, Base.getUserNo())
                .lift(new BindPrssenterOpterator<>(this))
                .compose(RxUtil.applySchedulersForRetrofit())
                .map(new HttpEntityFun<>())
                .subscribe(new BaseSubscriber<OrderVisitEntity>(mView) {
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        Base.callBackListener.onError(1,e.getMessage());
                    }

                    @Override
                    public void onNext(OrderVisitEntity result) {
                        super.onNext(result);
                        mView.signVisitFileSuccess(result);
                    }
                });
    }
}
