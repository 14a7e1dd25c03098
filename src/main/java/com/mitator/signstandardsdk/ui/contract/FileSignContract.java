/*
 * Pairs a presenter that loads the user configuration for an order and signs a file with a view
 * that receives that configuration, the saved FileInfo or an error.
 */
package com.mitator.signstandardsdk.ui.contract;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.http.bean.FileInfo;

public class FileSignContract {

    public interface IView extends IBaseLoadingDialogView{

        void onError();

        void setUserConfig(boolean isSubAccount, String mobile, String email, boolean isIdentityWrite);

        void saveFileSuccess(FileInfo fileInfo);
    }

    public interface IPresenter<T> extends IBasePresenter<T>{

        void getUserConifg(String orderId);

        /**
         * Every argument, including pdfFalg and pdfSign, is passed as a String.
         */
        void signFile(String taskId, String signType, String userId, String pdfFalg, String pdfSign, String name, String mobile, String email);
    }
}
