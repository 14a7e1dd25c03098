/*
 * Central network and image helper that the app uses through one lazily created shared instance.
 * GET and POST calls merge common device and session parameters, run through HttpHelper, and
 * settle a DeferredObject promise, which most public methods return after passing it through
 * runOnUiThread. Responses from doGet2 and doPost2 go through onRequestSucceeded, which reads
 * status, msg_code, msg, show_alert and expired from the JSON. Depending on those fields it
 * resolves the promise, rejects it, shows a dialog, or sends the user to login or another screen.
 * A 110 code whose msg lacks 1100 queues the request while one silent re-login runs, then replays
 * every queued call with the new token. Image loading forwards to ImageManager or Picasso, and
 * downloads and uploads go through HttpHelper and a background UploadTask.
 */
package com.pelranor.tianlang.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pelranor.commonlibrary.baserx.RxSchedulers;
import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.R;
import com.pelranor.tianlang.activity.TLBaseActivity;
import com.pelranor.tianlang.activity.WebViewActivity;
import com.pelranor.tianlang.bean.ReRequestBean;
import com.pelranor.tianlang.bean.UserScoreBean;
import com.pelranor.tianlang.dao.UserInfo;
import com.pelranor.tianlang.dialog.CommonDialog;
import com.pelranor.tianlang.dialog.InputDialog;
import com.pelranor.tianlang.frame.http.CallBack;
import com.pelranor.tianlang.frame.http.HttpHelper;
import com.pelranor.tianlang.listener.RangeChangeListener;
import com.pelranor.tianlang.model.AlertModel;
import com.pelranor.tianlang.mvvm.model.login.LoginModel;
import com.pelranor.tianlang.mvvm.view.mine.info.RealNameVerifiedActivity;
import com.pelranor.tianlang.mvvm.view.mine.info.RiskAssessmentBusinessTipActivity;
import com.pelranor.tianlang.api.ApiClient;
import com.pelranor.tianlang.utils.AppConstants;
import com.pelranor.tianlang.utils.ApiUrls;
import com.pelranor.tianlang.utils.AppUtils;
import com.pelranor.tianlang.utils.JsonUtils;
import com.pelranor.tianlang.utils.LogUtils;
import com.pelranor.tianlang.utils.StringUtils2;
import com.dalvalio.tl_image.ImageManager;
import com.dalvalio.ui.tlview.JDialog;
import com.squareup.picasso3.MemoryPolicy;
import com.squareup.picasso3.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.codeandmagic.promise.Callback;
import org.codeandmagic.promise.Promise;
import org.codeandmagic.promise.impl.DeferredObject;

/**
 * The token-refresh state (isRefreshingToken, reRequestList and the retry counters) lives on the
 * single shared instance. All callers therefore share one queue and at most one re-login in
 * progress.
 */
public class HttpManager{
    /**
     * Ten minutes expressed in seconds: 10 * 60 = 600.
     */
    private static final int timeoutSeconds = 10 * 60;
    /**
     * Public and static. It is shown in the top network alert and is the message of the exception
     * that onRequestFailed rejects promises with.
     */
    public static String networkErrorMessage = "连接服务器出现异常";
    /**
     * Sent as __cm_from by addCommonParams, but only when the caller's map has no such key
     * already.
     */
    private String appSource = "app_az";
    private final String logTag = this.getClass().getSimpleName();
    private static long lastTokenRefreshTime;
    /**
     * True while a re-login started by a 110 response is running. Later 110 responses only join
     * reRequestList and do not start a second login.
     */
    private boolean isRefreshingToken;
    /**
     * Requests that got a 110 response, each kept with its url, params and promise. They are
     * replayed after a successful re-login and failed through failReRequests otherwise. A null
     * params entry marks a GET whose query is already inside the url.
     */
    private List<ReRequestBean> reRequestList = new ArrayList<>();

    /**
     * Private so that only SingletonHolder can create the instance.
     */
    private HttpManager() {
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE when this nested class is first initialised,
     * which happens on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final HttpManager INSTANCE = new HttpManager();
    }

    /**
     * Returns the same shared instance on every call; the activity argument is not read.
     */
    public static final HttpManager getInstance(Activity activity) {
        return HttpManager.SingletonHolder.INSTANCE;
    }

    private boolean hasTopActivity() {
        return getTopActivity() != null;
    }

    /**
     * Asks AppManager for the current TLBaseActivity. The result can be null when none is
     * registered, which is why the callers below check it.
     */
    private static Activity getTopActivity() {
        return AppManager.getInstance().getCurrentTLActivity();
    }

    /**
     * 获取activity的名称
     *
     * @param activity the activity
     * @return the activity name
     */
    private String getActivityName(Activity activity) {
        // A null activity yields an empty name, which matches none of the names checked in
        // finishNonMainActivity.
        if (activity == null) {
            return "";
        }
        return activity.getClass().getSimpleName();
    }


    /**
     * Builds a query string from the map: the first key is prefixed with ?, every later key with
     * &, and each value is appended as-is through toString. For example, "a/b" with {x=1, y=2}
     * becomes "a/b?x=1&y=2", in the map's own iteration order. A null map returns the URL
     * unchanged.
     */
    private String appendParams(String urlString, Map<String, Object> params) {
        String result = urlString;
        if (params != null) {
            StringBuffer buffer = null;
            for (String key : params.keySet()) {
                // A null value in the map throws a NullPointerException here.
                String value = params.get(key).toString();
                if (buffer == null) {
                    buffer = new StringBuffer();
                    buffer.append("?");
                } else {
                    buffer.append("&");
                }
                buffer.append(key);
                buffer.append("=");
                buffer.append(value);
            }
            // An empty map leaves buffer null, so the URL comes back unchanged with no stray ?.
            if (buffer != null) {
                result += buffer.toString();
            }
        }
        return result;
    }

    /**
     * 1分钟之内最多重新获取token 10次
     */
    private final int maxRetries = 10;
    /**
     * 60000 ms, so at most maxRetries re-login attempts are allowed in each one-minute window.
     */
    private final long retryWindowMs = 60000L; // 1分钟
    /**
     * Start time of the current retry window. Its initial 0 makes the first check in
     * handleTokenExpired open a new window at once.
     */
    private long lastRetryTime = 0;
    /**
     * Number of re-login attempts started in the current window. It is reset to 0 whenever a new
     * window opens.
     */
    private int retryCount = 0;




    /**
     * @param params 添加公共参数
     */
    @NonNull
    private Map<String, Object> addCommonParams(Map<String, Object> params) {
        // A non-null map is filled in place and returned, so the caller's own map gains the common
        // keys. A null map is replaced by a new HashMap.
        Map<String, Object> commonParams = params != null ? params : new HashMap<>();
        // Each key is added only when absent, so values the caller supplied win. A caller-supplied
        // "tok" is kept even when it is empty, which is why postWithLogin checks the value itself.
        if (!commonParams.containsKey("tok")) {
            commonParams.put("tok", MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok));
        }
        if (!commonParams.containsKey("__cm_from")) {
            commonParams.put("__cm_from", appSource);
        }
        if (!commonParams.containsKey("_UUID")) {
            commonParams.put("_UUID", MainApplication.getInstance().getDeviceToken());
        }
        if (!commonParams.containsKey("app_version")) {
            commonParams.put("app_version", AppUtils.getVersionName(MainApplication.getInstance()));
        }
        if (!commonParams.containsKey("system_version")) {
            commonParams.put("system_version", Build.VERSION.RELEASE);
        }
        if (!commonParams.containsKey("model")) {
            commonParams.put("model", Build.MODEL);
        }
        return commonParams;
    }


    /**
     * 返回后不销毁主要页面activity
     *
     * @param activity 当前activity
     */
    private void finishNonMainActivity(Activity activity) {
        // getActivityName already returns "" for null, so reading the name before the null check
        // is harmless.
        String thisActivityName = getActivityName(activity);
        if (null == activity) {
            return;
        }
        // The match uses simple class names only, so any activity class with one of these simple
        // names, in any package, is kept open.
        if ("HomeActivity".equals(thisActivityName) || "LoginActivity".equals(thisActivityName) || "StartActivity".equals(thisActivityName)) {
            return;
        }
        // 结束销毁activity
        activity.finish();
    }

    /**
     * 判断端口配置
     *
     * @param failUrl 失败的url地址
     * @param err     错误信息
     */
    private void checkAppConfig(final String failUrl, final String err) {
        LogUtils.d(logTag, "failUrl=" + failUrl + "," + "err=" + err);
        // needLogin is false here. onRequestSucceeded therefore passes the body to this callback
        // even when checkStatus fails, unless the msg_code is 1100 or 110.
        getText(AppConstants.UrlConstants.configJsonUrl, false).onSuccess(new Callback<String>() {
            @Override
            public void onCallback(String s) {
                int status = JsonManager.getInstance().optInt2(s, "status");
                String desc = JsonManager.getInstance().optString2(s, "desc");
                // Only status -1 triggers anything: a dialog showing desc, whose confirm button
                // closes the app. Any other status is ignored.
                if (status == -1) {
                    DialogManager.Companion.getInstance().updateCommon(HttpManager.getTopActivity(), "温馨提示", desc, false, false, new CommonDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            MainApplication.getInstance().closeApp();
                        }

                        @Override
                        public void onCancel() {
                            //nothing
                        }
                    }, "退出APP");
                }

            }
        });
    }

    /**
     * 显示网络错误的弹窗
     */
    private void showTopErrorAlert() {
        // A fresh AlertModel is created for each alert.
        new AlertModel().showTopAlert(networkErrorMessage);
    }


    /**
     * POST请求核心业务逻辑
     */
    private void doPost2(final String url, final Map params, final DeferredObject<String> promise) {
        // When params is non-null, newParams is the same map object. The map stored for replay
        // after a 110 therefore already carries the common keys, and the replay code removes its
        // stale tok before posting again.
        final Map newParams = addCommonParams(params);
        LogUtils.d(logTag, "url=" + url + "\nparams=" + newParams);
        HttpHelper.obtain().addUrl(url).addParams(newParams).doPost(new CallBack() {
            @Override
            public void onFailure(Exception exception) {
                onRequestFailed(promise, url);
            }

            @Override
            public void onSuccess(String result) {
                // POST responses are always checked with needLogin true, and the original params
                // are handed on so that handleTokenExpired can replay the call.
                onRequestSucceeded(url, result, promise, true, params);
            }

            @Override
            public void onProgress(float range, float max) {

            }
        });
    }

    /**
     * The URL already carries every query parameter, so HttpHelper receives no params. needLogin
     * is passed through to the response check.
     */
    private void doGet2(final String url, final DeferredObject<String> promise, final boolean needLogin) {
        HttpHelper.obtain().addUrl(url).addParams(null).doGet(new CallBack() {
            @Override
            public void onProgress(float current, float max) {
            }

            @Override
            public void onFailure(Exception exception) {
                onRequestFailed(promise, url);
            }

            @Override
            public void onSuccess(String result) {
                // params is null here. handleTokenExpired uses that null to replay this request as
                // a GET with the token swapped inside the URL.
                onRequestSucceeded(url, result, promise, needLogin, null);
            }
        });
    }

    /**
     * Rejects the promise with networkErrorMessage in every case. Unless the URL is noRetryUrl, it
     * also shows the top network alert and, for URLs other than the config URL, re-checks the app
     * config.
     */
    final void onRequestFailed(DeferredObject<String> promise, String url) {
        if (!url.equals(ApiUrls.noRetryUrl)) {
            showTopErrorAlert();
            // The config URL itself is excluded because a failing config fetch would otherwise
            // start another config fetch, and so on without end.
            if (!url.equals(AppConstants.UrlConstants.configJsonUrl)) {
                checkAppConfig(url, networkErrorMessage);
            }
        }
        promise.failure(new Exception(networkErrorMessage));
    }

    /**
     * 请求成功的处理
     */
    final void onRequestSucceeded(final String url, String result, DeferredObject<String> promise, boolean needLogin, Map params) {
        LogUtils.d(logTag, "request result=" + result + ",url=" + url);
        String msgCode = JsonManager.getInstance().getMsgCode(result);
        String status = JsonManager.getInstance().optStringOrDefault(result, "status");
        String isShowAlert = JsonManager.getInstance().optStringOrDefault(result, "show_alert");
        String msg = JsonManager.getInstance().optStringOrDefault(result, "msg");
        String expired = JsonManager.getInstance().optStringOrDefault(result, "expired");
        Activity currentActivity = getTopActivity();
        // The order of branches matters. checkStatus decides success first, and 1100 and 110 are
        // handled before the !needLogin shortcut, so even calls that do not need login still get
        // the forced-login and token-refresh handling. The later codes (20170701, expired,
        // no_auth_card, 160) are reached only when needLogin is true.
        if (!TextUtils.isEmpty(result) && JsonManager.getInstance().checkStatus(result, needLogin)) {
            //数据正确, 成功执行promise
            try {
                // An exception thrown by a success callback is caught and logged here, so it does
                // not propagate out of the HttpHelper callback.
                promise.success(result);
            } catch (Exception e) {
                e.printStackTrace();
                String debugInfo = "promise.success(result) error:url=" + url + ",result=" + result + ",promise=" + promise;
                LogUtils.d(logTag, debugInfo);
            }
            //异地登录
        } else if ("1100".equals(msgCode)) {
            handleForceLogin(url, promise, params, msg, currentActivity);
            //token过期
        } else if ("110".equals(msgCode)) {
            // A 110 whose message contains "1100" is treated the same as the forced-login code
            // rather than as an expired token.
            if (msg.contains("1100")) {
                handleForceLogin(url, promise, params, msg, currentActivity);
            } else {
                handleTokenExpired(url, promise, params, msg, currentActivity);
            }
        } else if (!needLogin) {
            // Requests that do not need login resolve with the error body itself, leaving the
            // caller to read its status.
            promise.success(result);
        }
        //需要风险评测
        else if ("20170701".equals(msgCode)) {
            showRiskAssessmentDialog(result);
        }
        // 需要重新做风测
        else if ("fai".equals(status) && "expired".equals(expired)) {
            // The dialog appears only over a TLBaseActivity. The promise below is rejected with
            // the server message whether or not the dialog was shown.
            if (currentActivity != null && currentActivity instanceof TLBaseActivity) {
                DialogManager.Companion.getInstance(false).update(currentActivity, "温馨提醒", msg,
                        false, false, new InputDialog.OnClickListener() {
                            @Override
                            public void onSure(String input) {
                                Intent intent = new Intent(MainApplication.getInstance(), RiskAssessmentBusinessTipActivity.class);
                                // The activity is started from the Application context, and
                                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an
                                // activity outside an Activity context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainApplication.getInstance().startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                                //nothing
                            }

                        });
            }
            promise.failure(new Throwable(JsonManager.getInstance().getMsg(result)));
        }
        //未进行实名认证
        else if ("no_auth_card".equals(msgCode)) {
            final Activity topActivity = getTopActivity();
            // Over a TLBaseActivity, the loading dialog is dismissed first and a two-button dialog
            // is shown. Confirm marks the page to refresh its request and opens real-name
            // verification; decline leaves the page through onBackPressed.
            if (topActivity != null && topActivity instanceof TLBaseActivity) {
                TLBaseActivity baseActivity = (TLBaseActivity) topActivity;
                baseActivity.getLoadingDialog().dismiss();
                DialogManager.Companion.getInstance().showIosDialogDouble(baseActivity, "温馨提醒", msg, "去认证",
                        "放弃", (confirmed, dialog) -> {
                            if (confirmed) {
                                Intent intent = new Intent(MainApplication.getInstance(), RealNameVerifiedActivity.class);
                                ((TLBaseActivity) topActivity).setNeedToRefreshHttp(true);
                                ((TLBaseActivity) topActivity).toActivity(intent);
                            } else {
                                topActivity.onBackPressed();
                            }
                            return null;
                                });
            } else {
                // Used when the top activity is not a TLBaseActivity: an input dialog with the
                // same two choices, started directly from topActivity.
                DialogManager.Companion.getInstance(false).showInputDialog(topActivity, "温馨提醒", msg, true, false, new InputDialog.OnClickListener() {
                    @Override
                    public void onCancel() {
                        topActivity.onBackPressed();
                    }

                    @Override
                    public void onSure(String input) {
                        Intent intent = new Intent(MainApplication.getInstance(), RealNameVerifiedActivity.class);
                        topActivity.startActivity(intent);
                    }

                }, "去认证", "放弃");
            }
        } else if (msgCode.equals("160")) {
            final TLBaseActivity baseActivity = (TLBaseActivity) HttpManager.getTopActivity();
            if (baseActivity != null) {
                baseActivity.getLoadingDialog().dismiss();
                // Confirm opens establishUrl in the web view. Both choices then finish the current
                // activity.
                JDialog jDialog = new AlertModel().showIosDoubleAlert(baseActivity, "", msg, "去开通", "下次再说",
                        confirmed -> {
                            if (confirmed) {
                                baseActivity.toWebView(AppConstants.UrlConstants.establishUrl);
                            }
                            baseActivity.finish();
                            return null;
                        });
                // Any dialog already stored on the activity is hidden, so only the new alert stays
                // visible.
                if (baseActivity.getJDialog() != null && baseActivity.getJDialog().isShowing()) {
                    baseActivity.getJDialog().hide();
                }
                if (jDialog != null) {
                    // The new alert does not hide on click and is stored on the activity, so a
                    // later 160 response can hide it in turn.
                    jDialog.setClickHide(false);
                    baseActivity.setJDialog(jDialog);
                }
            }
        } else {
            // Every other error code rejects the promise with the server message. When show_alert
            // is "1", the message is also shown.
            promise.failure(new Throwable(JsonManager.getInstance().getMsg(result)));
            boolean buildWithSmallMsg = "1".equals(isShowAlert);
            if (buildWithSmallMsg) {
                // Short messages go to the top banner and longer ones to a dialog. For example, a
                // 10-character msg becomes a banner and a 20-character msg becomes a dialog.
                if (msg.length() <= 16) {
                    AlertModel alertModel = new AlertModel();
                    alertModel.showTopAlert(msg);
                } else {
                    DialogManager.Companion.getInstance().updateCommon(HttpManager.getTopActivity(), "温馨提示", msg, false, false, new CommonDialog.OnClickListener() {
                        @Override
                        public void onSure() {
                            //nothing
                        }

                        @Override
                        public void onCancel() {
                            //nothing
                        }
                    }, "确定");
                }
            }
            // The config URL is skipped for the same reason as in onRequestFailed: it prevents a
            // fetch loop.
            if (!url.equals(AppConstants.UrlConstants.configJsonUrl)) {
                checkAppConfig(url, msg);
            }
        }
    }

    //风险评测提示
    private void showRiskAssessmentDialog(String result) {
        String msg = JsonManager.getInstance().getMsg(result);
        TLBaseActivity tlBaseActivity = AppManager.getInstance().getCurrentTLActivity();
        // Confirm opens the risk assessment page in WebViewActivity, with the current tok appended
        // as a query parameter. Both choices then dismiss the loading dialog and finish the
        // current activity, unless it is Home, Login or Start.
        new AlertModel().showIosDoubleAlert(tlBaseActivity, "温馨提醒", msg, "重新测评", "放弃测评", confirmed -> {
            if (confirmed) {
                Intent intent = new Intent(MainApplication.getInstance(), WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", "风险测评");
                intent.putExtra("url", AppConstants.UrlConstants.gmInvestorUrl + "?tok=" + MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok));
                MainApplication.getInstance().startActivity(intent);
            }
            TLBaseActivity currentActivity = AppManager.getInstance().getCurrentTLActivity();
            // instanceof is also false for null, so this guards a missing activity as well as a
            // wrong type.
            if (currentActivity instanceof TLBaseActivity) {
                currentActivity.getLoadingDialog().dismiss();
            }
            finishNonMainActivity(currentActivity);
            return null;
        });
        // The loading dialog is dismissed as soon as the alert is shown, not only after the user
        // picks a button.
        TLBaseActivity currentActivity = AppManager.getInstance().getCurrentTLActivity();
        if (currentActivity instanceof TLBaseActivity) {
            currentActivity.getLoadingDialog().dismiss();
        }
    }

    /** the requests queued for a re-login fail: the queue is emptied and each caller told */
    private void failReRequests(Throwable e) {
        // The list is iterated as a copy and cleared first, so failure callbacks that queue new
        // requests do not change the list being looped over.
        List<ReRequestBean> failedList = new ArrayList<>(reRequestList);
        reRequestList.clear();
        for (ReRequestBean failedBean : failedList) {
            failedBean.getPromise().failure(e);
        }
    }

    private void handleTokenExpired(final String url, final DeferredObject<String> promise, final Map params, final String msg, final Activity currentActivity) {
        LogUtils.d(logTag, "request fail, msg_code:110, need to login and update token");
        try {
            // Nothing happens unless there is a top activity and the app is marked logged in. In
            // that case the request is neither queued nor settled.
            if (currentActivity != null) {
                if (MainApplication.getInstance().isLogined) {
                    // The request is queued before the guard below, so calls arriving during a
                    // refresh are replayed by the login that is already running.
                    reRequestList.add(new ReRequestBean(url, params, promise));
                    com.pelranor.tianlang.utils.LogUtils.i("reRequestBeanList","size="+reRequestList.size()+"--"+reRequestList);
                    if (!isRefreshingToken) {
                        isRefreshingToken = true;
                        // Window check. On the first call lastRetryTime is 0, so a new window
                        // opens and the count becomes 1. Within that same minute, the 11th attempt
                        // gives retryCount 11 > 10.
                        if (System.currentTimeMillis() - lastRetryTime >= retryWindowMs) {
                            lastRetryTime = System.currentTimeMillis();
                            retryCount = 0;
                            com.pelranor.tianlang.utils.LogUtils.i("tok测试","清零");
                        }

                        retryCount++;
                        com.pelranor.tianlang.utils.LogUtils.i("tok测试","mTokTryTimes="+retryCount);
                        // Once the limit is exceeded, all queued requests fail with the server
                        // message, the app is marked logged out, and a dialog offers the login
                        // screen instead of trying again.
                        if (retryCount > maxRetries) {
                            failReRequests(new Throwable(msg));
                            isRefreshingToken = false;
                            MainApplication.getInstance().isLogined = false;
                            DialogManager.Companion.getInstance().updateCommon(currentActivity, "温馨提示", msg,
                                    false, false, new CommonDialog.OnClickListener() {
                                        @Override
                                        public void onSure() {
                                            try {
                                                MainApplication.getInstance().isLogined = false;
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

                                        @Override
                                        public void onCancel() {
                                            //nothing
                                        }
                                    }, "确定");
                            return;
                        }
                        String mobile = MainApplication.getInstance().getMobile();
                        String password = MainApplication.getInstance().getPwd();
                        // A silent re-login needs both a stored mobile and a stored password.
                        // handleForceLogin clears the password, so after a forced logout this path
                        // always falls through to the not-logged-in dialog.
                        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
                            //处理token失效重新登录
                            MainApplication.getInstance().oldToken = MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok);
                            ApiClient.getService(5).requesLogin(mobile, password, "").compose(RxSchedulers.io_main())
                                    .subscribe(new Observer<LoginModel.LoginReturn>() {
                                        @Override
                                        public void onSubscribe(Disposable disposable) {
                                        }

                                        @Override
                                        public void onNext(LoginModel.LoginReturn loginReturn) {
                                            // The flag is cleared first, so a 110 on a replayed
                                            // request can start a new refresh. That refresh counts
                                            // against the same retry window.
                                            isRefreshingToken = false;
                                            // The new token is saved only when one came back.
                                            // Otherwise the replays below run with whatever token
                                            // is stored.
                                            if (loginReturn != null && !TextUtils.isEmpty(loginReturn.getTok())) {
                                                MainApplication.getInstance().saveToken(loginReturn.getTok());
                                            }
                                            if(reRequestList.size()!=0) {
                                                for (int i = 0; i < reRequestList.size(); i++) {
                                                    ReRequestBean bean = reRequestList.get(i);
                                                    com.pelranor.tianlang.utils.LogUtils.i("reRequestBeanList-for",bean);
                                                    String reUrl = bean.getUrl();
                                                    Map reParams = bean.getParams();
                                                    DeferredObject<String> rePromise = bean.getPromise();
                                                    // The stale tok is removed so that doPost2's
                                                    // addCommonParams inserts the newly saved token.
                                                    if (reParams != null && reParams.containsKey("tok")) {
                                                        reParams.remove("tok");
                                                    }
                                                    if (reParams == null) {
                                                        String newTok = MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok);
                                                        // GETs carry the token in the URL text. For example,
                                                        // "x?tok=abc&p=1" with oldToken abc and new token
                                                        // def becomes "x?tok=def&p=1".
                                                        doGet2(reUrl.replace("tok=" + MainApplication.getInstance().oldToken, "tok=" + newTok), rePromise, true);
                                                    } else {
                                                        doPost2(reUrl, reParams, rePromise);
                                                    }
                                                }
                                            }
                                            com.pelranor.tianlang.utils.LogUtils.i("reRequestBeanList2","size="+reRequestList.size()+"--"+reRequestList);
                                            // The queue is cleared only after every replay has
                                            // been issued. Replays report through their original
                                            // promises.
                                            reRequestList.clear();
                                            com.pelranor.tianlang.utils.LogUtils.i("reRequestBeanList2","size="+reRequestList.size()+"--"+reRequestList);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // A failed re-login clears the flag, marks the app
                                            // logged out, fails every queued promise with the
                                            // error, and shows a dialog whose confirm opens the
                                            // login screen.
                                            isRefreshingToken = false;
                                            MainApplication.getInstance().isLogined = false;
                                            com.pelranor.tianlang.utils.LogUtils.i("httpManager onError","size="+reRequestList.size()+"--"+reRequestList);
                                            failReRequests(e);
                                            DialogManager.Companion.getInstance().updateCommon(currentActivity, "温馨提示", msg,
                                                    false, false, new CommonDialog.OnClickListener() {
                                                        @Override
                                                        public void onSure() {
                                                            try {
                                                                MainApplication.getInstance().isLogined = false;
                                                                // An implicit intent addressed by the action string
                                                                // "LoginActivityNew", started with NEW_TASK from the
                                                                // Application context.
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

                                                        @Override
                                                        public void onCancel() {
                                                            //nothing
                                                        }
                                                    }, "确定");
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    });
                        } else {
                            // Without stored credentials, every queued promise fails with the
                            // not-logged-in message and the user is pointed to the login screen.
                            failReRequests(new Throwable("您还没有登录，请登录系统"));
                            isRefreshingToken = false;
                            MainApplication.getInstance().isLogined = false;
                            DialogManager.Companion.getInstance().updateCommon(currentActivity, "温馨提示", "您还没有登录，请登录系统", false, false, new CommonDialog.OnClickListener() {
                                @Override
                                public void onSure() {
                                    try {
                                        MainApplication.getInstance().isLogined = false;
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

                                @Override
                                public void onCancel() {
                                    //nothing
                                }
                            }, "确定");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception clears the flag so that a later 110 can start a new refresh. Requests
            // already queued stay in the list.
            isRefreshingToken = false;
        }
    }

    private void handleForceLogin(final String url, final DeferredObject<String> promise, final Map params, final String msg, final Activity currentActivity) {
        LogUtils.w("异地登录", "旧接口");
        try {
            if (currentActivity != null) {
                // isLogined is cleared before the dialog, so further 1100 responses arriving in
                // the meantime skip this block and show no second dialog.
                if (MainApplication.getInstance().isLogined) {
                    MainApplication.getInstance().isLogined = false;
                    // Clearing the saved password prevents the silent re-login in
                    // handleTokenExpired from using the old credentials.
                    MainApplication.getInstance().savePwd("");
                    ValvoZaWebManager.getInstance().userLoginOut(currentActivity.getApplicationContext());
                    // The "[1100]" marker is stripped so the user sees only the message text.
                    String finalMessage = msg.replace("[1100]", "");
                    DialogManager.Companion.getInstance().showDialogCommon(currentActivity, "温馨提示", finalMessage,
                            true, false, new CommonDialog.OnClickListener() {
                                @Override
                                public void onSure() {
                                    // Confirm closes the app. Cancel dismisses the loading dialog
                                    // and opens the login screen with the stored mobile filled in.
                                    MainApplication.getInstance().closeApp();
                                }

                                @Override
                                public void onCancel() {
                                    try {
                                        TLBaseActivity tlBaseActivity = (TLBaseActivity) HttpManager.getTopActivity();
                                        tlBaseActivity.getLoadingDialog().dismiss();
                                        MainApplication.getInstance().isLogined = false;
                                        Intent intent = new Intent("LoginActivityNew");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("is_register", false);
                                        intent.putExtra("mobile", MainApplication.getInstance().getMobile());
                                        intent.putExtra("go_home", false);
                                        MainApplication.getInstance().startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, "退出", "重新登录");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This handler never sets isRefreshingToken. It is only cleared here after an
            // exception.
            isRefreshingToken = false;
        }
    }

    //文件上传，在后台任务中执行
    private Promise<String> startUpload(String url, List<File> files, Map<String, Object> fileParams, String result) {
        // The common keys are written into fileParams itself. That map is what UploadTask receives
        // for both of its map arguments.
        addCommonParams(fileParams);
        DeferredObject promise;
        UploadTask task = new UploadTask(this,url,fileParams,files,(promise=new DeferredObject<>()),fileParams);
        // The upload runs on the executor from ImageLoaderProvider, and the task settles the
        // promise returned here.
        ImageLoaderProvider.getImageLoader().execute(task);
        return promise;
    }

    /**
     * POST请求的主要方法，带token失效的重新获取方法
     */
    private Promise<String> postWithLogin(final String url, final Map<String, String> params) {
        final DeferredObject promise = new DeferredObject();
        //如果token为空，则先请求token
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok))) {
            doPost2(url, params, promise);
        } else { //先去请求token，然后调用正常方法
            fetchToken().onSuccess(new Callback<String>() {
                @Override
                public void onCallback(String s) {
                    // addCommonParams would keep an existing empty "tok" key, so the new token is
                    // placed here whenever the value is empty or missing.
                    if (TextUtils.isEmpty(params.get("tok"))) {
                        params.put("tok", MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok));
                    }
                    doPost2(url, params, promise);
                }
            }).onFailure(new Callback<Throwable>() {

                @Override
                public void onCallback(Throwable throwable) {
                    onRequestFailed(promise, url);
                }
            });
        }
        return promise;
    }

    /**
     * GET请求的主要业务处理逻辑，其他方法都是使用这个方法
     *
     * @param url         get请求url地址
     * @param needLogin   是否检测token过期
     * @return 请求返回结果
     */
    private Promise<String> getWithLogin(final String url, final boolean needLogin) {
        LogUtils.d(this.logTag, "url=" + url);
        final DeferredObject promise = new DeferredObject();
        //如果token为空，则先请求token
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok))) {
            doGet2(url, promise, needLogin);
        } else { //先去请求token，然后调用正常方法
            fetchToken().onSuccess(new Callback<String>() {
                @Override
                public void onCallback(String s) {
                    // The URL was built while the token was empty, so it may hold an empty "tok=".
                    // This regex fills the first "tok=" that follows ? or & and is followed by &
                    // or the end. For example, "u?tok=&a=1" becomes "u?tok=NEW&a=1".
                    // quoteReplacement stops $ or \ in the token from being read as group
                    // references. A URL without an empty tok is left unchanged.
                    doGet2(url.replaceFirst("(?<=[?&])tok=(?=&|$)", "tok=" + Matcher.quoteReplacement(MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok))), promise, needLogin);
                }
            }).onFailure(new Callback<Throwable>() {

                @Override
                public void onCallback(Throwable throwable) {
                    onRequestFailed(promise, url);
                }
            });
        }
        return promise;
    }

    /**
     * 加载图片（使用缓存）
     *
     * @param url 图片地址
     */
    public void loadImage(String url, ImageView imageView, int defaultRes) {
        loadCachedImage(url, imageView, defaultRes);
    }
    
    /**
     * 使用缓存加载图片
     * @param url 图片地址
     * @param imageView 显示图片的ImageView
     * @param defaultRes 默认图片资源ID
     */
    public void loadCachedImage(String url, ImageView imageView, int defaultRes) {
        // With a null view or an empty URL nothing is loaded, and the placeholder is not set
        // either.
        if (imageView != null && StringUtils2.Companion.isNotEmpty(url)) {
            ImageManager.INSTANCE.load(url, imageView, defaultRes, true);
        }
    }
    
    /**
     * 使用Picasso加载图片，可设置占位图、错误图、内存策略以及回调
     * 
     * @param imageUrl 图片URL地址
     * @param imageView 目标ImageView
     * @param placeholderResourceId 占位图资源ID（加载时显示）
     * @param errorResourceId 错误图资源ID（加载失败时显示）
     * @param enableDiskCache 为false时以MemoryPolicy.NO_CACHE加载
     * @param loadCallback 加载回调（成功/失败通知）
     */
    public void loadImageWithOptions(String imageUrl, ImageView imageView, int placeholderResourceId, int errorResourceId, boolean enableDiskCache, com.squareup.picasso3.Callback loadCallback) {
        // 参数校验：ImageView为null时不执行任何操作
        if (null == imageView) {
            return;
        }
        
        Picasso picasso = ImageManager.INSTANCE.getPicasso();
        // The flag only chooses the memory policy: NO_CACHE when false, Picasso's defaults when
        // true. No disk-cache setting is applied in either branch.
        if (enableDiskCache) {
            // 使用默认的缓存策略
            if (loadCallback == null) {
                picasso.load(imageUrl)
                        .placeholder(placeholderResourceId)  // 设置加载中显示的占位图
                        .error(errorResourceId)
                        .into(imageView);
            } else {
                picasso.load(imageUrl)
                        .placeholder(placeholderResourceId)
                        .error(errorResourceId)
                        .into(imageView, loadCallback);
            }
        } else {
            // 以MemoryPolicy.NO_CACHE加载
            if (loadCallback != null) {
                picasso.load(imageUrl)
                        .placeholder(placeholderResourceId)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)  
                        .error(errorResourceId)
                        .into(imageView, loadCallback);
            } else {
                picasso.load(imageUrl)
                        .placeholder(placeholderResourceId)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .error(errorResourceId)
                        .into(imageView);
            }
        }
    }
    
    public void loadLogo(String imageUrl, ImageView imageView) {
        // Goes through loadCachedImage, so caching is always requested for logos loaded this way.
        loadCachedImage(imageUrl, imageView, R.mipmap.placeholder_logo);
    }
    
    /**
     * 加载Logo图片 - 支持缓存控制
     * 
     * Logo图片加载，使用统一的Logo占位图
     * 
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     * @param enableDiskCache 是否使用缓存
     */
    public void loadLogoWithCache(String imageUrl, ImageView imageView, boolean enableDiskCache) {
        // 使用核心加载方法，统一使用Logo占位图
        loadImageCore(imageUrl, imageView, R.mipmap.placeholder_logo, enableDiskCache);
    }
    
    /**
     * 加载Logo图片（不使用缓存）
     * 
     * @param imageUrl 图片URL
     * @param imageView 目标ImageView
     */
    public void loadLogoWithoutCache(String imageUrl, ImageView imageView) {
        // Same as loadLogoWithCache, with false forwarded to ImageManager.
        loadLogoWithCache(imageUrl, imageView, false);
    }
    
    /** 加载Rectangle图片 */
    public void loadRectangleLogo(String imageUrl, ImageView imageView) {
        loadCachedImage(imageUrl, imageView, R.mipmap.logo_rectangle);
    }

    /** 加载Rectangle图片 - 支持缓存控制 */
    public void loadRectangleLogoWithCache(String imageUrl, ImageView imageView, boolean enableDiskCache) {
        LogUtils.d(logTag, "requestSmall,url=" + imageUrl);
        // Logs the URL first, then loads through the same null and empty guards with the rectangle
        // placeholder.
        loadImageCore(imageUrl, imageView, R.mipmap.logo_rectangle, enableDiskCache);
    }

        
    /**
     * 通过ImageManager加载图片
     *
     * @param imageUrl 图片url地址
     * @param imageView 目标ImageView
     * @param placeholderResourceId 占位图资源ID
     * @param enableDiskCache 是否使用缓存
     */
    public void loadImageCore(String imageUrl, ImageView imageView, int placeholderResourceId, boolean enableDiskCache) {
        // 参数校验：ImageView为null或url为空时不执行任何操作
        if (null == imageView || !StringUtils2.Companion.isNotEmpty(imageUrl)) {
            return;
        }
        // The cache flag is passed straight to ImageManager; this method adds only the null and
        // empty guards.
        ImageManager.INSTANCE.load(imageUrl, imageView, placeholderResourceId, enableDiskCache);
    }

    /**
     * 获取token
     *
     * @return 获取token的结果，String类型
     */
    public Promise<String> requestToken() {
        final DeferredObject promise = new DeferredObject();
        String url = ApiUrls.tokenUrl;
        // Only the common parameters are posted. They include the current tok, which is whatever
        // UserInfo holds.
        HttpHelper.obtain().addUrl(url).addParams(addCommonParams(null)).doPost(new CallBack() {
            @Override
            public void onProgress(float v, float v1) {

            }

            @Override
            public void onFailure(Exception e) {
                // A network failure goes through onRequestFailed, so it shows the top alert and
                // re-checks the config like any other request.
                onRequestFailed(promise, url);
            }

            @Override
            public void onSuccess(String result) {
                // The response bypasses onRequestSucceeded, so the 110 and 1100 handling never
                // applies to the token request itself.
                if (JsonManager.getInstance().checkStatus(result, true)) {
                    promise.success(result);
                } else {
                    promise.failure(new Throwable(JsonManager.getInstance().getMsg(result)));
                }
            }
        });
        // Returned without runOnUiThread; fetchToken adds that wrapping.
        return promise;
    }

    /**
     * 下载文件
     *
     * @param url         文件url
     * @param fileName    文件下载后的在本地的名称
     * @param rangeChangeListener 下载进度监听
     */
    public Promise<String> downloadFile(final String url, String fileName, final RangeChangeListener rangeChangeListener) {
        final DeferredObject promise = new DeferredObject();
        try {
            // The download directory is created on demand, and the file is written to that
            // directory plus "/" plus fileName.
            File downloadDir = new File(AppConstants.getExternalDownloadPath());
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            final String path = downloadDir + "/" + fileName;
            HttpHelper.obtain().addUrl(url).addPath(path).doDownload(new CallBack() {
                @Override
                public void onProgress(float current, float max) {
                    // Without a listener, progress is ignored. The download itself still runs and
                    // settles the promise.
                    if (rangeChangeListener == null) {
                        return;
                    }

                    rangeChangeListener.onRangeChanged(current, max);
                    // Exact float equality. For example, 2048 of 2048 bytes gives a second call
                    // with 100/100 and the local path, so the listener learns where the file was
                    // saved.
                    if (current == max) {
                        LogUtils.d(HttpManager.this.logTag, "下载完成");
                        rangeChangeListener.onRangeChangedWithTag(100.0f, 100.0f, path);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    onRequestFailed(promise, url);
                }

                @Override
                public void onSuccess(String result) {
                    promise.success(result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Setup errors reject with the exception's cause, which is null when the exception has
            // none.
            promise.failure(e.getCause());
        }
        return promise;
    }

    /**
     * 得到下载文件后的异步onSuccess
     *
     * @param url      文件url
     * @param fileName 文件下载后在本地的名称
     * @return 下载文件回调
     */
    public Promise<String> downloadFileSimple(String url, String fileName) {
        // Passes no listener, so progress is not reported and only the settled promise signals the
        // end.
        return downloadFileWithListener(url, fileName, null);
    }

    public Promise<String> downloadFileWithListener(String url, String fileName, RangeChangeListener rangeChangeListener) {
        return downloadFile(url, fileName, rangeChangeListener).runOnUiThread();
    }

    /**
     * @param rawUrl     get请求url地址
     * @param needLogin  是否检测token过期
     * @return 请求返回结果
     */
    public Promise<String> getWithParams(String rawUrl, Map<String, Object> op, boolean needLogin) {
        Map<String, Object> params = null;
        // Only login-checked requests get the common parameters. With needLogin true and op null,
        // a new map is created. With needLogin false and op null, the URL is used unchanged.
        if (needLogin) {
            params = addCommonParams(op);
        } else {
            params = op;
        }
        // Parameters become query text here, and getWithLogin later fills an empty tok in that
        // text if a token had to be fetched first.
        String newUrl = appendParams(rawUrl, params);
        return getWithLogin(newUrl, needLogin).runOnUiThread();
    }

    /**
     * GET请求的主要方法，不带参数
     *
     * @param url       get请求url地址
     * @param needLogin 是否检测token过期
     * @return 请求返回结果
     */
    public Promise<String> getText(String url, boolean needLogin) {
        // Even without caller parameters, needLogin true still appends the common parameters,
        // including tok, to the URL.
        return getWithParams(url, null, needLogin);
    }

    /**
     * POST请求的主要方法，带token失效的重新获取方法
     *
     * @param url    post请求url地址
     * @param params 请求的参数
     * @return 请求后的返回结果字符串
     */
    public Promise<String> postForm(String url, Map<String, String> params) {
        // A non-null map is required because postWithLogin may put "tok" into it and the same map
        // may be stored for replay after a 110.
        params = params == null ? new HashMap<String, String>() : params;
        return postWithLogin(url, params).runOnUiThread();
    }

    /**
     * 请求token的标准方法
     */
    public Promise<String> fetchToken() {
        // Adds runOnUiThread to requestToken, which postWithLogin and getWithLogin chain on when
        // no token is stored.
        return requestToken().runOnUiThread();
    }

    /**
     * 文件上传的核心方法
     *
     * @param url       上传的url地址
     * @param files     上传的文件列表
     * @param params    上传时文件说明及其他参数
     * @return 请求后的String结果
     */
    public Promise<String> uploadFiles(String url, List<File> files, Map<String, Object> params, String uriString) {
        // uriString is handed to startUpload as its result argument.
        return startUpload(url, files, params, uriString).runOnUiThread();
    }

    /**
     * 获取用户积分的方法
     */
    public Promise<String> requesUserScore() {
        final DeferredObject promise = new DeferredObject();
        // Goes through postForm with no parameters, so the common keys and the token-refresh
        // handling apply. getInstance returns this same instance whatever argument is passed.
        HttpManager.getInstance(this.hasTopActivity() ? getTopActivity() : null).postForm(ApiUrls.userScoreUrl, null).onSuccess(new Callback<String>() {
            @Override
            public void onCallback(String result) {
                LogUtils.d(HttpManager.this.logTag, "请求积分成功：" + result);
                UserScoreBean model = JsonUtils.parseObject(JsonManager.getInstance().optString2(result, "data"), UserScoreBean.class);
                // Resolves with the points value parsed from the data field as a string.
                promise.success(model.getPoints().toString());
            }
        }).onFailure(new Callback<Throwable>() {
            @Override
            public void onCallback(Throwable throwable) {
                HttpManager.this.showTopErrorAlert();
                // A failed request shows the network alert but resolves with "0" instead of
                // rejecting, so callers receive a success value in both outcomes.
                promise.success("0");
            }
        });
        return promise.runOnUiThread();
    }

}
