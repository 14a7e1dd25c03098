/*
 * Implements the SDK's public calls. initSDK first checks the app id through OpenEngine. afterInit
 * then takes the config map from shared settings, or fetches it and checks its keys. The map goes
 * to mHandler, which initializes the speech and RTC managers and sets enable before the listener's
 * onSuccess runs. startRecord checks the record entity, stores the event handler and opens
 * QaRecordActivity. destroy tears the managers down only after init has finished, and the setters
 * forward options to TtdCache.
 */
package com.mitator.qarecordlib;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mitator.frame4open.OpenEngine;
import com.mitator.frame4open.OpenVideoEngine;
import com.mitator.frame4open.http.base.RequestListener;
import com.mitator.qarecordlib.core.RtcManger;
import com.mitator.qarecordlib.core.SpeechManager;
import com.mitator.qarecordlib.core.TtdCache;
import com.mitator.qarecordlib.ui.InternalEventNotify;
import com.mitator.qarecordlib.ui.QaRecordActivity;

import java.util.Map;

class TtdQARecordSDKImp extends TtdQARecordSDK {
    private boolean enable = false;//是否启用
    private static TtdQARecordSDKImp instance;

    private Context mContext;

    /**
     * Bound to the looper of the thread that builds the singleton; each message carries the config
     * map in obj.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, String> configMap = (Map<String, String>) msg.obj;
            SpeechManager.getInstance().init(mContext, configMap);
            RtcManger.getInstance().init(mContext, configMap);
            // Set only after both managers are initialized; startRecord and destroy both check
            // this flag.
            enable = true;
        }
    };

    private void afterInit(Context context, IQARecordInitListener listener) {
        mContext = context;
        OpenVideoEngine.getInstance().initSp(context);//初始化共享配置
        Map<String, String> configMap = OpenVideoEngine.getInstance().getConfigMap();
        // A stored config map is used as is, without the key checks applied to a fetched one.
        if (configMap != null) {
            initVideoAndSpeecher(context, configMap, listener);
        } else {
            OpenVideoEngine.getInstance().getConfig(new RequestListener() {
                @Override
                public void onSuccess(Object o) {
                    Map<String, String> configMap = (Map<String, String>) o;
                    boolean hasSpeeckey = !TextUtils.isEmpty(configMap.get("iflyAppId"));
                    boolean hasRtckey = !TextUtils.isEmpty(configMap.get("agora_certificate"));
                    boolean hasRtcAppid = !TextUtils.isEmpty(configMap.get("agora_appid"));
                    boolean hasVideoService = !TextUtils.isEmpty(configMap.get("videoservice"));
                    // All four keys must be non-empty, for example a map lacking videoservice ends
                    // in error -2.
                    if (hasSpeeckey && hasRtckey && hasRtcAppid && hasVideoService) {
                        initVideoAndSpeecher(context, configMap, listener);
                    } else {
                        // Calls this RequestListener's own onError, which forwards the code and
                        // text to the caller's listener.
                        onError(-2, "请联系开放平台开通此权限");
                    }

                }

                @Override
                public void onError(int errCode, String des) {
                    listener.onError(errCode, des);
                }
            });
        }
    }

    public static TtdQARecordSDKImp getInstance() {
        if (instance == null) {
            instance = new TtdQARecordSDKImp();
        }
        return instance;
    }

    /**
     * 初始化语音测评和音视频模块
     */
    private void initVideoAndSpeecher(Context context, Map<String, String> configMap, IQARecordInitListener listener) {
        Message msg = new Message();
        msg.obj = configMap;
        mHandler.sendMessage(msg);
        // Queued on the same handler after the init message, so onSuccess runs once enable is
        // true, and it runs asynchronously even when the config was already stored.
        mHandler.post(listener::onSuccess);
    }


    @Override
    public void destroy() {
        // Before init completes there is nothing to release, so the call does nothing.
        if (!enable) {
            return;
        }
        RtcManger.getInstance().destroy();
        SpeechManager.getInstance().destory();
    }

    @Override
    public void initSDK(Context context, IQARecordInitListener listener) {

        boolean isOk = OpenEngine.getInstance().init(context);
        if (!isOk) {
            listener.onError(-1, "未正确配置示例平台Appid");
            return;
        }

        afterInit(context, listener);


    }

    @Override
    public void setAnswerErrHandModel(int model) {
        TtdCache.getCache().setAnswerErrHandMode(model);
    }

    @Override
    public void setAnswerWarningEnable(boolean enable) {
        TtdCache.getCache().setAnswerWarningEnable(enable);
    }

    @Override
    public void setAnswerWarningWords(String errorWorks, String joinStr) {
        TtdCache.getCache().setAnswerWarningWords(errorWorks, joinStr);
    }

    @Override
    public void setFaceCheckEnabel(boolean enable) {
        TtdCache.getCache().setFaceCheckEnable(enable);
    }

    @Override
    public int startRecord(Context activity, RecordEntity saveEntity, IRecordEventHandler handler) {
        if (!enable) {
            // 999 tells the caller the SDK has not finished initializing.
            return 999;
        }
        // A null or empty talkings array, or an empty serial number, gives 1002.
        if (saveEntity.getTalkings() == null || saveEntity.getTalkings().length == 0
                || TextUtils.isEmpty(saveEntity.getSerialNo())) {
            return 1002;
        }
        QATalkingEntity[] talkings = saveEntity.getTalkings();
        boolean hasNoTalk = false;
        // A single talking with empty text rejects the whole record with the same 1002 code.
        for (QATalkingEntity temp : talkings) {
            if (TextUtils.isEmpty(temp.getTalkingStr())) {
                hasNoTalk = true;
                break;
            }
        }
        if (hasNoTalk) {
            return 1002;
        }
        // Stored statically so the activity can report recording events back to the caller.
        InternalEventNotify.setEvent(handler);
        Intent intent = new Intent(activity, QaRecordActivity.class);
        intent.putExtra("bundle_record_data", saveEntity);
        activity.startActivity(intent);
        return 0;
    }

    @Override
    public void initSDK(Context context, String appID, IQARecordInitListener listener) {
        // Delegates with debug set to false.
        initSDK(context, appID, false, listener);
    }

    @Override
    public void initSDK(Context context, String appID, boolean debug, IQARecordInitListener listener) {
        // Same flow as the context-only overload, except the app id and debug flag are passed in
        // explicitly.
        boolean isOk = OpenEngine.getInstance().init(appID, debug);
        if (!isOk) {
            listener.onError(-1, "未正确配置示例平台Appid");
            return;
        }
        afterInit(context, listener);
    }

    @Override
    public int startRecord(Context activity, String serialNo, IRecordEventHandler handler) {
        return 0;
    }

}
