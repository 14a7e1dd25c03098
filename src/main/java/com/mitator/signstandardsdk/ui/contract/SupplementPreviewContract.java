/*
 * Pairs a presenter that signs by file package ID, seal ID, page and an int siginType with a view
 * that receives the sign type and the result list.
 */
package com.mitator.signstandardsdk.ui.contract;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.http.bean.ResultInfo;

import java.util.List;

public class SupplementPreviewContract {

    public interface IView extends IBaseLoadingDialogView {

        void signContractSuccess(int signType, List<ResultInfo> resultInfoList);
    }

    public interface IPresenter<T> extends IBasePresenter<T> {

        void signContract(String filePackageId, String sealId, int currentPage, int siginType);
    }
}
