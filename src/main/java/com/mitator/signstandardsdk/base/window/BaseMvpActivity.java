package com.mitator.signstandardsdk.base.window;

import android.os.Bundle;

import com.mitator.signstandardsdk.base.presenter.IBasePresenter;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;

/**
 * MVP 页面基类：创建 Presenter 并绑定本页面为其视图，页面销毁时解绑
 */
public abstract class BaseMvpActivity<V, P extends IBasePresenter> extends BaseActivity implements IBaseLoadingDialogView {

    protected P mPresenter;

    public abstract P initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showLoadingDialog(String msg) {
        showWaitDialog(msg);
    }

    @Override
    public void loadingDialogDismiss() {
        hideWaitDialog();
    }

    @Override
    public void showMsg(String msg) {
        showToastMsg(msg);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
