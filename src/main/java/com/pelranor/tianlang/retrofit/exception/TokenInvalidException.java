package com.pelranor.tianlang.retrofit.exception;

/**
 * 服务器返回 msg_code 110（token 失效），由 TokenRefreshProxy 重新登录后重试
 */
public class TokenInvalidException extends RuntimeException {
    public TokenInvalidException() {
        super("token invalid");
    }
}
