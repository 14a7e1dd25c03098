/*
 * Exposes cipher settings as static strings: a key, an IV, a key algorithm, a cipher algorithm
 * name, and a second key and IV pair. Each public getter forwards to a private native method.
 */
package com.mitator.frame4sdk;

public class TtdAesUtils {
    // The values below are supplied by the native library.
    static {
        // Runs once when the class initializes, so the library is bound before any getter calls
        // into native code. If the library cannot be loaded, class initialization fails with an
        // UnsatisfiedLinkError.
        System.loadLibrary("ttdsdk");
    }

    public static String getIv() {
        return getNativeIv();
    }

    public static String getKey() {
        return getNativeKey();
    }

    public static String getKeyAlgorithm() {
        return getNativeKeyAlgorithm();
    }

    public static String getDefaultCipherAlgorithm() {
        return getNativeDefaultCipherAlgorithm();
    }

    public static String getRespondIv() {
        return getNativeRespondIv();
    }

    public static String getRespondKey() {
        return getNativeRespondKey();
    }

    private static native String getNativeKey();

    private static native String getNativeIv();

    private static native String getNativeKeyAlgorithm();

    private static native String getNativeDefaultCipherAlgorithm();

    private static native String getNativeRespondIv();

    private static native String getNativeRespondKey();
}
