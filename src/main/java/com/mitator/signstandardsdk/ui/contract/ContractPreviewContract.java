/*
 * Pairs a presenter that signs a contract by task ID, sign type and page with a view callback for
 * the saved results. signType goes in as a String and comes back as an int.
 */
package com.mitator.signstandardsdk.ui.contract;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.http.bean.ResultInfo;

import java.util.List;

public class ContractPreviewContract {

    public interface IView extends IBaseLoadingDialogView {

        void saveEContractSuccess(int signType, List<ResultInfo> resultInfoList);
    }

    public interface IPresenter<T> extends IBasePresenter<T> {

        void signContract(String signTaskId, String signType, int signPage);
    }

}
