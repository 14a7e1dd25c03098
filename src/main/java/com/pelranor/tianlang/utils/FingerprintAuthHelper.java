/*
 * Runs fingerprint authentication through FingerprintManagerCompat and relays the results to a
 * caller-supplied FingerprintCallback. authenticate checks, in order, for fingerprint hardware, a
 * secure lock screen and enrolled fingerprints. It reports the first missing one through its
 * matching callback and stops; only when all three pass does it call onStart and begin scanning.
 * The CancellationSignal made for each scan is kept in a public field, so cancelAuthenticate can
 * stop the scan in progress. The callback may be null, in which case every result is dropped.
 */
package com.pelranor.tianlang.utils;

import android.app.KeyguardManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.pelranor.tianlang.MainApplication;

public class FingerprintAuthHelper {

    /**
     * Bound to the application when the helper is constructed, so MainApplication.getInstance must
     * already return it by then.
     */
    private FingerprintManagerCompat biometricManager = FingerprintManagerCompat.from(MainApplication.getInstance());
    public CancellationSignal cancellationSignal;


    public FingerprintAuthHelper() {
    }


    /**
     * 指纹验证
     */
    public void authenticate(final FingerprintCallback callback) {
        if (!isHardwareAvailable()) {
            if (callback != null) {
                callback.onNoHardware();
            }
            return;
        }

        if (!isKeyguardSecure2()) {
            if (callback != null) {
                callback.onNoKeyguard();
            }
            return;
        }

        if (!hasEnrolledFingerprints()) {
            if (callback != null) {
                callback.onNoEnrolled();
            }
            return;
        }

        if (callback != null) {
            callback.onStart();
        }

        // A new signal is made for each call because a cancelled CancellationSignal stays
        // cancelled and cannot start another scan.
        cancellationSignal = new CancellationSignal();
        // Passes no crypto object, flags 0 and a null handler; each manager callback below is
        // forwarded to the matching FingerprintCallback method.
        biometricManager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult authenticationResult) {
                if (callback != null) {
                    callback.onSucceeded(authenticationResult);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                if (callback != null) {
                    callback.onHelp(helpMsgId, helpString);
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                if (callback != null) {
                    callback.onError(errMsgId, errString);
                }
            }
        }, null);
    }


    public void cancelAuthenticate() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    /**
     * 是否有指纹硬件
     */
    public boolean isHardwareAvailable() {
        return biometricManager.isHardwareDetected();
    }

    /**
     * 是否设置锁屏
     */
    public boolean isKeyguardSecure2() {
        KeyguardManager keyguardManager =
                (KeyguardManager) MainApplication.getInstance().
                        getSystemService(MainApplication.getInstance().KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure();
    }

    /**
     * 是否有指纹录入数据
     */
    public boolean hasEnrolledFingerprints() {
        return biometricManager.hasEnrolledFingerprints();
    }

    /**
     * Replaces the stored signal without cancelling the previous one, so a later
     * cancelAuthenticate acts only on the new signal.
     */
    public void resetCancellationSignal() {
        cancellationSignal = new CancellationSignal();
    }

    /**
     * Each authenticate call delivers one of onNoHardware, onNoKeyguard or onNoEnrolled, or else
     * onStart followed by scan results, which may repeat.
     */
    public interface FingerprintCallback {

        void onSucceeded(FingerprintManagerCompat.AuthenticationResult authenticationResult);

        void onFailed();

        void onError(int errorCode, CharSequence errString);

        void onHelp(int helpCode, CharSequence helpString);

        void onStart();

        void onNoHardware();

        void onNoKeyguard();

        void onNoEnrolled();
    }
}
