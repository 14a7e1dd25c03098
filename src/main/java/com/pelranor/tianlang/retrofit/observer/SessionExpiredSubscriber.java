/*
 * RxSubscriber base that reacts only to server error code 110. When a current activity exists and
 * the app is marked logged in, it shows a one-button prompt. The prompt's confirm clears the
 * logged-in flag and opens the login screen with an empty mobile. Unlike LoginAwareSubscriber, it
 * does not clear the flag before showing the prompt, and it does not override onError.
 */
package com.pelranor.tianlang.retrofit.observer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelranor.commonlibrary.baserx.RxSubscriber;
import com.pelranor.commonlibrary.baserx.ServerException;
import com.pelranor.tianlang.utils.LogUtils;
import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.dialog.CommonDialog;
import com.pelranor.tianlang.manager.AppManager;
import com.pelranor.tianlang.manager.DialogManager;

public abstract class SessionExpiredSubscriber<T> extends RxSubscriber<T> {
    private final String tag = getClass().getSimpleName();
    public SessionExpiredSubscriber(Context context, String msg, boolean showDialog) {
        super(context, msg, showDialog);
    }

    private static Activity getActivity(){
        return  AppManager.getInstance().getCurrentTLActivity();
    }

    @Override
    protected void globalHandle(ServerException ex) {
        String errorCode = ex.getErrorCode();
        String status = ex.getStatus();
        String errorMessage = ex.getErrorMessage();
        String expired = ex.getExpired();
        Activity activity = getActivity();
        if("110".equals(errorCode)){//需要登录并更新token
            LogUtils.log(tag, "request fail, msg_code:110, need to login and update token");
            try {
                if(activity != null) {
                    // The flag is cleared only on confirm, so each further 110 error before then
                    // shows the prompt again.
                    if (MainApplication.getInstance().isLogined) {
                        DialogManager.Companion.getInstance().updateCommon(activity, "温馨提示", errorMessage,
                                false, false,new CommonDialog.OnClickListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onSure() {
                                        try {
                                            MainApplication.getInstance().isLogined= false;
                                            // Implicit intent by action name. NEW_TASK is needed
                                            // to start it from the application context.
                                            Intent intent = new Intent("LoginActivityNew");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("is_register", false);
                                            intent.putExtra("mobile", "");
                                            intent.putExtra("go_home", false);
                                            MainApplication.getInstance().startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },"确定");
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public SessionExpiredSubscriber(Context context) {
        super(context);
    }

    public SessionExpiredSubscriber(Context context, boolean showDialog) {
        super(context, showDialog);
    }
}
