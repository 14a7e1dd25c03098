/*
 * Defines the view and presenter interfaces for signing. The presenter signs a single file, an
 * order file at a given page or a visit confirmation. It also loads the seals for an order and
 * checks a sign password. The view has a success callback for each kind of signing, failure and
 * error callbacks, a setter for the seal list and callbacks for the password check result.
 */
package com.mitator.signstandardsdk.ui.contract;

import android.content.DialogInterface;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.event.HasSignPicEvent;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OrderVisitEntity;
import com.mitator.signstandardsdk.http.bean.Seal;
import com.mitator.signstandardsdk.http.bean.SignFileParam;

import java.util.List;

public class CommonSignContract {

    public interface IView extends IBaseLoadingDialogView {
        void signSignalFileSuccess(FileInfo fileInfo);

        void exit();

        void signOrderFileSuccess(OrderInfo orderInfo);

        void signFailed();

        void onError();

        void setSeals(List<Seal> list);

        void verifySuccess(HasSignPicEvent hasSignedEvent, DialogInterface dialog);

        void verifyError(String msg);

        void signVisitFileSuccess(OrderVisitEntity entity);
    }

    public interface IPresenter<T> extends IBasePresenter<T> {

        void signFile(SignFileParam signFileParam, String finalSignType);

        void signOrderFile(String signTaskId, String sealId, int currentPage);

        void getSeals(String orderId);

        /**
         * Takes the event and dialog that the view's verifySuccess also carries, while verifyError
         * carries only a message.
         */
        void verifySignPwd(HasSignPicEvent event, String pwd, String uid, DialogInterface dialog);

        void visitSure(String signTaskId, String visitPlanId, String answer, String consult);
    }
}
