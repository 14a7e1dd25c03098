/*
 * Runs a confirmation screen where the user ticks two agreements and answers questions held by the
 * presenter. One listener toggles the checkboxes and copies their state into the presenter, which
 * rechecks conditions and reports back through onCanNext. A second listener opens the
 * network-service agreement page, shows the service dialog, or sends the confirmation. Submitting
 * income info stores a local flag, broadcasts an update and then requests the risk-assessment
 * result, whose outcome or error closes this screen.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import android.view.View

import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.commonwidget.LoadingDialog2
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.mine.info.QualifiedInvestorIdentificationContractOld
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModelOld
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.QualifiedInvestorIdentificationPresenterOld
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2

import kotlinx.android.synthetic.main.activity_qualified_investor_identification_old.*

class QualifiedInvestorIdentificationActivityOld : TLBaseActivity2<QualifiedInvestorIdentificationPresenterOld, QualifiedInvestorIdentificationModelOld>(), QualifiedInvestorIdentificationContractOld.View {
    // Each branch flips the icon's selected state and copies it into the matching presenter flag
    // before the recheck, so view and presenter stay in step.
    private val onClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                // The label toggles the same checkbox as the icon, so tapping either behaves
                // alike.
                R.id.ivAgreements, R.id.tvAgreements -> {
                    ivAgreements.isSelected = !ivAgreements.isSelected
                    mPresenter?.hasSelectedAgreements = ivAgreements.isSelected
                    mPresenter?.checkConditions()
                }
                // Only the icon toggles this checkbox, because its label tvAgreementsNet is wired
                // to onDxClickListener and opens the agreement page instead.
                R.id.ivAgreementsNet -> {
                    ivAgreementsNet.isSelected = !ivAgreementsNet.isSelected
                    mPresenter?.hasSelectedAgreementsNet = ivAgreementsNet.isSelected
                    mPresenter?.checkConditions()
                }
            }
        }
    }
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.ivAgreementsNetRight, R.id.tvAgreementsNet -> {
                    ActivityModel(this@QualifiedInvestorIdentificationActivityOld).toWebViewTitle("https://service.example/res/protocol/service.html", "私募网络服务协议")
                }
                R.id.ivService -> {
                    AlertModel().showCleverCallDialog(this@QualifiedInvestorIdentificationActivityOld)
                }
                R.id.tvBtnSure -> {
                    // Confirmation is sent only when checkConditionsWithTip passes, with both
                    // contract ids joined by a pipe in one request; mPresenter!! throws if no
                    // presenter was set.
                    mPresenter!!.run {
                        if (checkConditionsWithTip()) {
                            requestConfirmAgreement("SM_CQI|SM_NSP", true)
                        }
                    }

                }
            }
        }
    }

    // The response passes through unchanged to a separate observer class that receives this
    // activity and isConfirm twice; how the result is handled is decided there.
    private fun requestConfirmAgreement(contractIds: String, isConfirm: Boolean) {
        com.pelranor.tianlang.api.ApiClient.getService(11).requestConfirmAgreement(contractIds)
                .map { t ->
                    t
                }
                .compose(RxSchedulers.io_main())
                .subscribe(QualifiedInvestorIdentificationActivityOldRequestConfirmAgreementClosure2(this, isConfirm, this, isConfirm))

    }

    internal fun getQuestionResult(): String {
        // getOrNull makes a missing question count as not agreed instead of throwing.
        val s1 = mPresenter!!.listQuestion.getOrNull(0)?.isAgreement ?: false
        val s2 = mPresenter!!.listQuestion.getOrNull(1)?.isAgreement ?: false
        val s3 = mPresenter!!.listQuestion.getOrNull(2)?.isAgreement ?: false
        // The first answer must be agreed, plus at least one of the next two; each is then encoded
        // as A for agreed or B otherwise, so agreed, not agreed, agreed gives "A,B,A", and any
        // failing combination gives an empty string.
        return if (s1 && (s2 || s3)) {
            "A,${if (s2) "A" else "B"},${if (s3) "A" else "B"}"
        } else {
            ""
        }
    }

    internal fun handleQuestionResult(): Boolean {
        val s1 = mPresenter!!.listQuestion.getOrNull(0)?.isAgreement ?: false
        val s2 = mPresenter!!.listQuestion.getOrNull(1)?.isAgreement ?: false
        val s3 = mPresenter!!.listQuestion.getOrNull(2)?.isAgreement ?: false
        // Same rule as getQuestionResult, so this is true exactly when that method returns a
        // non-empty string.
        return s1 && (s2 || s3)

    }

    override fun getContentRes(): Int {
        return R.layout.activity_qualified_investor_identification_old
    }

    override fun initPresenter() {
        // The safe call means that if no presenter exists, view and model are simply not wired.
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        setJTitle("合格投资者认定")
        mPresenter?.run {
            initRv(rv)
        }
    }

    // Navigation and submit views go to onDxClickListener and checkbox views go to
    // onClickListener, so moving a view between them changes whether a tap toggles state or opens
    // a page.
    override fun setListener() {
        ivService.setOnClickListener(onDxClickListener)
        tvAgreementsNet.setOnClickListener(onDxClickListener)//跳转协议
        ivAgreementsNetRight.setOnClickListener(onDxClickListener)
        ivAgreements.setOnClickListener(onClickListener)
        tvAgreements.setOnClickListener(onClickListener)
        ivAgreementsNet.setOnClickListener(onClickListener)
        tvBtnSure.setOnClickListener(onDxClickListener)
    }

    override fun initDatas() {
    }

    override fun onCanNext(can: Boolean) {
        // Only the button's selected look follows the presenter, and taps still reach
        // onDxClickListener, which rechecks the conditions itself.
        tvBtnSure.isSelected = can
    }

    override fun onErr(errMsg: String, code: String) {
        // Error and message callbacks both wrap text and code in CommonModel.ErrorMsg for the base
        // class handlers.
        handleErrorMsg(CommonModel.ErrorMsg(errMsg, code))
    }

    override fun doHttp() {
    }

    override fun onMsg(message: String, code: String) {
        handleMsg(CommonModel.ErrorMsg(message, code))
    }

    // 请求风险测评结果
    fun requestRisksResult() {
        LoadingDialog2.show()
        com.pelranor.tianlang.api.ApiClient.getService(11)
                .requestRisksResult()
                .map { it }
                .compose(RxSchedulers.io_main())
                .subscribe(object : com.pelranor.tianlang.retrofit.observer.TLRxObserver<TransactionManagementModel.RisksResultReturn>(this, true) {
                    override fun _onCompleted() {
                        LogUtils.log("rxobsever", "requestRisksResult_onCompleted")
                    }

                    override fun _onError(message: String, code: String) {
                        // Any failure closes the screen, the same as a successful result.
                        finish()
                    }

                    override fun _onSubscribe(d: io.reactivex.disposables.Disposable?) {
                        // The Disposable is handed to mRxManager along with the other requests it
                        // holds.
                        mRxManager?.add(d)
                    }

                    override fun _onNext(t: TransactionManagementModel.RisksResultReturn) {
                        // A missing data or is_risk is taken as true, so the screen just closes.
                        // Only an explicit false opens toRiskAssessmentActivity before finishing.
                        val needRisks = t.data?.is_risk ?: true
                        if (needRisks) {
                            finish()
                        } else {
                            ActivityModel(this@QualifiedInvestorIdentificationActivityOld).toRiskAssessmentActivity()
                            finish()
                        }
                    }
                })
    }

    // 提交收入信息，成功后请求风险测评
    fun requestSubmitIncomeInfo(ans: String) {
        LoadingDialog2.show()
        com.pelranor.tianlang.api.ApiClient.getService(11)
                .submitIncomeInfo(ans)
                .map { it }
                .compose(RxSchedulers.io_main())
                .subscribe(object : com.pelranor.tianlang.retrofit.observer.TLRxObserver<QualifiedInvestorIdentificationModel.SubmitIncomeInfoReturn>(this, true) {
                    override fun _onCompleted() {
                        LogUtils.log("rxobsever", "requestRisksResult_onCompleted")
                    }

                    override fun _onError(message: String, code: String) {
                        // Unlike requestRisksResult, a failure here keeps the screen open and only
                        // shows the message.
                        onMsg(message, code)
                    }

                    override fun _onSubscribe(d: io.reactivex.disposables.Disposable?) {
                        mRxManager?.add(d)
                    }

                    override fun _onNext(t: QualifiedInvestorIdentificationModel.SubmitIncomeInfoReturn) {
                        // The income_info entry is set to "1" and "qualified_update" is posted
                        // with an empty payload before the risk result is requested, so
                        // subscribers see the update even if that later request fails.
                        MainApplication.getInstance().getUserInfo().putString2(UserInfo.Type.income_info, "1")
                        RxBus2.getInstance().post("qualified_update", "")
                        requestRisksResult()
                    }
                })
    }

}
