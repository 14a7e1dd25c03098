package com.pelranor.commonlibrary.baserx;

/**
 * 服务器返回的业务错误
 */
public class ServerException extends RuntimeException {
    private final String errorCode;
    private final String status;
    private final String errorMessage;
    private final String expired;

    public ServerException(String errorCode, String status, String errorMessage, String expired) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.status = status;
        this.errorMessage = errorMessage;
        this.expired = expired;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExpired() {
        return expired;
    }
}
