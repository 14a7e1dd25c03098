/*
 * Unchecked exception that carries a numeric result code and a message text. Codes 1000 to 1003
 * and 2000 map to fixed texts, and any other code gets the unknown-error text. The two-argument
 * constructor prefers a non-empty message from the caller. BaseSubscriber treats code 0 as a
 * success without data.
 */
package com.mitator.frame4open.http.exception;

import android.text.TextUtils;

/**
 * 网络请求返回统一异常类
 */

public class ResultException extends RuntimeException {
    /**
     *  强制更新异常
     */
    public final static int API_EXCEPTION_FORCIBLY_UPDATE = 2000;

    /**
     * 需要登录
     */
    public static final int API_EXCEPTION_NEED_LOGIN = 1000;


    /**
     * 资源不存在
     */
    public static final int API_EXCEPTION_RESOURCE_NO_EXIST = 1001;



    /**
     * 非法参数
     */
    public static final int API_EXCEPTION_ILLEGE_PARARM = 1002;

    /**
     * 服务端未授权
     */
    public static final int API_EXCEPTION_UNAUTHORIZED = 1003;

    /**
     * 未知错误
     */
    public static final int API_EXCEPTION_UNKNOWN = 999;

    public static final String RESPONSE_EXCEPTION_LOGINOUT = "ResponseExceptionEventArgs";

    private int mResultCode;
    private String mMessage;

    public String getmMessage() {
        return mMessage;
    }

    public int getmResultCode() {
        return mResultCode;
    }

    /**
     * The Throwable message and the mMessage field both get the looked-up text. For example, 1001
     * gives "资源不存在" for both getMessage and getmMessage.
     */
    public ResultException(int cod) {
        this(getResultException(cod, null));
        this.mResultCode = cod;
        this.mMessage = getResultException(cod, null);
    }

    /**
     * getMessage keeps the raw argument, while getmMessage falls back to the code's text. For
     * example, new ResultException(1002, "") has getMessage "" but getmMessage "非法参数".
     */
    public ResultException(int cod, String mMessage) {
        this(mMessage);
        this.mResultCode = cod;
        this.mMessage = TextUtils.isEmpty(mMessage) ? getResultException(cod, null) : mMessage;
    }

    public ResultException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Maps a code to fixed text. Unlisted codes such as 999 or 500 keep "未知错误".
     */
    private static String getResultException(int code, String message) {
        String strRes = "未知错误";

            switch (code) {
                case API_EXCEPTION_NEED_LOGIN:
                    // Need-login yields empty text, so BaseSubscriber.onFailed displays no message
                    // for it.
                    strRes = "";
                    break;
                case ResultException.API_EXCEPTION_FORCIBLY_UPDATE:
                    strRes = "强制更新";
                    break;

                case ResultException.API_EXCEPTION_RESOURCE_NO_EXIST:
                    strRes = "资源不存在";
                    break;

                case API_EXCEPTION_ILLEGE_PARARM:
                    strRes = "非法参数";
                    break;
                case API_EXCEPTION_UNAUTHORIZED:
                    strRes = "服务端未授权";
                    break;
                default:
                    break;
            }

        return strRes;
    }
}
