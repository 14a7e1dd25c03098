/*
 * Wraps the recording SDK in one lazily created, app-wide instance. init starts asynchronous SDK
 * setup and applies default settings straight after the call, without waiting for the callback.
 * The callback stores success or failure in hasInitSuccess. startRecord reads that flag: if setup
 * has not succeeded, it asks HomeActivity to start setup again and returns -1. Otherwise it passes
 * the SDK's immediate result code to the listener and relays the later completion and upload
 * callbacks.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.activity.ActivityFinder
import com.pelranor.tianlang.activity.HomeActivity
import com.mitator.qarecordlib.IQARecordInitListener
import com.mitator.qarecordlib.IRecordEventHandler
import com.mitator.qarecordlib.RecordEntity
import com.mitator.qarecordlib.TtdQARecordSDK
import io.reactivex.disposables.Disposable

/**
 * describe：双墨单例管理管理类
 */
class TTDQARecordManager private constructor() {



    private var disposable: Disposable? = null

    //sdkid
    private val ttdAppId = "YOUR_TTD_APP_ID"
    //是否开发模式
    val ttdQARecordInitIsDebug = false
    private val TAG = TTDQARecordManager::class.java.simpleName
    /**
     * 插件初始化是否成功
     */
    private var hasInitSuccess = false

    companion object {
        @JvmStatic
        val instance: TTDQARecordManager
            get() = TTDQARecordHolder.priOnlineSignTTD
    }

    /**
     * The JVM creates priOnlineSignTTD only when the holder is first used, so the one instance is
     * built on the first access to instance.
     */
    private object TTDQARecordHolder {
        val priOnlineSignTTD = TTDQARecordManager()
    }


    /**
     * 销毁操作
     */
    fun destroy() {
        // Any exception thrown by the SDK teardown is caught and dropped, so destroy returns
        // normally either way.
        try {
            TtdQARecordSDK.getInstance().destroy()
        }catch (e: Exception){
        }
    }

    /**
     * 初始化操作
     */
    fun init(activity: Activity, isDebug:Boolean, tTDInitListener: TTDInitListener) {
        // The SDK listener may fire after initSDK returns, so hasInitSuccess stays false until
        // onSuccess runs. Exceptions from this block are caught and not reported to
        // tTDInitListener.
        try {
            Log.e("测试", "初始化成功，ttdAppId:${ttdAppId}")
            TtdQARecordSDK.getInstance().initSDK(activity, ttdAppId, isDebug, object : IQARecordInitListener {
                override fun onSuccess() {
                    Log.e("测试", "初始化成功，您可以开始操作")
                    LogUtils.log(TAG, "TTD 初始化成功，您可以开始操作")
                    // startRecord reads this flag to decide whether it may call the SDK.
                    hasInitSuccess = true
                    tTDInitListener.onInitSuccess()
                }

                override fun onError(errorCode: Int, errorInfo: String) {
                    Log.e("测试", "TTD 初始化失败！错误码：" + errorCode + "，错误信息：" + errorInfo)
                    LogUtils.log(TAG, "TTD 初始化失败！错误码：" + errorCode + "，错误信息：" + errorInfo)
                    // Resetting to false on error sends the next startRecord down its
                    // re-initialization branch.
                    hasInitSuccess = false
                    tTDInitListener.onInitError()
                }
            })
            //设置各种属性操作
            setDXHJDefaultParams()
        }catch (e: Exception){
        }
    }

    /**
     * 设置各种属性
     */
    private fun setDXHJDefaultParams() {
        setAnswerWarningEnable(true) //设置答非所问，无效应答是否需要提醒
        setFaceCheckEnabel(true) //设置是否进行人脸检测
        // Model 0 is passed to the SDK unchanged as the default.
        setAnswerErrHandModel(0) //设置答非所问处理模式
    }

    /**
     * 设置答非所问时的答法
     */
    fun setAnswerErrHandModel(model: Int) {
        TtdQARecordSDK.getInstance().setAnswerErrHandModel(model)
    }

    /**
     * 设置答非所问，无效应答是否需要提醒
     */
    fun setAnswerWarningEnable(enable: Boolean) {
        TtdQARecordSDK.getInstance().setAnswerWarningEnable(enable)
    }

    /**
     * 设置答非所问，无效应答文案
     */
    fun setAnswerWarningWords(passWord: String, invalidWord: String) {
        TtdQARecordSDK.getInstance().setAnswerWarningWords(passWord, invalidWord)
    }

    /**
     * 设置是否进行人脸检测
     */
    fun setFaceCheckEnabel(enable: Boolean) {
        TtdQARecordSDK.getInstance().setFaceCheckEnabel(enable)
    }



    /**
     * 开始双录
     */
    fun startRecord(activity: Activity, data: RecordEntity, tTDRecordListener: TTDRecordListener): Int {
        // If init has not succeeded, no listener method is called and the caller sees only the -1
        // return value.
        if (!hasInitSuccess) {
            Log.e("测试", "重新初始化")
            //直接来首页初始化
            val homeActivity: HomeActivity? = ActivityFinder.find(HomeActivity::class.java)
            // The call is skipped when no HomeActivity is found, so nothing starts setup again in
            // that case.
            homeActivity?.initTTD()
            return -1
        }
        val result: Int
        Log.e("测试", "调用startRecord")
        // The SDK returns a code at once, and the handler below fires later. onComplate reports
        // the end of recording, and onSuccess reports the end of the upload.
        result = TtdQARecordSDK.getInstance().startRecord(activity, data, object : IRecordEventHandler {
            /**
             * 双录过程结束回调
             *
             * @param data
             */
            override fun onComplate(data: RecordEntity, endType: Int) {
                tTDRecordListener.onComplete(data, endType)
                // The log maps endType 0 to success, 1 to failure and any other value to
                // cancelled.
                LogUtils.log(TAG, "业务号：" + data.serialNo + "\n, 妥妥递订单号：" + (if (TextUtils.isEmpty(data.ttdOrderNo)) "未设置" else data.ttdOrderNo) + "\n, 录制结果：" + (if (endType == 0) "成功" else if (endType == 1) "失败" else "取消"))
            }

            /**
             * 上传结束回调
             *
             * @param serialNo 业务号
             */
            override fun onSuccess(serialNo: String) {
                tTDRecordListener.onSuccess(serialNo)
                LogUtils.log(TAG, "业务号：" + serialNo)
            }
        })
        if (result != 0) {
            // The log text reads 1002 as an empty script or serial number, and any other non-zero
            // code as init not finished. Every non-zero code still goes to callMethodError.
            LogUtils.log(TAG, "双录结果 result:" + (if(result==1002) "参数不正确（话术或业务号为空）" else "初始化未完成，请稍后"))
            tTDRecordListener.callMethodError(result)
        }else{
            LogUtils.log(TAG, "双录结果 result:" + (result))
            tTDRecordListener.callMethodSuccess(result)
        }
        // The return value is 0 when the SDK accepted the call, the SDK's own code when it did
        // not, and -1 only from the uninitialized branch above.
        return result
    }

    /**
     * 双墨初始化状态回调
     */
    interface TTDInitListener{
        /**
         * 初始化成功
         */
        fun onInitSuccess()

        /**
         * 初始化错误
         */
        fun onInitError()
    }

    /**
     * 双墨录制回调
     */
    interface TTDRecordListener{
        /**
         * 调用方法成功
         */
        fun callMethodSuccess(resultCode: Int)
        /**
         * 调用方法错误
         */
        fun callMethodError(resultCode: Int)
        /**
         * 双录结果
         */
        fun onComplete(data: RecordEntity, endType: Int)
        /**
         * 上传结束接口回调
         */
        fun onSuccess(serialNo: String)
    }
}
