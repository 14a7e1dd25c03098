/*
 * Unchecked exception that carries a numeric result code and a display message for a failed API
 * call. The message is the caller's text when it is non-empty, or else a fixed text looked up from
 * the code. The Http*Fun mappers use code 0 to mean "no data".
 */
package com.mitator.signstandardsdk.base.http.exception;

import android.text.TextUtils;

public class ResultException extends RuntimeException {

  public static final int API_EXCEPTION_NEED_LOGIN = 1000;
  public static final int API_EXCEPTION_RESOURCE_NO_EXIST = 1001;
  public static final int API_EXCEPTION_ILLEGE_PARARM = 1002;
  public static final int API_EXCEPTION_UNAUTHORIZED = 1003;
  public static final int API_EXCEPTION_UNKNOWN = 999;
  public static final int API_EXCEPTION_FORCIBLY_UPDATE = 2000;

  public static final int API_TOKEN_ERROR = -1;

  /**
   * This constructor leaves mResultCode at 0, so BaseSubscriber.onError handles it like the
   * no-data case and calls onNext(null).
   */
  public ResultException(String detailMessage) {
    super(detailMessage);
  }

  private int mResultCode;
  private String mMessage;

  /**
   * Returns defaultMessage unchanged when it is non-empty. Otherwise it maps the code: (1001,
   * null) gives the resource-missing text, and 42 gives the unknown-error text. For 1002 the
   * switch leaves the incoming null or empty string as the message.
   */
  private static String getResultException( int resultCode, String defaultMessage) {
    if (!TextUtils.isEmpty(defaultMessage)) {
      return defaultMessage;
    }
    String message = defaultMessage;
    switch (resultCode) {
      case API_TOKEN_ERROR:
        message = "token错误，请检查授权";
        break;
      case API_EXCEPTION_NEED_LOGIN:
        message = "需要登录";
        break;
      case API_EXCEPTION_RESOURCE_NO_EXIST:
        message = "资源不存在";
        break;
      case API_EXCEPTION_UNAUTHORIZED:
        message = "服务端未授权";
        break;
      case API_EXCEPTION_ILLEGE_PARARM:
        break;
        case API_EXCEPTION_FORCIBLY_UPDATE:
            message =  "强制更新";
            break;
      default:
        message = "未知错误";
        break;
    }
    return message;
  }
  public int getmResultCode() {
    return mResultCode;
  }

  public String getmMessage() {
    return mMessage;
  }

  public ResultException( int resultCode) {
    this(getResultException(resultCode, null));
    this.mResultCode = resultCode;
    this.mMessage=getResultException(resultCode, null);
  }

  public ResultException( int resultCode, String defaultMessage) {
    this(getResultException( resultCode, defaultMessage));
    this.mResultCode = resultCode;
    if(!TextUtils.isEmpty(defaultMessage)) {
      this.mMessage=defaultMessage;
    }else{
      this.mMessage=getResultException(resultCode, null);
    }
   }
}
