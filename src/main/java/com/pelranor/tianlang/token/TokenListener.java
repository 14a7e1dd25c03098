/*
 * Callback that TokenRefreshProxy fires when a call fails with TokenNotExistException, just before
 * the error is passed on.
 */
package com.pelranor.tianlang.token;

public interface TokenListener {
    void onTokenNotExist();
}
