package com.pelranor.tianlang.mvvm.presenter.mine.info

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.mine.info.QualifiedInvestorIdentificationContract
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel.QualifiedInvestorIdentificationQuestionBean
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel.StatementEvaBean
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 个人合格投资者认证：逐题选择“是 / 否”，并接受认证规定与网络服务协议
 */
class QualifiedInvestorIdentificationPresenter : QualifiedInvestorIdentificationContract.Presenter() {

    val listQuestion = ArrayList<QualifiedInvestorIdentificationQuestionBean>()
    lateinit var adapterQuestion: AdapterQualifiedInvestorIdentificationQuestion
    private var hasSelectedAgreements = false
    private var hasSelectedAgreementsNet = false

    fun setHasSelectedAgreements(selected: Boolean) {
        hasSelectedAgreements = selected
    }

    fun setHasSelectedAgreementsNet(selected: Boolean) {
        hasSelectedAgreementsNet = selected
    }

    fun initRv(rv: RecyclerView) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterQuestion = AdapterQualifiedInvestorIdentificationQuestion(listQuestion)
        rv.adapter = adapterQuestion
        adapterQuestion.setOnItemChildClickListener { _, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemChildClickListener
            }
            listQuestion[position].apply {
                when (view.id) {
                    R.id.tvAgree -> {
                        isAgreement = true
                        isUnAgreement = false
                    }
                    R.id.tvUnAgree -> {
                        isAgreement = false
                        isUnAgreement = true
                    }
                }
            }
            adapterQuestion.notifyItemChanged(position)
            checkConditions()
        }
    }

    fun updateRv(list: List<StatementEvaBean>?) {
        listQuestion.clear()
        list?.forEach {
            QualifiedInvestorIdentificationQuestionBean().apply {
                questionNum = it.ques_no ?: 0
                title = it.question ?: "--"
                isAgreement = false
                isUnAgreement = false
                listQuestion.add(this)
            }
        }
        adapterQuestion.notifyDataSetChanged()
        checkConditions()
    }

    fun resetRv() {
        listQuestion.forEach {
            it.isAgreement = false
            it.isUnAgreement = false
        }
        adapterQuestion.notifyDataSetChanged()
    }

    private fun allAnswered(): Boolean = listQuestion.all { it.isAgreement || it.isUnAgreement }

    fun checkConditions() {
        mView.onCanNext(listQuestion.isNotEmpty() && allAnswered() && hasSelectedAgreements && hasSelectedAgreementsNet)
    }

    fun checkConditionsWithTip(): Boolean {
        val activity = mContext as TLBaseActivity2<*, *>
        if (!allAnswered()) {
            activity.showToastLong("请完成答题")
            return false
        }
        if (!hasSelectedAgreements) {
            activity.showToastLong("请阅读并接受合格投资者认证规定")
            return false
        }
        if (!hasSelectedAgreementsNet) {
            activity.showToastLong("请阅读并接受网络服务协议")
            return false
        }
        return true
    }

    fun requestStatementEva(showDialog: Boolean) {
        mModel.requestStatementEva()
            .subscribe(object : TLRxObserver<QualifiedInvestorIdentificationModel.StatementEvaReturn>(mContext, showDialog) {
                override fun _onNext(statementEvaReturn: QualifiedInvestorIdentificationModel.StatementEvaReturn) {
                    mView.returnStatementEva(statementEvaReturn)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onErr(message, messageCode)
                }

                override fun _onCompleted() {}

                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }
            })
    }

    /**
     * 认证题目：题号、题目，“是 / 否”两个选项
     */
    class AdapterQualifiedInvestorIdentificationQuestion(data: List<QualifiedInvestorIdentificationQuestionBean>) :
        BaseQuickAdapter<QualifiedInvestorIdentificationQuestionBean, BaseViewHolder>(R.layout.item_qualified_investor_identification_question, data) {

        override fun convert(helper: BaseViewHolder, item: QualifiedInvestorIdentificationQuestionBean) {
            helper.setText(R.id.tvTitle, "${helper.adapterPosition + 1}. ${item.title}")
                .addOnClickListener(R.id.tvAgree)
                .addOnClickListener(R.id.tvUnAgree)
            helper.getView<android.widget.TextView>(R.id.tvAgree).isSelected = item.isAgreement
            helper.getView<android.widget.TextView>(R.id.tvUnAgree).isSelected = item.isUnAgreement
        }
    }
}
