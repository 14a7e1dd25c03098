/*
 * Dynamic-proxy handler that wraps every call on a target whose methods return Observable, so that
 * a call failing with TokenInvalidException is retried after the token is renewed. invoke defers
 * the real call inside flatMap, so each resubscription made by retryWhen calls the target method
 * again. RetryWhenHandler counts token failures per call and asks refreshToken for a signal: an
 * emitted item triggers a retry, while an error ends the call. refreshToken logs in again with the
 * stored mobile and password and saves the returned token. A static timestamp shared by all
 * instances allows at most one real login every 30 seconds.
 */
package com.pelranor.tianlang.auth;

import android.text.TextUtils;
import android.util.Log;

import com.pelranor.commonlibrary.baserx.ServerException;
import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.dao.UserInfo;
import com.pelranor.tianlang.mvvm.model.login.LoginModel;
import com.pelranor.tianlang.api.ApiClient;
import com.pelranor.tianlang.retrofit.exception.TokenInvalidException;
import com.pelranor.tianlang.retrofit.exception.TokenNotExistException;
import com.pelranor.tianlang.token.TokenListener;
import com.pelranor.tianlang.token.TokenStore;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

// 处理用户Token过期时刷新Token的动态代理
public class TokenRefreshProxy implements InvocationHandler {
    private final static String TAG = "Token_Proxy";
    private final static String TOKEN_KEY = "token";
    /**
     * Time of the last successful re-login. It is static and guarded by the class lock in
     * refreshToken, so every proxy instance shares the same 30-second window.
     */
    private static long lastRefreshTime;
    /**
     * Window in milliseconds (30 s) during which a new refresh reuses the token just fetched
     * instead of logging in again.
     */
    private final static int REFRESH_INTERVAL_MS = 30000;
    /**
     * Error recorded by the login observer, reset at the start of each real refresh.
     */
    private Throwable lastError = null;
    TokenListener tokenListener;

    boolean refreshed;

    // 被代理的对象
    private Object target;

    public TokenRefreshProxy(Object target, TokenListener tokenListener) {
        this.target = target;
        this.tokenListener = tokenListener;
    }

    // 刷新token
    final Observable<?> refreshToken(final int retryDelayMillis, final int attempts) {
        // Class-level lock, so concurrent failures across all proxies perform one login at a time;
        // callers that get the lock afterwards fall into the time check below.
        synchronized (TokenRefreshProxy.class) { // 同一时刻只能有一个线程去刷新token
            if (System.currentTimeMillis() - lastRefreshTime < REFRESH_INTERVAL_MS) {  //如果最近的时间差小于刷新间隙，则表示token取回来的是当前线程需要的，不需要多次刷新
                refreshed = true; // 在重新刷新期间，重新请求
                // Retry without logging in: the timer emits once after retryDelayMillis *
                // attempts, e.g. 1000 ms × 2 = 2000 ms on the second token failure, and that
                // emission makes retryWhen resubscribe.
                return Observable.timer(retryDelayMillis * attempts, TimeUnit.MILLISECONDS);
            }
            lastError = null;
            String mobile = MainApplication.getInstance().getMobile();
            String pwd = MainApplication.getInstance().getPwd();
            if(TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pwd)){
                // Without stored credentials no login is tried; this error ends the retry and
                // reaches the subscriber as code 110.
                return Observable.error(new ServerException("110","fai", "您还没有登录，请登录系统。",""));
            }
            // Keeps the token in use before the re-login in the application's oldToken field.
            MainApplication.getInstance().oldToken = MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok);
            // The login client is obtained with argument 5. A non-null reply stamps
            // lastRefreshTime and saves any non-empty token, while an error sets lastError.
            ApiClient.getService(5).requesLogin(mobile,pwd,"")
                    .subscribe(new Observer<LoginModel.LoginReturn>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                        @Override
                        public void onNext(LoginModel.LoginReturn lr) {
                            if (lr != null) {
                                refreshed = true;//遍历改为true，代表请求成功了
                                lastRefreshTime = System.currentTimeMillis();
                                if(!TextUtils.isEmpty(lr.getTok())){
                                    TokenStore.saveToken2(lr.getTok());
                                }
                                Log.d(TAG, "Refresh token success, time = "+ lastRefreshTime);
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            lastError = new ServerException("110","fai", "您还没有登录，请登录系统。","");
                        }
                        @Override
                        public void onComplete() {
                        }
                    });
            // The result depends on what the observer has recorded by the time subscribe returns:
            // a recorded error fails the retry, otherwise just(true) below lets it go ahead.
            if (lastError != null) {
                return Observable.error(lastError);
            }
            return Observable.just(true); // 刷新成功, 只需要一个刷新成功的消息, 表示token ok
        }
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        // Deferring method.invoke into flatMap means each retryWhen resubscription calls the
        // target method again.
        return Observable.just("").flatMap(new Function<Object, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Object s) throws Exception {
                try {
                    // The cast requires every proxied target method to return an Observable.
                    return (Observable<?>) method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // On reflection failure the trace is printed and null is returned, which RxJava
                // 2's flatMap turns into a NullPointerException error; the retry handler passes
                // that on as a plain error.
                return null;
            }
        }).retryWhen(new RetryWhenHandler(this));
    }

    // RetryWhen, 处理token过期错误
    class RetryWhenHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
        final TokenRefreshProxy proxy;
        /**
         * A new handler is built for each invoke, so attempts counts the token failures of that
         * one call only.
         */
        int maxRetries, retryDelayMs, attempts;

        RetryWhenHandler(TokenRefreshProxy proxy) {
            this.proxy = proxy;
            maxRetries = 3;
            retryDelayMs = 1000;
            attempts = 0;
        }

        @Override
        public ObservableSource<?> apply(Observable<Throwable> errors) throws Exception {
            return errors.flatMap(new RetryErrorMapper(this));
        }

        class RetryErrorMapper implements Function<Throwable, ObservableSource<?>> {
            final RetryWhenHandler handler;
            RetryErrorMapper(RetryWhenHandler handler) {
                this.handler = handler;
            }

            @Override
            public ObservableSource<?> apply(Throwable e) throws Exception {
                if (e instanceof TokenInvalidException) {
                    // With maxRetries 3, attempts 1, 2 and 3 each refresh, with timer delays of
                    // 1000, 2000 and 3000 ms when a fallback is used; attempt 4 goes to the else
                    // branch.
                    handler.attempts++;
                    // 重试次数大于maxRetries，则后续不再重试
                    if (handler.attempts <= handler.maxRetries) {
                        // 去重新刷新Token
                        return proxy.refreshToken(handler.retryDelayMs, handler.attempts);
                    } else {
                        // Past the limit, the caller sees the same 110 not-logged-in error as a
                        // refresh without credentials.
                        return Observable.error(new ServerException("110","fai", "您还没有登录，请登录系统。",""));
                    }
                } else if (e instanceof TokenNotExistException) {
                    // The listener runs before the error propagates, and no retry is made.
                    handler.proxy.tokenListener.onTokenNotExist();
                    return Observable.error(e);
                }
                // Any other error ends the call unchanged.
                return Observable.error(e);
            }
        }

    }

}
