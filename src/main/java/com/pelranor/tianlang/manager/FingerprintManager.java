/*
 * Singleton that runs fingerprint verification: it shows a non-cancelable FingerprintDialog on an
 * activity and starts FingerprintAuthHelper with either its own callback or one supplied by the
 * caller. Its own callback updates the dialog title and shows top-bar messages on the activity's
 * root view. On success it stores isOpenFinger as "1" in the user info. Two dialogs are tracked,
 * dialog for the internal flow and pendingDialog for the caller-callback flow, and dismissDialogs
 * releases both. The activity must be a TLBaseActivity, because both dialog creation and the
 * top-bar lookup cast to it.
 */
package com.pelranor.tianlang.manager;

import android.app.Activity;
import android.view.View;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.activity.TLBaseActivity;
import com.pelranor.tianlang.dao.UserInfo;
import com.pelranor.tianlang.dialog.FingerprintDialog;
import com.pelranor.tianlang.utils.FingerprintAuthHelper;
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils;

import java.lang.ref.WeakReference;

public class FingerprintManager {
    /**
     * Dialog driven by authCallback; replaced, after releasing the old one, on every
     * startVerification.
     */
    private FingerprintDialog dialog;
    /**
     * Set only by startVerificationWithCallback; authCallback never touches it, so the caller
     * reaches it through getPendingDialog.
     */
    private FingerprintDialog pendingDialog;
    /**
     * Held weakly so this long-lived singleton does not keep an activity alive; only
     * startVerification sets it.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Used only by startVerification; every terminal outcome except onFailed dismisses the dialog.
     */
    private FingerprintAuthHelper.FingerprintCallback authCallback = new FingerprintAuthHelper.FingerprintCallback() {
        @Override
        public void onStart() {
            if (dialog != null) dialog.getTitleView().setText("开始验证");
        }

        @Override
        public void onHelp(int code, CharSequence string) {
        }

        @Override
        public void onError(int code, CharSequence string) {
            if (dialog != null) dialog.dismiss();
        }

        @Override
        public void onFailed() {
            // A failed match leaves the dialog open so the user can try again.
            JTopBarUtils.Companion.showShort(getTopBarView(), "验证失败");
        }

        @Override
        public void onSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            if (dialog != null) dialog.getTitleView().setText("验证成功");
            JTopBarUtils.Companion.showShort(getTopBarView(), "验证成功");

            // The flag is stored before the dialog is dismissed.
            enableFingerprint();
            if (dialog != null) dialog.dismiss();
        }

        @Override
        public void onNoHardware() {
            if (dialog != null) dialog.dismiss();
            JTopBarUtils.Companion.showShort(getTopBarView(), "当前设备不支持指纹识别");
        }

        @Override
        public void onNoEnrolled() {
            if (dialog != null) dialog.dismiss();
            JTopBarUtils.Companion.showShort(getTopBarView(), "请到设置中设置指纹");
        }

        @Override
        public void onNoKeyguard() {
            if (dialog != null) dialog.dismiss();
            JTopBarUtils.Companion.showShort(getTopBarView(), "当前设备不处于安全保护中");
        }

    };

    /**
     * Returns null until startVerification has run; startVerificationWithCallback does not update
     * activityRef, so messages go to the activity from the last startVerification.
     */
    private View getTopBarView() {
        return activityRef != null ? ((TLBaseActivity) activityRef.get()).getTlRootView() : null;
    }

    /**
     * 指纹认证辅助类
     */
    private FingerprintAuthHelper fingerprintHelper = new FingerprintAuthHelper();

    /**
     * The dialog is configured and already showing when returned; a non-TLBaseActivity argument
     * throws ClassCastException on the cast.
     */
    private FingerprintDialog createVerifyDialog(Activity activity, FingerprintDialog.FingerprintDialogListener listener) {
        TLBaseActivity baseActivity = (TLBaseActivity) activity;
        FingerprintDialog dialog = new FingerprintDialog(baseActivity, listener);

        // With cancelable off, the back key does not close it; only the callback paths, the
        // listener or release end it.
        dialog.setCancelable(false);

        dialog.getTitleView().setText("指纹验证");
        dialog.getMessageView().setText("请将指纹放置Home键上进行验证");
        dialog.getNegativeButton().setText("取消");
        dialog.show();

        return dialog;
    }

    private static final class InstanceHolder {
        private static final FingerprintManager instance = new FingerprintManager();
    }

    public static final FingerprintManager getInstance() {
        return InstanceHolder.instance;
    }

    private FingerprintManager() {
    }

    /**
     * Stores the string "1", not a boolean; disableFingerprint writes "0" under the same key.
     */
    public void enableFingerprint() {
        MainApplication.getInstance().getUserInfo().putString2(UserInfo.Type.isOpenFinger, "1");
    }

    /**
     * Besides clearing the flag, calls setShowLock(0) when isOpenLock() is false.
     */
    public void disableFingerprint() {
        MainApplication.getInstance().getUserInfo().putString2(UserInfo.Type.isOpenFinger, "0");
        if (!MainApplication.getInstance().isOpenLock()) {
            MainApplication.getInstance().setShowLock(0);
        }
    }

    /**
     * Releases any previous internal dialog before creating the new one, so at most one internal
     * dialog is tracked; returns the shared helper instance.
     */
    public FingerprintAuthHelper startVerification(Activity activity, FingerprintDialog.FingerprintDialogListener listener) {
        activityRef = new WeakReference<>(activity);

        if (dialog != null)
            dialog.release();

        dialog = createVerifyDialog(activity, listener);
        fingerprintHelper.authenticate(authCallback);

        return fingerprintHelper;
    }

    public FingerprintAuthHelper startVerificationWithCallback(Activity activity, FingerprintDialog.FingerprintDialogListener listener,
                                                               FingerprintAuthHelper.FingerprintCallback callback) {
        // Does not touch dialog or activityRef; all results go to the caller's callback, and the
        // dialog stays reachable through getPendingDialog.
        pendingDialog = createVerifyDialog(activity, listener);
        fingerprintHelper.authenticate(callback);

        return fingerprintHelper;
    }

    public boolean isHardwareSupported() {
        return fingerprintHelper.isHardwareAvailable();
    }

    public boolean hasEnrolledFingerprint() {
        return fingerprintHelper.hasEnrolledFingerprints();
    }

    public FingerprintDialog getPendingDialog() {
        return pendingDialog;
    }

    /**
     * Null checks let this run when either or both dialogs are absent; both fields end up null.
     */
    public void dismissDialogs() {
        if (dialog != null) {
            dialog.release();
            dialog = null;
        }

        if (pendingDialog != null) {
            pendingDialog.release();
            pendingDialog = null;
        }
    }
}
