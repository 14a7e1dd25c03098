package com.pelranor.tianlang.mvvm.presenter.mine.info

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.mine.info.QualifiedInvestorIdentificationContractOld
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel.QualifiedInvestorIdentificationQuestionBean
import com.pelranor.tianlang.mvvm.presenter.mine.info.QualifiedInvestorIdentificationPresenter.AdapterQualifiedInvestorIdentificationQuestion
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2

/**
 * 合格投资者认定（旧版）：三项认定条件写在本地，第 1 项须满足，第 2、3 项满足其一
 */
class QualifiedInvestorIdentificationPresenterOld : QualifiedInvestorIdentificationContractOld.Presenter() {

    val listQuestion = ArrayList<QualifiedInvestorIdentificationQuestionBean>()
    lateinit var adapterQuestion: AdapterQualifiedInvestorIdentificationQuestion
    var hasSelectedAgreements = false
    var hasSelectedAgreementsNet = false

    fun initRv(rv: RecyclerView) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        val questions = mContext.resources.getStringArray(R.array.qualified_investor_questions)
        questions.forEachIndexed { index, question ->
            QualifiedInvestorIdentificationQuestionBean().apply {
                questionNum = index + 1
                title = question
                isAgreement = false
                isUnAgreement = false
                listQuestion.add(this)
            }
        }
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

    fun resetRv() {
        listQuestion.forEach {
            it.isAgreement = false
            it.isUnAgreement = false
        }
        adapterQuestion.notifyDataSetChanged()
    }

    private fun allAnswered(): Boolean = listQuestion.all { it.isAgreement || it.isUnAgreement }

    fun checkConditions() {
        mView.onCanNext(allAnswered() && hasSelectedAgreements && hasSelectedAgreementsNet)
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
}
