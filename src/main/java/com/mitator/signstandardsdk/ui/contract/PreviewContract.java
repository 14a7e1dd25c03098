/*
 * Declares empty view and presenter interfaces that add nothing to the bases they extend.
 */
package com.mitator.signstandardsdk.ui.contract;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;

public class PreviewContract {

    public interface IView extends IBaseLoadingDialogView {

    }

    public interface IPresenter<T> extends IBasePresenter<T> {

    }
}
