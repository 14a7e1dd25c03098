/*
 * Runs the personal qualified-investor certification screen: it loads statement questions for a
 * fund code, lets the user tick an agreement, then confirms the agreement and submits the answers
 * before closing. initDatas stores the intent's fund code in the presenter, and doHttp reads it
 * back, so initDatas has to run first. Question data flows in through returnStatementQues, which
 * keeps eva_no in the presenter and fills the list. The confirm button chains four steps: confirm
 * the agreement, submit the answers (returnStatementModify), re-read the risk result, then finish
 * the activity.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import android.view.View

import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.commonwidget.LoadingDialog2
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.mine.info.QualifiedInvestorIdentificationOneContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationOneModel
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.QualifiedInvestorIdentificationOnePresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_qualified_investor_identification_one.*

/**
 *
 * 个人合格投资者认证
 */

class QualifiedInvestorIdentificationOneActivity : TLBaseActivity2<QualifiedInvestorIdentificationOnePresenter, QualifiedInvestorIdentificationOneModel>(), QualifiedInvestorIdentificationOneContract.View {


    /**
     * 页面点击的　同意协议
     */
    private val onClickListener = View.OnClickListener { view ->
        val id = view.id
        when (id) {
            R.id.ivAgreements, R.id.tvAgreements -> {
                // The image's selected state is the only record of agreement. It is copied into
                // the presenter so its condition checks see the same value.
                ivAgreements.isSelected = !ivAgreements.isSelected
                mPresenter?.hasSelectedAgreements = ivAgreements.isSelected
                // Re-checks the conditions after every toggle. Ticking and then unticking leaves
                // hasSelectedAgreements false again.
                mPresenter?.checkConditions()
            }
        }
    }

    /**
     * 客服与确认按钮点击
     */
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.ivService -> AlertModel().showCleverCallDialog(this@QualifiedInvestorIdentificationOneActivity)

                R.id.tvBtnSure -> {
                    // The confirm request is sent only when checkConditionsWithTip returns true.
                    // The !! throws if no presenter is attached.
                    if (mPresenter!!.checkConditionsWithTip()) requestConfirmAgreement("SM_CQI", true)
                }
            }
        }
    }

    // 确认提交协议接口
    private fun requestConfirmAgreement(agreement: String, showDialog: Boolean) {
        // Answers are submitted only after this confirmation succeeds. An error goes to onMsg
        // instead, so nothing is submitted.
        ApiClient.getService(11)
                .requestConfirmAgreement(agreement)
                .map { it }
                .compose(RxSchedulers.io_main())
                .subscribe(object : LoginAwareSubscriber<CommonModel.ConfirmAgreementReturn>(this, showDialog) {
                    override fun _onSubscribe(c: Disposable?) {
                        // The subscription is registered with mRxManager so it is held together
                        // with the activity's other subscriptions.
                        mRxManager?.add(c)
                    }

                    override fun _onNext(car: CommonModel.ConfirmAgreementReturn?) {
                        gotoSubmitStatementModify()
                    }

                    override fun _onCompleted() {

                    }

                    override fun _onError(message: String, messageCode: String) {
                        onMsg(message, messageCode)
                    }
                })
    }

    override fun getContentRes(): Int {
        return R.layout.activity_qualified_investor_identification_one
    }

    override fun doHttp() {
        //请求声明题目
        mPresenter?.requestStatementQues(mPresenter?.fundCode!!, true)
    }

    fun gotoSubmitStatementModify() {

        val quesNoList = mutableListOf<Int>()
        val ansList = mutableListOf<String>()
        // Every list item is cast to QualifiedInvestorIdentificationQuestionBean, so the list must
        // hold only that type. Any other item throws ClassCastException.
        mPresenter!!.listQuestion.forEachIndexed { _, any ->
            val questionsBean = any as QualifiedInvestorIdentificationModel.QualifiedInvestorIdentificationQuestionBean
            quesNoList.add(questionsBean.questionNum)
            // Answers are paired with question numbers by position. For example, questions 3 and 5
            // with isAgreement true and false give quesNo "3,5" and ans "A,B".
            ansList.add(if (questionsBean.isAgreement) "A" else "B")
        }
        val quesNo = quesNoList.joinToString(",")
        val ans = ansList.joinToString(",")
        //修改收入声明接口
        requestSubmitIncomeInfo(mPresenter!!.evaNo, quesNo, ans)
    }

    override fun initDatas() {
        // A missing extra becomes an empty fund code rather than null.
        mPresenter?.fundCode = intent?.getStringExtra("fund_code") ?: ""
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }


    override fun initViews() {
        setJTitle("个人合格投资者认证")
        mPresenter?.initRv(rv)
    }


    override fun onCanNext(canNext: Boolean) {
        // Selection only changes the button's look. A tap still goes through
        // checkConditionsWithTip.
        tvBtnSure.isSelected = canNext
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    // 再次请求风险测评结果,决定是否跳转风险评估后关闭当前Activity
    fun requestRisksResult() {
        // The dialog is shown here, before the request is built.
        LoadingDialog2.show()
        ApiClient.getService(11)
                .requestRisksResult()
                .map { it }
                .compose(RxSchedulers.io_main())
                .subscribe(object : LoginAwareSubscriber<TransactionManagementModel.RisksResultReturn>(this, true) {
                    override fun _onSubscribe(c: Disposable?) {
                        mRxManager?.add(c)
                    }

                    override fun _onNext(risksResultReturn: TransactionManagementModel.RisksResultReturn) {
                        // A missing data block or is_risk is treated as true. True just closes the
                        // screen; false opens risk assessment first. Because _onError also
                        // finishes, every outcome ends this activity.
                        val is_risk = risksResultReturn.data?.is_risk ?: true
                        if (is_risk) {
                            finish()
                        } else {
                            //去风险评估
                            ActivityModel(this@QualifiedInvestorIdentificationOneActivity).toRiskAssessmentActivity()
                            finish()
                        }
                    }
                    override fun _onCompleted() {
                        LogUtils.log("rxobsever", "requestRisksResult_onCompleted")
                    }

                    override fun _onError(message: String, messageCode: String) {
                        finish()
                    }
                })
    }

    fun requestSubmitIncomeInfo(evaNo: String, quesNo: String, ans: String) {
        // The loading dialog is shown before the presenter call. On success the result comes back
        // through returnStatementModify.
        LoadingDialog2.show()
        mPresenter?.requestStatementModify( evaNo,  quesNo,  ans, true)
    }

    override fun returnStatementModify(commonReturn: CommonModel.CommonReturn) {
        // Stores the income_info flag as "1" in the locally kept user info once the modification
        // succeeds.
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.income_info, "1")
        //通知刷新数据
        RxBus2.getInstance().post("qualified_update", "")
        RxBus2.getInstance().post("update_private_statement", "收入声明答题有变化")
        LogUtils.log("刷新", "修改成功发送通知")
        //再次请求风险测评结果
        requestRisksResult()
    }


    override fun returnStatementQues(statementQuesReturn: QualifiedInvestorIdentificationModel.StatementQuesReturn) {
        // Keeps the evaluation number for gotoSubmitStatementModify. It is empty when the response
        // has no eva_no.
        mPresenter?.evaNo = statementQuesReturn.data?.eva_no ?: ""

        // Passes the possibly null question list to the presenter for the RecyclerView.
        mPresenter?.updateRv(statementQuesReturn.data?.questions)

    }

    override fun setListener() {
        // The service icon and confirm button share onDxClickListener. The agreement image and its
        // text share onClickListener, so tapping either one toggles the same state.
        ivService.setOnClickListener(onDxClickListener)
        ivAgreements.setOnClickListener(onClickListener)
        tvAgreements.setOnClickListener(onClickListener)
        tvBtnSure.setOnClickListener(onDxClickListener)
    }


}
