/*
 * Response envelope. Code 0 means success to every Http*Fun mapper, msg carries the server's text
 * for other codes, and data holds the payload.
 */
package com.mitator.signstandardsdk.base.http.retrofit;

public class HttpResult<T,A> {

  private int code;
  private String msg;
  private HttpDataResutl<T,A> data;

  public int getCode() {
    return code;
  }

  public HttpDataResutl<T, A> getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setData(HttpDataResutl<T, A> data) {
    this.data = data;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }
}
