/*
 * Callbacks that BaseSubscriber uses to show and dismiss a loading dialog and to display an error
 * message.
 */
package com.mitator.frame4open.http.base;

public interface IBaseLoadingDialogView {
    void loadingDialogDismiss();

    void showLoadingDialog(String msg);

    void showMsg(String s);
}
