/*
 * Shows the user's risk-assessment result and sends taps on four rows to one shared listener.
 * doHttp asks the presenter for the result only when the application reports the user as
 * authenticated. The presenter answers through returnRisksResult. That method stores the card,
 * expiry and risk fields in UserInfo, sets the text and colour of tvRiskResult, and passes the
 * expiry state, level string, dates and accept type back to the presenter. When an
 * "update_risk_assessment_result" event arrives on mRxManager, a new request is made.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import com.pelranor.commonlibrary.utils.DateUtils2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.mine.info.TransactionManagementContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel
import com.pelranor.tianlang.mvvm.presenter.UTCToCST
import com.pelranor.tianlang.mvvm.presenter.mine.info.TransactionManagementPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.activity_transaction_management.*

class TransactionManagementActivity : TLBaseActivity2<TransactionManagementPresenter, TransactionManagementModel>(),
    TransactionManagementContract.View {

    // A single instance, built with this activity, handles clicks on all four rows registered in
    // setListener.
    private val onDxClickListener = TransactionManagementActivityOnDxClickListenerClosure(this)

    // Returns false and asks for real-name verification when the user is not verified yet.
    internal fun checkCondition(): Boolean {
        if (!MainApplication.getInstance().isHasAuth()) {
            val string = resources.getString(R.string.str_real_name_verified)
            DialogManager.getInstance().showDialogCommon(this, "温馨提示", string, true, false, object : CommonDialog.OnClickListener {
                override fun onCancel() {
                }

                override fun onSure() {
                    ActivityModel(this@TransactionManagementActivity).toRealNameVerifiedActivity()
                }
            }, "立即认证", "放弃认证")
            // The method returns false as soon as the dialog has been requested, so the user's
            // choice in the dialog never changes the result.
            return false
        }
        return true
    }

    override fun doHttp() {
        // This is the same check as checkCondition but without the prompt. Unverified users get no
        // request, so tvRiskResult keeps its layout text.
        if (MainApplication.getInstance().isHasAuth()) {
            mPresenter?.requestRisksResult(true)
        }
    }

    override fun getContentRes(): Int {
        return R.layout.activity_transaction_management
    }

    override fun initDatas() {
    }

    override fun initPresenter() {
        // The presenter gets both the view and the model here, before doHttp or any listener can
        // call it.
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        fetchTlTitle?.text = "交易管理"
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onNoRisk(message: String, messageCode: String) {
        // Clears the expiry state and resets the colour but leaves the current text of
        // tvRiskResult as it is.
        mPresenter?.setExpired(null)
        tvRiskResult.setTextColor(resources.getColor(R.color.text_color_33))
    }

    override fun returnRisksResult(risksResultReturn: TransactionManagementModel.RisksResultReturn) {
        val data = risksResultReturn.data
        // These writes happen before any null check, so a null data stores empty strings and "0"
        // for isRisk.
        MainApplication.getInstance().getUserInfo().putString2(UserInfo.Type.icard_status, data?.icard_status ?: "")
        MainApplication.getInstance().getUserInfo().putString2(UserInfo.Type.id_expire_time, data?.id_expire_time ?: "")
        val isRisk = data?.is_risk ?: false
        MainApplication.getInstance().getUserInfo().putString2(UserInfo.Type.isRisk, if (isRisk) "1" else "0")
        if (data != null) {
            val bool = data.is_risk
            if (bool != null) {
                // When is_risk is false, the prompt text is shown and the expiry state is cleared.
                // When is_risk is null, neither branch runs.
                if (!bool) {
                    mPresenter?.setExpired(null)
                    tvRiskResult.text = "立即测评"
                    tvRiskResult.setTextColor(resources.getColor(R.color.text_color_33))
                } else {
                    // A missing risk_status is stored as "-1".
                    MainApplication.getInstance().getUserInfo().putString2(UserInfo.Type.riskStatus, data.risk_status ?: "-1")
                    val expired = data.expired
                    if (expired != null) {
                        // Only "yes" and "no" set the text. Any other value resets the colour and
                        // keeps the old text. A null expired changes nothing.
                        when (expired) {
                            "yes" -> {
                                mPresenter?.setExpired(true)
                                tvRiskResult.text = "已过期"
                                tvRiskResult.setTextColor(resources.getColor(R.color.tl_color_red))
                            }
                            "no" -> {
                                mPresenter?.setExpired(false)
                                // For example, "C3" shows as "C3型", and a missing level shows as
                                // "--型".
                                tvRiskResult.text = (data.risk_level ?: "--") + '型'
                                tvRiskResult.setTextColor(resources.getColor(R.color.tl_color_red))
                            }
                            else -> {
                                mPresenter?.setExpired(null)
                                tvRiskResult.setTextColor(resources.getColor(R.color.text_color_33))
                            }
                        }
                    }
                }
            }
        }
        val riskLevel = data?.risk_level
        if (riskLevel != null) {
            // Every "C" is removed before parsing. "C3" gives level "3", riskType 3 and the stored
            // string "C3". "CX" leaves riskType at -1 but still stores "CX".
            val level = riskLevel.replace("C", "")
            var riskType = -1
            try {
                riskType = level.toInt()
            } catch (ignored: Exception) {
            }
            MainApplication.getInstance().getUserInfo().putInt2(UserInfo.Type.riskType, riskType)
            MainApplication.getInstance().getUserInfo().putString2(UserInfo.Type.riskabilitystr, "C$level")
            mPresenter?.setRiskAbilityStr("C$level")
        }
        val riskTime = data?.risk_time
        if (riskTime != null) {
            // risk_time is read as an ISO UTC timestamp with milliseconds, passed through
            // UTCToCST, and formatted as yyyy-MM-dd.
            mPresenter?.setSubmitDate(
                DateUtils2.millis2String(UTCToCST(riskTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("yyyy-MM-dd"))
            )
        }
        val expireTime = data?.expire_time
        if (expireTime != null) {
            // expire_time is converted the same way as risk_time, in the same format.
            mPresenter?.setEndDate(
                DateUtils2.millis2String(UTCToCST(expireTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), SimpleDateFormat("yyyy-MM-dd"))
            )
        }
        val acceptType = data?.accept_type
        if (acceptType != null) {
            // When accept_type is absent, setCanBuyProduct is not called.
            mPresenter?.setCanBuyProduct(acceptType)
        }
    }

    override fun setListener() {
        rlRisk.setOnClickListener(onDxClickListener)
        rlCardManager.setOnClickListener(onDxClickListener)
        rlAddressManager.setOnClickListener(onDxClickListener)
        rlAssetsProof.setOnClickListener(onDxClickListener)
        // The string carried by the event is ignored. Every event triggers a request with false,
        // while doHttp passes true.
        mRxManager?.on("update_risk_assessment_result", object : Consumer<String> {
            override fun accept(s: String) {
                mPresenter?.requestRisksResult(false)
            }
        })
    }
}
