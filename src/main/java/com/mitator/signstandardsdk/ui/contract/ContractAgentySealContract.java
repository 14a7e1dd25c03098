/*
 * Pairs a presenter that loads an order's seals and checks a captcha against a user ID with a view
 * that receives the seal list, a success holding the dialog, or argument-free error callbacks.
 */
package com.mitator.signstandardsdk.ui.contract;

import android.content.DialogInterface;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.http.bean.Seal;

import java.util.List;

public class ContractAgentySealContract {

    public interface IView extends IBaseLoadingDialogView {

        void setSeals(List<Seal> list);

        void verifySuccess(DialogInterface dialog);

        void verifyError();

        void onError();
    }

    public interface IPresenter<T> extends IBasePresenter<T> {

        void getSeals(String orderId);

        void verifySignPwd(String captcha, String uid, DialogInterface dialog);

    }
}
