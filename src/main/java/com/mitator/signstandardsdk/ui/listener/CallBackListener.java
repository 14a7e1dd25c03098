package com.mitator.signstandardsdk.ui.listener;

import androidx.annotation.Nullable;

import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.ResultInfo;

import java.util.List;

public interface CallBackListener {
    /**
     * 返回
     */
    void onBack();

    /**
     * 签署后的回调
     *
     * @param signType     签署类型
     * @param resultInfos  签署结果
     */
    void signSuccess(int signType, int orderStatus, List<ResultInfo> resultInfos);

    /**
     * 合同查看结束时的回调
     */
    void previewEnd();

    /**
     * 签署失败时的回调
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onError(int errorCode, String errorMsg);

    /**
     * 多份文件签署时返回码不一致
     *
     * @param signType 签署类型
     */

    void orderStatusNoMatch(int signType, List<ResultInfo> resultInfos);

    /**
     * Reports a single signed file, apart from the list-based signSuccess.
     */
    void signFileSuccess(FileInfo fileInfo);

    /**
     * billStatus is varargs: called with no status it is an empty array, and it may also be null.
     */
    void onSignBatchSuccess(String message, @Nullable String billId, @Nullable String... billStatus);
}
