/*
 * Starts and stops a recording through RemoteVideoApi. Each call takes a request body built by the
 * caller and applies the shared Retrofit schedulers. It then unwraps the result with
 * HttpNewEntityFun, so a non-zero code reaches the observer as an error rather than as an item.
 */
package com.mitator.qarecordlib.http.method;

import com.mitator.frame4open.http.base.RxUtil;
import com.mitator.qarecordlib.http.api.RemoteVideoApi;
import com.mitator.qarecordlib.http.bean.RemoteVideo;
import com.mitator.qarecordlib.http.framework.DialogSubscriber;
import com.mitator.qarecordlib.http.framework.HttpNewEntityFun;
import com.mitator.qarecordlib.http.framework.HttpVideoResult;
import com.mitator.qarecordlib.http.retrofit.RemoteVideoClient;

import io.reactivex.Observer;

import okhttp3.RequestBody;

public class RemoteVideoMethod {

    /**
     * Takes a DialogSubscriber, so a loading dialog is shown while the start request runs. That
     * class's own callbacks only close the dialog.
     */
    public static void startRecord(RequestBody body, DialogSubscriber subscriber) {
        RemoteVideoClient.getInstance()
                .createService(RemoteVideoApi.class)
                .startRecord(body)
                .compose(RxUtil.<HttpVideoResult<RemoteVideo, Object>>applySchedulersForRetrofit())
                .map(new HttpNewEntityFun<RemoteVideo, Object>())
                .subscribe(subscriber);
    }

    /**
     * Accepts any Observer, so a stop request can run without a dialog being tied to it.
     */
    public static void stopRecord(RequestBody body, Observer subscriber) {
        RemoteVideoClient.getInstance()
                .createService(RemoteVideoApi.class)
                .stopRecord(body)
                .compose(RxUtil.<HttpVideoResult<RemoteVideo, Object>>applySchedulersForRetrofit())
                .map(new HttpNewEntityFun<RemoteVideo, Object>())
                .subscribe(subscriber);
    }
}
