/*
 * Callback contract with abstract hooks for success and for setting a token, both receiving a
 * Token, plus an error hook taking a code and message.
 */
package com.mitator.signstandardsdk.http.listener;

import com.mitator.signstandardsdk.http.bean.Token;

public abstract class RequestListener<T> {

    public abstract void onSuccess(Token response);
    public abstract void onSetToken(Token token);

    public abstract void onError(final int code, final String msg);
}
