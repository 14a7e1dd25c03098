package com.mitator.qarecordlib;

/**
 * Stored through InternalEventNotify.setEvent when startRecord(Context, RecordEntity, ...) returns
 * 0.
 */
public interface IRecordEventHandler {

    /**
     * 录制成功
     * @param serialNo
     */
    void onSuccess(String serialNo);

    /**
     * 录制结束回调
     * @param errEntity
     * @param errCode   错误码
     */
    void onComplate(RecordEntity errEntity,int errCode);
}
