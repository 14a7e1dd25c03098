/*
 * RxSubscriber base that adds app-wide reactions to server errors and requests the service config
 * on every error. globalHandle reads the current activity from AppManager. Code 110 shows a
 * one-button prompt whose confirm opens the login screen. Code 1100 saves an empty password, logs
 * out of ValvoZaWebManager, and offers either re-login with the saved mobile or closing the app.
 * Both branches act only when an activity exists and the app is marked logged in, and they clear
 * that flag first, so later errors show no second dialog. showPubRetest offers a risk-test web
 * page and then finishes pages other than home, login and start.
 */
package com.pelranor.tianlang.retrofit.observer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelranor.commonlibrary.baserx.RxSubscriber;
import com.pelranor.commonlibrary.baserx.ServerException;
import com.pelranor.tianlang.utils.LogUtils;
import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.activity.TLBaseActivity;
import com.pelranor.tianlang.activity.WebViewActivity;
import com.pelranor.tianlang.dao.UserInfo;
import com.pelranor.tianlang.dialog.CommonDialog;
import com.pelranor.tianlang.manager.AppManager;
import com.pelranor.tianlang.manager.CheckServiceConfigManager;
import com.pelranor.tianlang.manager.DialogManager;
import com.pelranor.tianlang.manager.JsonManager;
import com.pelranor.tianlang.manager.ValvoZaWebManager;
import com.pelranor.tianlang.model.AlertModel;
import com.pelranor.tianlang.utils.AppConstants;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class LoginAwareSubscriber<T> extends RxSubscriber<T> {
    /**
     * True unless the last constructor passes false; read by onError.
     */
    private boolean checkServiceConfig = true;
    private final String tag = getClass().getSimpleName();
    public LoginAwareSubscriber(Context context, String msg, boolean showDialog) {
        super(context, msg, showDialog);
    }

    /**
     * 检查当前页面，不需要展示的页面finish
     * @param activity
     */
    private void checkActivity(Activity activity){
        // getSimpleName returns an empty string for null, so the name can be taken before the null
        // check.
        String simpleName = getSimpleName(activity);
        if (activity == null){
            return;
        }
        // Every page other than these three is closed; for example, a detail page is finished
        // while HomeActivity stays.
        if (!"HomeActivity".equals(simpleName) && !"LoginActivityNew".equals(simpleName) && !"StartActivity".equals(simpleName)){
            activity.finish();
        }
    }

    private static Activity getActivity(){
        return  AppManager.getInstance().getCurrentTLActivity();
    }
    private String getSimpleName(Activity activity){
        if (activity == null)
            return "";
        return activity.getClass().getSimpleName();
    }

    /**
     * 公共测评dialog
     * @param msg 提示信息
     */
    private void showPubRetest(String msg) {
        // The shown text is looked up through JsonManager from msg rather than used as given.
        String message = JsonManager.getInstance().getMsg(msg);
        TLBaseActivity activity = AppManager.getInstance().getCurrentTLActivity();
        new AlertModel().showIosDoubleAlert(activity, "温馨提醒", message,"重新测评", "放弃测评", new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                // When the callback gets true, the web page is opened from the application
                // context, which needs FLAG_ACTIVITY_NEW_TASK.
                if (aBoolean) {
                    Intent intent = new Intent(MainApplication.getInstance(), WebViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", "风险测评");
                    // The current token is appended as the tok query parameter of the test URL.
                    intent.putExtra("url", AppConstants.UrlConstants.gmInvestorUrl+"?tok="+ MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok));
                    MainApplication.getInstance().startActivity(intent);
                }
                // The activity is looked up again at click time, because the foreground page may
                // differ from the one the alert was shown on; instanceof also rejects null.
                TLBaseActivity activity = AppManager.getInstance().getCurrentTLActivity();
                if (activity instanceof TLBaseActivity) {
                    activity.getLoadingDialog().dismiss();
                }
                checkActivity(activity);
                return null;
            }
        });
        // Runs right after the alert is shown, without waiting for a choice.
        TLBaseActivity currentActivity = AppManager.getInstance().getCurrentTLActivity();
        if (currentActivity instanceof TLBaseActivity) {
            currentActivity.getLoadingDialog().dismiss();
        }
    }

    @Override
    protected void globalHandle(ServerException ex) {
        String errorCode = ex.getErrorCode();
        String status = ex.getStatus();
        String errorMessage = ex.getErrorMessage();
        String expired = ex.getExpired();
        Activity activity = getActivity();
        // Only codes 110 and 1100 are handled here; any other code does nothing in this method.
        if("110".equals(errorCode)){//需要登录并更新token
            LogUtils.log(tag, "request fail, msg_code:110, need to login and update token");
            try {
                if(activity != null) {
                    if (MainApplication.getInstance().isLogined) {
                        // Cleared before the dialog, so repeated 110 errors arriving while it is
                        // false show no further prompt.
                        MainApplication.getInstance().isLogined = false;
                        DialogManager.Companion.getInstance().updateCommon(activity, "温馨提示", errorMessage,
                                false, false,new CommonDialog.OnClickListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onSure() {
                                        try {
                                            MainApplication.getInstance().isLogined= false;
                                            // Implicit intent resolved by the action string.
                                            // NEW_TASK is required because it is started from the
                                            // application context.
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
        }else if("1100".equals(errorCode)){//异地登录
            // Another login has replaced this session: the local credentials are dropped before
            // the user chooses.
            LogUtils.log("异地登录", "新接口");
            try {
                if(activity != null) {
                    if (MainApplication.getInstance().isLogined) {
                        MainApplication.getInstance().isLogined = false;
                        MainApplication.getInstance().savePwd("");
                        ValvoZaWebManager.getInstance().userLoginOut(activity.getApplicationContext());
                        // Removes the literal marker from the text; for example, "msg[1100]"
                        // becomes "msg".
                        errorMessage=errorMessage.replace("[1100]","");
                        DialogManager.Companion.getInstance().updateCommon(activity, "温馨提示", errorMessage,
                                true, false,new CommonDialog.OnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        try {
                                            MainApplication.getInstance().isLogined = false;
                                            Intent intent = new Intent("LoginActivityNew");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("is_register", false);
                                            // Unlike the 110 path, the saved mobile is passed
                                            // instead of an empty string.
                                            intent.putExtra("mobile",  MainApplication.getInstance().getMobile());
                                            intent.putExtra("go_home", false);
                                            MainApplication.getInstance().startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onSure() {
                                        MainApplication.getInstance().closeApp();
                                    }
                                },"退出", "重新登录");
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Runs after the base class has handled the error.
        if (checkServiceConfig){
            CheckServiceConfigManager.getInstance().requestServiceConfig();
        }
    }

    public LoginAwareSubscriber(Context context, boolean showDialog, boolean isCancel) {
        super(context, showDialog, isCancel);
    }
    public LoginAwareSubscriber(Context context) {
        super(context);
    }

    public LoginAwareSubscriber(Context context, boolean isShowError) {
        super(context, isShowError);
    }

    /**
     * The only constructor that can turn off the config request in onError.
     */
    public LoginAwareSubscriber(boolean checkServiceConfig,Context context, boolean isShowError) {
        super(context, isShowError);
        this.checkServiceConfig = checkServiceConfig;
    }
}
