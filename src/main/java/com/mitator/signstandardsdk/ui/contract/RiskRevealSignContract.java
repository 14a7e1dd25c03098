/*
 * Pairs a presenter that signs a risk reveal by file package ID, file ID and current page with a
 * view that receives the resulting OrderInfo.
 */
package com.mitator.signstandardsdk.ui.contract;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.http.bean.OrderInfo;

public class RiskRevealSignContract {

    public interface IView extends IBaseLoadingDialogView {

        void signRiskRevealSuccess(OrderInfo orderInfo);
    }

    public interface IPresenter<T> extends IBasePresenter<T> {

        void signRiskReveal(String filePackageId, String fileId, int currentPage);
    }
}
