/*
 * Keeps the user's risk-assessment state cached in the app's user info store and refreshes it from
 * the server when needed. Each of getPriAcrossRisk, getRiskLevel and getRiskLevelStr checks one
 * cached field. If it is set, the callback gets true at once; otherwise the call falls through to
 * getRiskResult. getRiskResult sends the request, writes the reply's fields into user info and
 * reports success or failure through the callback. The check* and request* functions only forward
 * to these.
 */
package com.pelranor.tianlang.manager

import android.content.Context
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**风险测评结果信息
 */
object RiskInfoManager{
    val mRxManage = RxManager()

    var disposableRisksResult: Disposable?=null


    fun getPriAcrossRisk(context: Context, showDialog:Boolean, callBack: (Boolean) -> Unit) {
        // -1 means no across-risk value is cached. getRiskResult also stores -1 when the server
        // sends none or a non-numeric value, so such users cause a new request on every call.
        if(MainApplication.getInstance().userInfo.getInt(UserInfo.Type.priAcrossRisk) == -1) {
            getRiskResult(context, showDialog, callBack)
        } else {
            callBack(true)
        }
    }

    /**检测风险等级
     * 是否可以投资 登录
     */
    fun getRiskLevel(context: Context, showDialog:Boolean, callBack: (Boolean) -> Unit) {
        // -1 is the unset value. It is also what getRiskResult stores when the level string does
        // not parse to a number.
        if(MainApplication.getInstance().userInfo.getInt(UserInfo.Type.riskType) == -1) {
            getRiskResult(context, showDialog, callBack)
        } else {
            callBack(true)
        }
    }

    fun getRiskLevelStr(context: Context, showDialog:Boolean, callBack: (Boolean) -> Unit) {
        // A null or empty string counts as no cached description.
        if(MainApplication.getInstance().userInfo.getString(UserInfo.Type.riskabilitystr).isNullOrEmpty()) {
            getRiskResult(context, showDialog, callBack)
        } else {
            callBack(true)
        }
    }

    /**获取确认结果
     * 刷新 查询风险等级登录
     */
    fun getRiskResult(context: Context, showDialog:Boolean, callBack: (Boolean) -> Unit) {
        // Cancels any request still in flight, so only the latest call can write user info and
        // invoke its callback.
        disposableRisksResult?.dispose()
        ApiClient.getService(11).requestRisksResult().map {
            return@map it
        }.compose(RxSchedulers.io_main())
                .subscribe(object: TLRxObserver<TransactionManagementModel.RisksResultReturn>(context, showDialog) {
                    override fun _onSubscribe(d: Disposable?) {
                        // Keeps the subscription so the next getRiskResult call can cancel it.
                        disposableRisksResult = d
                    }

                    override fun _onError(message: String, messageCode: String) {
                        // On failure no cached field is changed and the caller only learns false.
                        callBack(false)
                    }

                    override fun _onCompleted() {
                    }

                    override fun _onNext(risksResultReturn: TransactionManagementModel.RisksResultReturn) {
                        val data = risksResultReturn.data
                        // is_id2 is written only when present. The fields below that use ?:
                        // defaults are overwritten on every successful reply.
                        data?.is_id2?.let {
                            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.hasAuthNameAndCardNum, if(it) "1" else "0")
                        }

                        //是否公募开启
                        data?.fund_open?.let{
                            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.open_fund, if(it) "1" else "0")
                            // Notifies event-bus subscribers that the public fund flag may have
                            // changed.
                            RxBus2.getInstance().post("public_open_fund_update", "")
                        }
                        //是否填写收入信息
                        val income_info = data?.statement?:false
                        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.income_info, if(income_info) "1" else "0")
                        //是否证件过期
                        val icard_status = data?.icard_status?:""
                        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.icard_status, icard_status)
                        //身份证过期时间
                        val id_expire_time = data?.id_expire_time?:""
                        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.id_expire_time, id_expire_time)
                        val is_risk = data?.is_risk?:false
                        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.isRisk, if(is_risk) "1" else "0")
                        // Risk fields are only updated when is_risk is true; otherwise any
                        // previously cached status, level and across-risk values stay as they
                        // were.
                        if(is_risk) {
                            //评测状态
                            val risk_status = data?.risk_status?:"-1"
                            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.riskStatus, risk_status)
                            //风险评测等级
                            val risk_level = data?.risk_level?:""
                            // Example: "C3" becomes "3", giving riskType 3 and riskabilitystr
                            // "C3". An empty level becomes "", toInt throws, and riskType stays
                            // -1. riskabilitystr is still stored as "C", which is non-empty, so
                            // getRiskLevelStr will not request again.
                            var risk = risk_level.replace("C", "")
                            var risklevel = -1
                            try {
                                risklevel = risk.toInt()
                            } catch (e:Exception) {

                            }
                            MainApplication.getInstance().userInfo.putInt2(UserInfo.Type.riskType, risklevel)
                            MainApplication.getInstance().userInfo.putString2(UserInfo.Type.riskabilitystr, "C"+risk)
                            //跨越风险投资资格
                            val across_risk = data?.across_risk?:"-1"
                            // A missing or non-numeric across_risk is stored as -1.
                            MainApplication.getInstance().userInfo.putInt2(UserInfo.Type.priAcrossRisk,across_risk.toIntOrNull()?:-1)
                        }
                        // Any successful reply yields true, even when is_risk is false and no risk
                        // data was stored.
                        callBack(true)
                    }
                })
    }


    /**检测风险等级（本地已有则不再请求）
     */
    fun checkRiskLevel(context: Context, showDialog: Boolean, callBack: (Boolean) -> Unit) = getRiskLevel(context, showDialog, callBack)

    /**检测风险等级描述（本地已有则不再请求）
     */
    fun checkRisk(context: Context, showDialog: Boolean, callBack: (Boolean) -> Unit) = getRiskLevelStr(context, showDialog, callBack)

    /**请求风险测评结果
     */
    fun requestRiskResult(context: Context, showDialog: Boolean, callBack: (Boolean) -> Unit) = getRiskResult(context, showDialog, callBack)

    /**请求风险测评结果（含私募跨越风险投资资格）
     */
    fun requestRiskPriResult(context: Context, showDialog: Boolean, callBack: (Boolean) -> Unit) = getRiskResult(context, showDialog, callBack)
}
