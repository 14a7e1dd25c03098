package com.pelranor.tianlang.mvvm.view.mine.info

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.commonlibrary.commonwidget.LoadingDialog2
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.mine.info.QualifiedInvestorIdentificationContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.QualifiedInvestorIdentificationPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber

import io.reactivex.disposables.Disposable

/**
 * 个人合格投资者认证
 */
class QualifiedInvestorIdentificationActivity : TLBaseActivity2<QualifiedInvestorIdentificationPresenter, QualifiedInvestorIdentificationModel>(), QualifiedInvestorIdentificationContract.View {
    override fun getContentRes(): Int {
        return R.layout.activity_qualified_investor_identification
    }

    override fun initDatas() {

    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        setJTitle("个人合格投资者认证")
        mPresenter?.initRv(findViewById<RecyclerView>(R.id.rv))
        initTvs()
    }

    override fun setListener() {
        findViewById<View>(R.id.ivService).setOnClickListener(onDxClickListener)
        findViewById<View>(R.id.ivAgreements).setOnClickListener(onClickListener)
        findViewById<View>(R.id.ivAgreementsNet).setOnClickListener(onClickListener)
        findViewById<View>(R.id.tvBtnSure).setOnClickListener(onDxClickListener)
    }

    override fun doHttp() {
        mPresenter?.requestStatementEva(true)
    }

    override fun returnStatementEva(statementEvaReturn: QualifiedInvestorIdentificationModel.StatementEvaReturn) {
        mPresenter?.updateRv(statementEvaReturn.data)
    }

    override fun onCanNext(canNext: Boolean) {
        findViewById<View>(R.id.tvBtnSure).isSelected = canNext
    }

    fun gotoSubmitStatementModify() {//提交修改
        val list = ArrayList<String>()
        for (question in mPresenter!!.listQuestion) {
            list.add(if (question.isAgreement) "A" else "B")
        }
        requestSubmitIncomeInfo(list.joinToString(","))
    }

    private fun initTvs() {
        SpanUtils.with(findViewById<TextView>(R.id.tvAgreementsNet))
                .append("我已阅读并接受示例财富")
                .append("《网络服务协议》")
                .setClickSpan(this.resources.getColor(R.color.tl_color_blue), false, View.OnClickListener {
                    ActivityModel(this)
                            .toWebViewTitle("https://protocol.example/res/protocol/service.html", "私募网络服务协议")
                })
                .create()
    }

    //ans A,B,A,A,A
    fun requestSubmitIncomeInfo(ans: String) {
        LoadingDialog2.cancelDialogForLoading()
        ApiClient.getService(11).submitIncomeInfo(ans)
                .map { it }
                .compose(RxSchedulers.io_main())
                .subscribe(object : LoginAwareSubscriber<QualifiedInvestorIdentificationModel.SubmitIncomeInfoReturn>(this, true) {
                    override fun _onError(message: String,code:String) {
                        val returnMsg = if (TextUtils.isEmpty(message)) "合格投资者认定未能通过。" else message
                        DialogManager.getInstance().showDialogCommon(this@QualifiedInvestorIdentificationActivity, "温馨提示",
                                returnMsg, false, false, object : CommonDialog.OnClickListener {
                            override fun onSure() {
                                mPresenter?.resetRv()
                                onCanNext(false)
                                findViewById<ImageView>(R.id.ivAgreements).isSelected = false
                                mPresenter?.setHasSelectedAgreements(false)
                                findViewById<ImageView>(R.id.ivAgreementsNet).isSelected = false
                                mPresenter?.setHasSelectedAgreementsNet(false)
                            }

                            override fun onCancel() {

                            }
                        }, "确认")
                    }

                    override fun _onSubscribe(disposable: Disposable?) {
                        mRxManager?.add(disposable)
                    }

                    override fun _onNext(t: QualifiedInvestorIdentificationModel.SubmitIncomeInfoReturn) {
                        MainApplication.getInstance().getUserInfo().putString2(UserInfo.Type.income_info, "1")
                        RxBus2.getInstance().post("qualified_update", "")
                        RxBus2.getInstance().post("update_private_statement", "收入声明答题有变化")
                        LogUtils.log("刷新", "修改成功发送通知")
                        requestRisksResult()
                    }

                    override fun _onCompleted() {}
                })
    }

    //查询风测结果
    fun requestRisksResult() {
        LoadingDialog2.cancelDialogForLoading()
        ApiClient.getService(11).requestRisksResult()
                .map { it }
                .compose(RxSchedulers.io_main())
                .subscribe(object : LoginAwareSubscriber<TransactionManagementModel.RisksResultReturn>(this, true) {

                    override fun _onCompleted() {
                        LogUtils.log("rxobsever", "requestRisksResult_onCompleted")
                    }

                    override fun _onError(message: String, code: String) {
                        finish()
                    }

                    override fun _onSubscribe(disposable: Disposable?) {
                        mRxManager?.add(disposable)
                    }

                    override fun _onNext(t: TransactionManagementModel.RisksResultReturn) {
                        if (t.data?.is_risk ?: true) {
                            finish()
                        } else {
                            ActivityModel(this@QualifiedInvestorIdentificationActivity)
                                    .toRiskAssessmentActivity()
                            finish()
                        }
                    }
                })
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.ivService -> {
                    AlertModel().showCleverCallDialog(this@QualifiedInvestorIdentificationActivity)
                }
                R.id.tvBtnSure -> {
                    //点击完成
                    if (mPresenter!!.checkConditionsWithTip()) {
                        requestConfirmAgreement("SM_CQI|SM_NSP", true)
                    }
                }
            }
        }
    }

    private val onClickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.ivAgreements -> {
                val imageView = findViewById<ImageView>(R.id.ivAgreements)
                imageView.isSelected = !imageView.isSelected
                mPresenter?.setHasSelectedAgreements(imageView.isSelected)
                mPresenter?.checkConditions()
            }
            R.id.ivAgreementsNet -> {
                val imageView = findViewById<ImageView>(R.id.ivAgreementsNet)
                imageView.isSelected = !imageView.isSelected
                mPresenter?.setHasSelectedAgreementsNet(imageView.isSelected)
                mPresenter?.checkConditions()
            }
        }
    }

    /**
     * @param agreement  只需要一条协议直接传code,如这里的SM_CQI|SM_NSP,如果有多条请用|分割
     * @param showDialog 请求时是否显示加载框
     */
    private fun requestConfirmAgreement(agreement: String, showDialog: Boolean) {
        ApiClient.getService(11)
                .requestConfirmAgreement(agreement)
                .map { it }
                .compose(RxSchedulers.io_main())
                .subscribe(object : LoginAwareSubscriber<CommonModel.ConfirmAgreementReturn>(this, showDialog) {
                    override fun _onError(message: String, code: String) {
                        onMsg(message, code)
                    }

                    override fun _onSubscribe(disposable: Disposable?) {
                        mRxManager?.add(disposable)
                    }

                    override fun _onNext(t: CommonModel.ConfirmAgreementReturn) {
                        gotoSubmitStatementModify()
                    }

                    override fun _onCompleted() {

                    }
                })
    }
}
