package com.mitator.signstandardsdk.base.view;

/**
 * 带加载框的视图：请求开始时显示加载框，结束时关闭，出错时提示信息
 */
public interface IBaseLoadingDialogView {

    void showLoadingDialog(String msg);

    void loadingDialogDismiss();

    void showMsg(String msg);
}
