package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.utils.DelayUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.mine.info.RiskAssessmentQuestionContract
import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentQuestionModel

class RiskAssessmentQuestionPresenter : RiskAssessmentQuestionContract.Presenter() {

    var currentQuestionIndex: Int = 0
    var questionCount: Int = 0
    var riskLevelPhaseList = arrayListOf<RiskAssessmentQuestionModel.RiskAssessmentLevelAndScoreCustomBean>()
    var listQuestion: ArrayList<RiskAssessmentQuestionModel.RiskAssessmentQuestionCustomBean> = arrayListOf()
    var listOption: ArrayList<RiskAssessmentQuestionModel.RiskOptionsCustomBean> = arrayListOf()
    lateinit var adapterOption: AdapterRiskOption
    var isItemCanClick = true
    var questionVariable = RiskAssessmentQuestionModel.RiskAssessmentQuestionCustomBean()
    var currentIsQuestionVariable = false

    fun initRv(rvQuestion: RecyclerView) {
        rvQuestion.isNestedScrollingEnabled = false
        rvQuestion.overScrollMode = View.OVER_SCROLL_NEVER
        rvQuestion.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterOption = AdapterRiskOption(listOption)
        rvQuestion.adapter = adapterOption
        adapterOption.setOnItemClickListener { adapter, view, position ->
            // 判断按钮重复点击
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }

            if (!isItemCanClick) return@setOnItemClickListener
            isItemCanClick = false

            listOption.forEach { it.isSelected = false }
            listOption.getOrNull(position)?.apply {

                isSelected = true
            }
            adapterOption.notifyDataSetChanged()

            DelayUtils.postDelayed({
                if (currentIsQuestionVariable) {
                    questionVariable.hasChoosed = true
                    questionVariable.options?.let {
                        if (it.isNotEmpty()) {
                            it.forEach { option ->
                                option.isSelected = false
                            }
                            it.getOrNull(position)?.apply {

                                isSelected = true
                            }
                        }
                    }
                } else {
                    listQuestion.getOrNull(currentQuestionIndex)?.apply {
                        hasChoosed = true
                    }
                    listQuestion.getOrNull(currentQuestionIndex)?.options?.let {
                        if (it.isNotEmpty()) {
                            it.forEach { option ->
                                option.isSelected = false
                            }
                            it.getOrNull(position)?.apply {

                                isSelected = true
                            }
                        }
                    }
                }

                if (currentQuestionIndex == questionCount - 1) {
                    if (currentIsQuestionVariable) {
                        mView.onQuestionEnd()
                    } else {

                        // 直接是第一个选项，进入新的选题
                        if (position == 0) {
                            currentIsQuestionVariable = true
                            mView.onQuestionVariable()
                        } else {
                            mView.onQuestionEnd()
                        }
                    }

                } else if (currentQuestionIndex < questionCount - 1) {
                    currentQuestionIndex++
                    mView.onNextQuestion()
                }
                isItemCanClick = true
            }, 300)

        }
    }

    /**
     * 获取风控问卷
     */
    override fun requestRiskAllQuestion(isShowProgressDialog: Boolean) {
        mModel.requestRiskAllQuestion().subscribe(RequestRiskAllQuestionObserver(isShowProgressDialog, this, mContext))
    }

    fun updateRv(list: MutableList<RiskAssessmentQuestionModel.RiskOptionsCustomBean>) {
        listOption.clear()
        adapterOption.notifyDataSetChanged()
        if (list.isEmpty()) {
            return
        }
        list.forEach { bean ->
            val beanNew = RiskAssessmentQuestionModel.RiskOptionsCustomBean().apply {
                optionStr = bean.optionStr
                isSelected = bean.isSelected
            }
            listOption.add(beanNew)
        }
        adapterOption.notifyDataSetChanged()
    }

    fun updateQuestionList(list: MutableList<RiskAssessmentQuestionModel.RiskAssessmentQuestionCustomBean>) {
        listQuestion.clear()
        if (list.isEmpty()) {
            return
        }
        list.forEach { bean ->
            val beanNew = RiskAssessmentQuestionModel.RiskAssessmentQuestionCustomBean().apply {
                questionNum = bean.questionNum
                questionHead = bean.questionHead
                options = bean.options
                hasChoosed = bean.hasChoosed
            }
            listQuestion.add(beanNew)
        }
        questionCount = listQuestion.size
    }

    companion object {

        //1、表示正常的问卷结果
        const val RESULT_TYPE_NORMAL = 1

        //2、过期的问卷结果
        const val RESULT_TYPE_OUT_DATE = 2

        //3、没有问卷
        const val RESULT_TYPE_HAVE_NOT = 3
    }

    /**
     * 选项adapter
     */
    class AdapterRiskOption constructor(data: MutableList<RiskAssessmentQuestionModel.RiskOptionsCustomBean>) :
        BaseQuickAdapter<RiskAssessmentQuestionModel.RiskOptionsCustomBean, BaseViewHolder>(R.layout.item_risk_question, data) {

        override fun convert(helper: BaseViewHolder, item: RiskAssessmentQuestionModel.RiskOptionsCustomBean) {
            helper.setText(R.id.tvRiskOption, item.optionStr)
            val ivSelected = helper.getView<ImageView>(R.id.ivSelected)
            ivSelected.isSelected = item.isSelected

            if (helper.adapterPosition == data.size - 1) {
                helper.setGone(R.id.vGap, false)
            } else {
                helper.setGone(R.id.vGap, true)
            }

        }

    }

}
