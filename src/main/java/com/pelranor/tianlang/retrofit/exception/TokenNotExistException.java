package com.pelranor.tianlang.retrofit.exception;

/**
 * 本地没有 token，TokenRefreshProxy 通知 TokenListener.onTokenNotExist()
 */
public class TokenNotExistException extends RuntimeException {
}
