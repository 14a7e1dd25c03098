package com.mitator.qarecordlib;

import android.content.Context;

/**
 * Callers must call one initSDK overload and get onSuccess before calling startRecord. startRecord
 * returns 0 when the screen is launched, 999 before setup has finished, and 1002 for bad
 * RecordEntity data.
 */
public abstract class TtdQARecordSDK {

    /**
     * Always returns the single lazily created TtdQARecordSDKImp.
     */
    public static TtdQARecordSDK getInstance() {
        return TtdQARecordSDKImp.getInstance();
    }

    /**
     * 必须调用该方法
     *
     * @param context
     * @param listener
     */
    public abstract void initSDK(Context context, IQARecordInitListener listener);

    /**
     * 必须调用该方法
     *
     * @param context
     * @param listener
     * @param appID
     * @param debug
     */
    public abstract void initSDK(Context context, String appID, boolean debug, IQARecordInitListener listener);

    /**
     * 必须调用该方法
     *
     * @param context
     * @param appID
     * @param listener
     */
    public abstract void initSDK(Context context,String appID,IQARecordInitListener listener);

    /**
     * 录制视频
     *
     * @param activity
     * @param serialNo 双录流水号
     * @param handler  回调方法
     * @return errCode
     */
    public abstract int startRecord(Context activity, String serialNo, IRecordEventHandler handler);

    /**
     * 录制视频必须调用该方法
     *
     * @param context
     * @param saveEntity 视频保存数据
     * @param handler    回调方法
     * @return 0：成功，999：SDK未初始化，1002：Talking数据错误
     */
    public abstract int startRecord(Context context, RecordEntity saveEntity, IRecordEventHandler handler);

    /**
     * 销毁方法
     */
    public abstract void destroy();

    /** *****************配置方法********************/


    /**
     * 设置是否使用人脸检测功能
     *
     * @param enable
     */
    public abstract void setFaceCheckEnabel(boolean enable);

    /**
     * 启用敏感词检测
     *
     * @param enable
     */
    public abstract void setAnswerWarningEnable(boolean enable);

    /**
     * 敏感词检测触发后处理方式
     *
     * @param model 处理方式
     */
    public abstract void setAnswerErrHandModel(int model);

    /**
     * 设置违规字
     *
     * @param errorWorks
     * @param joinStr    替换字符串
     */
    public abstract void setAnswerWarningWords(String errorWorks, String joinStr);

}
