/*
 * Pairs a presenter that loads the user configuration and the visit details and submits a visit
 * answer with a view. The view gets the configuration, the visit detail or its failure, a confirm
 * success and a general error.
 */
package com.mitator.signstandardsdk.ui.contract;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.http.bean.VisitDetail;
import com.mitator.signstandardsdk.http.bean.VisitQuestionEntity;

import java.util.List;
import java.util.Map;

public class OrderVisitComfirmContract {

    public interface IView extends IBaseLoadingDialogView {

        void setUserConfig(boolean isSubAccount, String mobile, String email, boolean isIdentityWrite);

        void getVisitDetailFailed();

        void getVisitDetailSuccess(VisitDetail visitDetail);

        void onError();

        void visitSureSuccess();
    }

    public interface IPresenter<T> extends IBasePresenter<T> {

        void getUserConifg(String orderId);

        void getVisitDetail(String orderId, String signTaskId, String visitPlanId);

        void visitSure(String signTaskId, String visitPlanId, String answer, String consult);

        /**
         * Unlike the other requests, it answers directly with a boolean rather than through a view
         * callback. The Map is a raw type.
         */
        boolean checkJsonLegal(Map visitItemMap, List<VisitQuestionEntity> visitQuestionEntityList);
    }

}
