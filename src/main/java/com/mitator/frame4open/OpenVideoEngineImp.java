/*
 * Serves the configuration table and RTM tokens from OpenProvide's day-scoped cache, falling back
 * to network calls through PlatformMethod. Config requests that miss the cache are queued, and
 * only one fetch is started while processing is set; payConfigInfo hands its result or error to
 * every queued listener. Errors other than code 1010 and unauthorized are retried every ten
 * seconds on a new thread, and processing stays set meanwhile, so later callers just join the
 * queue. Token refreshes are not queued: each call makes its own request and stores the result
 * under the account.
 */
package com.mitator.frame4open;

import android.content.Context;

import com.mitator.frame4open.http.base.RequestListener;
import com.mitator.frame4open.http.bean.RtmToken;
import com.mitator.frame4open.http.exception.ResultException;
import com.mitator.frame4open.http.method.PlatformMethod;
import com.mitator.frame4open.http.util.HttpCallback;
import com.mitator.frame4open.utils.SpUtil;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 视频引擎
 */
class OpenVideoEngineImp extends OpenVideoEngine {

    private static OpenVideoEngineImp instance = null;

    public static OpenVideoEngineImp getInstance() {
        if (instance == null)
            instance = new OpenVideoEngineImp();
        return instance;
    }

    @Override
    public SpUtil getSp() {
        return OpenProvide.getSp();
    }

    @Override
    public void initSp(Context context) {
        OpenProvide.initSp(context);
    }

    /**
     * Listeners waiting for the in-flight config fetch; processing marks that a fetch has been
     * started and not yet delivered.
     */
    private BlockingQueue<RequestListener> queue = new LinkedBlockingDeque<>();
    private boolean processing = false;
    /**
     * 获取配置表
     * @param listener 回调<Map<String, String>>
     */
    @Override
    public void getConfig(final RequestListener listener) {
        Map<String, String> map = OpenProvide.getConfigMap();
        if (map != null) {
            listener.onSuccess(map);
        } else {
            // Enqueued before the check, so the listener is answered by whichever fetch is running
            // or about to start.
            queue.add(listener);
            if (!processing) {
                processing = true;
                getConfig();
            }
        }
    }

    /**
     * 获取之前已有的配置表
     * @return null,表示之前没有配置表，需要使用getConfig请求一次
     */
    @Override
    public Map<String, String> getConfigMap() {
        return OpenProvide.getConfigMap();
    }

    /**
     * 从缓存中获取token
     * @param channelName 要获取的通道名(account)
     * @return null,没有数据，高频数据、token过期
     */
    @Override
    public String getRtmToken(String channelName) {
        return OpenProvide.getRtmToken(channelName);
    }

    /**
     * 重新获取rtm token，保存在缓存
     * @param account  用户登录的用户唯一标识
     * @param channelName 通道名
     * @param listener 回调 listener.onSuccess(rtmToken)
     */
    @Override
    public void getRtmToken(String channelName, String account, final RequestListener listener) {
        PlatformMethod.getRtmToken(channelName, account, new HttpCallback() {
            @Override
            public void onNext(Object o) {
                try {
                    // A failed cast or save is ignored, and the finally block still passes the raw
                    // result to the listener.
                    OpenProvide.saveRtmToken(account, ((RtmToken)o).getRtmToken());
                } catch (Exception e) {/*ignore*/} finally {
                    listener.onSuccess(o);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Callers always get code -1 here, whatever the underlying error was.
                listener.onError(-1, "获取数据错误");
            }
        });
    }

    private void payConfigInfo(int errorCode, String errorMessage, Map<String, String> data) {
        try {
            // Cleared before draining, so the next cache miss starts a fresh fetch.
            processing = false;
            while (queue.size() > 0) {
                // The size check before take keeps the loop from waiting on an empty queue.
                RequestListener listener = queue.take();
                if (listener != null) {
                    // A null data map means failure: every waiting listener gets the same code and
                    // message, for example 1010 from the server.
                    if (data == null) {
                        listener.onError(errorCode, errorMessage);
                    } else {
                        listener.onSuccess(data);
                    }
                }
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取配置表
     */
    private void getConfig() {
        PlatformMethod.getConfig(new HttpCallback() {
            @Override
            public void onError(final Throwable e) {
                super.onError(e);
                if (e instanceof ResultException) {
                    ResultException exception = (ResultException) e;
                    // Only these two codes end the fetch; every waiter is failed with the server's
                    // code and message instead of retrying.
                    if (exception.getmResultCode() == 1010 || exception.getmResultCode() == ResultException.API_EXCEPTION_UNAUTHORIZED) {
                        payConfigInfo(exception.getmResultCode(), exception.getmMessage(), null);
                        return;
                    }
                }
                // 其他异常重试
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Waits ten seconds (1000 × 10 ms) before trying again, with no limit
                            // on the number of attempts.
                            Thread.sleep(1000 * 10);
                        } catch (InterruptedException ee) {
                            ee.printStackTrace();
                        }
                        getConfig();
                    }
                }.start();
            }

            @Override
            public void onNext(Object data) {
                if (data == null) return;

                Map<String, String> result = (Map<String, String>) data;
                // Stored before delivery, so a listener that calls getConfigMap normally finds
                // today's entry.
                OpenProvide.setConfigMap(result);
                payConfigInfo(0, "", result);
            }
        });
    }
}
