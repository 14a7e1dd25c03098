/*
 * Wraps the signing engine TtdSignEngine in one shared object, so screens reach preview, signing
 * and settings calls through a single instance. Call baseInit with a Context first. init then
 * registers the app id and a listener, and applies a preset: confirmation text, preview-only, must
 * read all batch files and read each to the end, and a red button style. Setters meant to change
 * these values should run after init, or the preset overwrites them. Results come back through
 * TTDSignListener, which init wraps in SignListenerAdapter.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.annotation.NonNull
import com.pelranor.tianlang.utils.LogUtils
import com.mitator.signstandardsdk.Base
import com.mitator.signstandardsdk.PanelSignModel
import com.mitator.signstandardsdk.TtdSignEngine
import com.mitator.signstandardsdk.http.bean.FileInfo
import com.mitator.signstandardsdk.http.bean.ResultInfo
import com.mitator.signstandardsdk.http.bean.TtdStyle
import io.reactivex.disposables.Disposable

/**
 * The constructor is private, so the holder object below creates the only instance.
 */
class TTDSignManager private constructor() {

    /**
     * This id is handed to the engine in init.
     */
    private val ttdAppId = "YOUR_TTD_APP_ID"

    val ttdInitIsDebug = false

    companion object {
        @JvmStatic
        val instance: TTDSignManager
            get() = TTDSignHolder.priOnlineSignTTD
    }

    private var disposable: Disposable? = null
    private val TAG = TTDSignManager::class.java.simpleName

    /**
     * The nested object is initialized the first time instance is read, so the manager is built
     * lazily, exactly once.
     */
    private object TTDSignHolder {
        val priOnlineSignTTD = TTDSignManager()
    }

    fun baseInit(context: Context) {
        Base.initialize(context)
    }

    /**
     * 初始化电子签
     */
    fun init(isDebug: Boolean, tTDSignListener: TTDSignListener) {
        // The caller's listener is not passed to the engine directly; it goes in wrapped by
        // SignListenerAdapter.
        TtdSignEngine.init(ttdAppId, isDebug, SignListenerAdapter(tTDSignListener))
        // Runs right after engine setup, so every init ends with the preset values active.
        setDXHJDefaultParams()
    }

    fun previewFile(
        activity: Activity,
        bucketName: String,
        objectKey: String,
        title: String,
        btnText: String
    ) {
        TtdSignEngine.previewFile(activity, bucketName, objectKey, title, btnText)
    }

    fun previewOrderFiles(activity: Activity, orderNo: String, orderStatus: Int) {
        TtdSignEngine.previewOrderFiles(activity, orderNo, orderStatus)
    }

    /**
     * Sets both the signing behaviour and a red style. Each call builds a fresh TtdStyle, so any
     * style set earlier is fully replaced.
     */
    fun setDXHJDefaultParams() {
        setSignWarningText("请您确认已经仔细阅读并确认签署文件内容，提交后不可更改，您是否确认签署？")
        setPreviewOnly(true)
        setSignBatchWithNeedReadAllFiles(true)
        setSignWithReadToEnd(true)
        //常规UI设置
        val ttdStyle = TtdStyle()
        //设置主色调
        ttdStyle.setBtnBgColorEnable("#B31E23")
        // The disabled button colour is a light grey.
        ttdStyle.btnBgColorDisable = "#d3d3d3"
        //设置页面留白
        ttdStyle.margin = 0
        //设置按钮圆角大小
        ttdStyle.radius = 0
        //风险告知书样式设置
        ttdStyle.riskViewStyle.model = 0
        //批量签署页状态样式配置
        ttdStyle.batchSignStyle.stateViewModel = 1
        ttdStyle.batchSignStyle.unSureTextColor = "#4D4D4D"
        // Eight-digit colours are in #AARRGGBB form; alpha 0x19 (25 of 255, about 10%) gives a
        // faint tint of the matching text colour.
        ttdStyle.batchSignStyle.unSureBgColor = "#194D4D4D"
        ttdStyle.batchSignStyle.sureTextColor = "#F7512D"
        ttdStyle.batchSignStyle.sureBgColor = "#19F7512D"
        ttdStyle.batchSignStyle.signedTextColor = "#3DDC84"
        ttdStyle.batchSignStyle.signedBgColor = "#193DDC84"
        TtdSignEngine.setStyle(ttdStyle)
    }

    /**
     * Matches the preset's layout and state colours but uses blue buttons. It only replaces the
     * style; the preview-only, read-all and read-to-end settings stay as they were.
     */
    fun setDefaultUiStyle() {
        //常规UI设置
        val ttdStyle = TtdStyle()
        //设置主色调
        ttdStyle.setBtnBgColorEnable("#3388FF")
        ttdStyle.btnBgColorDisable = "#DAE6FE"
        //设置页面留白
        ttdStyle.margin = 0
        //设置按钮圆角大小
        ttdStyle.radius = 0
        //风险告知书样式设置
        ttdStyle.riskViewStyle.model = 0
        //批量签署页状态样式配置
        ttdStyle.batchSignStyle.stateViewModel = 1
        ttdStyle.batchSignStyle.unSureTextColor = "#4D4D4D"
        ttdStyle.batchSignStyle.unSureBgColor = "#194D4D4D"
        ttdStyle.batchSignStyle.sureTextColor = "#F7512D"
        ttdStyle.batchSignStyle.sureBgColor = "#19F7512D"
        ttdStyle.batchSignStyle.signedTextColor = "#3DDC84"
        ttdStyle.batchSignStyle.signedBgColor = "#193DDC84"
        TtdSignEngine.setStyle(ttdStyle)
    }

    /**
     * 设定签署指定文件合同最低浏览时间
     */
    fun setMinContractBrowsingTime(second: Int) {
        // The value is in seconds and is passed through unchanged.
        TtdSignEngine.setMinContractBrowsingTime(second)
    }

    /**
     * 设置个人签署配置（横屏为0，否则为1）
     */
    fun setPanelOnfigurationLandscape(isLandscape: Boolean) {
        // The engine takes an int code here: landscape maps to 0 and portrait to 1.
        if (isLandscape) {
            TtdSignEngine.setPanelOnfiguration(0)
        } else {
            TtdSignEngine.setPanelOnfiguration(1)
        }
    }

    fun setPanelSignModel(model: PanelSignModel) {
        TtdSignEngine.setPanelSignModel(model)
    }

    fun setPreviewOnly(previewOnly: Boolean) {
        TtdSignEngine.setPreviewOnly(previewOnly)
    }

    fun setSignBatchWithNeedReadAllFiles(needReadAllFiles: Boolean) {
        TtdSignEngine.setSignBatchWithNeedReadAllFiles(needReadAllFiles)
    }

    /**
     * 签署时提示文案
     */
    fun setSignWarningText(content: String) {
        TtdSignEngine.setSignWarningText(content)
    }

    fun setSignWithReadToEnd(readToEnd: Boolean) {
        TtdSignEngine.setSignWithReadToEnd(readToEnd)
    }

    fun signBatchForInvestor(
        context: Context,
        @NonNull userNo: String,
        @NonNull orderNo: String,
        @NonNull vararg fileIds: String
    ) {
        // The spread operator passes the String array on as separate vararg values.
        TtdSignEngine.signBatchForInvestor(context, userNo, orderNo, *fileIds)
    }

    fun signFileForFinancial(
        activity: Activity,
        fileId: String,
        mobile: String,
        idcard: String,
        name: String
    ) {
        TtdSignEngine.signFileForFinancial(activity, fileId, mobile, idcard, name)
    }

    fun signFileForInvestor(activity: Activity, fileId: String, userNo: String) {
        TtdSignEngine.signFileForInvestor(activity, fileId, userNo)
    }

    fun signOrder(activity: Activity, orderNo: String, orderStatus: Int) {
        TtdSignEngine.signOrder(activity, orderNo, orderStatus)
    }


    fun signVisitFile(activity: Activity, visitCode: String, userNo: String) {
        LogUtils.log("回访", "========================回访开始==================")
        Log.e("回访", "========================回访开始==================")
        // Any Throwable from the engine is caught here, so a failed return visit never reaches the
        // caller. The end markers below are logged whether or not it failed.
        try {
            TtdSignEngine.signVisitFile(activity, visitCode, userNo)
        } catch (e: Throwable) {
            e.printStackTrace()
            // If the exception has no message, toString() logs the text "null".
            LogUtils.log("回访", e.message.toString())
        }
        LogUtils.log("回访", "========================回访结束==================")
        Log.e("回访", "========================回访结束==================")
    }

    /**
     * These callbacks come back from the engine through the adapter passed in init.
     */
    interface TTDSignListener {
        /**
         * 签署成功
         */
        fun signSuccess(
            signStatus: Int,
            orderStatus: Int,
            resultInfoList: List<ResultInfo>?
        )

        /**
         * 预览界面返回
         */
        fun previewEnd()

        /**
         * 单个文件签署成功
         */
        fun signFileSuccess(fileInfo: FileInfo?)

        fun orderStatusNoMatch(orderStatus: Int, resultInfoList: List<ResultInfo>?)

        /**
         * 文件签署全部成功
         */
        fun onSignBatchSuccess(
            userNo: String?,
            orderNo: String?,
            vararg fileIds: String?
        )

        /**
         * 返回
         */
        fun onBack()

        /**
         * 错误信息返回
         */
        fun onError(errorCode: Int, errorMsg: String?)
    }

}
