/*
 * Runs a risk-tolerance questionnaire that shows one question at a time. doHttp asks the presenter
 * for the full question set, and returnRiskAllQuestion turns the response into custom beans.
 * Regular questions go into the presenter's list, the first extra question becomes
 * questionVariable, and the level phases go into riskLevelPhaseList. The presenter holds
 * currentQuestionIndex and currentIsQuestionVariable and calls back onNextQuestion,
 * onQuestionVariable and onQuestionEnd, while the previous button is handled here through
 * onPreQuestion. At the end both lists are serialized to JSON and handed to the agreement screen.
 */
package com.pelranor.tianlang.mvvm.view.mine.info

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.commonlibrary.utils.JsonUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.mine.info.RiskAssessmentQuestionContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.RiskAssessmentQuestionModel
import com.pelranor.tianlang.mvvm.presenter.mine.info.RiskAssessmentQuestionPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.realistj.allmodulebaselibrary.utils.DensityUtils

/**
 * Screen state lives in the presenter, so every navigation method reads and writes mPresenter
 * rather than fields of its own.
 */
class RiskAssessmentQuestionActivity() : TLBaseActivity2<RiskAssessmentQuestionPresenter?, RiskAssessmentQuestionModel?>(),
    RiskAssessmentQuestionContract.View {
    override fun getContentRes(): Int {
        return R.layout.activity_risk_assessment_question
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("风险承受能力评估")
        // The first question has nothing before it, so the previous button starts hidden and only
        // onNextQuestion, onQuestionVariable or onPreQuestion shows it again.
        findViewById<TextView>(R.id.tvPreQuestion).visibility = View.GONE
        // The presenter takes the RecyclerView, and later option lists reach it through updateRv.
        mPresenter?.also {
            val rv = findViewById<RecyclerView>(R.id.rvQuestion)
            it.initRv(rv)
        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.ivService).setOnClickListener(onDxClickListener)
        findViewById<TextView>(R.id.tvPreQuestion).setOnClickListener(onDxClickListener)

    }

    override fun doHttp() {
        // The response comes back through returnRiskAllQuestion.
        mPresenter?.requestRiskAllQuestion(true)
    }

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.ivService -> AlertModel().showCleverCallDialog(this@RiskAssessmentQuestionActivity)
                R.id.tvPreQuestion -> {
                    // The extra question is not in listQuestion, so leaving it must clear the flag
                    // and the user's choice on it before the regular question is redrawn.
                    if (mPresenter!!.currentIsQuestionVariable) {
                        mPresenter!!.currentIsQuestionVariable = false
                        // onPreQuestion steps back one, so this returns to the last regular question
                        mPresenter!!.currentQuestionIndex += 1
                        mPresenter?.questionVariable?.also {
                            it.hasChoosed = false
                        }
                        mPresenter?.questionVariable?.also {
                            // map is used only for its side effect of unselecting every option,
                            // and its result is discarded.
                            it.options?.map {
                                it.selected = false
                            }
                        }
                        onPreQuestion()
                        return
                    }
                    // On a regular question this just steps the index back by one.
                    onPreQuestion()
                }
            }
        }

    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    /**
     * The three sections are read independently, so a missing ques, extra_ques or risk_level_phase
     * skips only its own handler, and the questions are loaded first.
     */
    override fun returnRiskAllQuestion(riskAssessmentQuestionReturn: RiskAssessmentQuestionModel.RiskAssessmentQuestionReturn) {
        riskAssessmentQuestionReturn.data?.also { risk_all_question ->
            risk_all_question.ques?.run {
                handleQuestionsList(this)
            }
        }
        riskAssessmentQuestionReturn.data?.also { risk_all_question ->
            risk_all_question.extra_ques?.run {
                handleLastQuestions(this)
            }
        }
        riskAssessmentQuestionReturn.data?.also { risk_all_question ->
            risk_all_question.risk_level_phase?.run {
                handleRiskLevelPhase(this)
            }
        }
    }

    private fun handleRiskLevelPhase(risk_level_phase: MutableList<RiskAssessmentQuestionModel.RiskLevelPhase>) {
        // The list is cleared first, so a repeated response replaces the phases rather than
        // appending duplicates, and missing numeric fields become 0.
        mPresenter?.riskLevelPhaseList?.clear()
        risk_level_phase.map {
            var bean = RiskAssessmentQuestionModel.RiskAssessmentLevelAndScoreCustomBean().apply {
                evaNo = it.eva_no ?: 0
                id = it.id ?: 0
                riskLevel = it.risk_level ?: 0
                riskLevelDes = it.risk_level_des ?: ""
                score = it.score ?: 0
            }
            mPresenter?.riskLevelPhaseList?.run {
                add(bean)
            }
        }
    }

    private fun handleQuestionsList(questions: MutableList<RiskAssessmentQuestionModel.Que>) {
        var questionList: ArrayList<RiskAssessmentQuestionModel.RiskAssessmentQuestionCustomBean> =
            ArrayList()

        // Questions and their options are ordered by number, so ques_no 3, 1, 2 arrive as 1, 2, 3.
        // Every option starts unselected, and null fields fall back to 0 or an empty string.
        questions.sortedBy { it.ques_no }.map {
            val bean = RiskAssessmentQuestionModel.RiskAssessmentQuestionCustomBean()
            bean.questionNum = it.ques_no ?: 0
            bean.questionHead = it.question ?: ""

            val cusBeans: ArrayList<RiskAssessmentQuestionModel.RiskOptionsCustomBean> =
                ArrayList()
            it.opts?.sortedBy { it.opt_no }?.map {
                val option = RiskAssessmentQuestionModel.RiskOptionsCustomBean().apply {
                    optionStr = it.opt ?: ""
                    selected = false
                    hsAns = it.hs_ans ?: ""
                    mark = it.mark ?: 0
                    optId = it.opt_id ?: 0
                    optNo = it.opt_no ?: 0
                }
                cusBeans.add(option)
            }
            bean.options = cusBeans
            bean.hasChoosed = false

            questionList.add(bean)
        }
        // questionCount is read only after the presenter has received the new list.
        mPresenter?.updateQuestionList(questionList)

        // With no questions, nothing is drawn and the index keeps its old value.
        if (mPresenter!!.questionCount > 0) {
            mPresenter!!.currentQuestionIndex = 0
            val listQuestion = mPresenter!!.listQuestion
            listQuestion.getOrNull(mPresenter!!.currentQuestionIndex)?.also { questionBean ->
                val tvQuestionHead = findViewById<TextView>(R.id.tvQuestionHead)
                tvQuestionHead.text =
                    "${questionBean.questionNum} ${questionBean.questionHead}"
                mPresenter?.updateRv(questionBean.options)
            }
            // The counter is built in two styled parts. With index 0 and 10 questions it reads
            // "1/10", with "1" in 20dp dark bold and "/10" in 14dp lighter bold.
            val builder = findViewById<TextView>(R.id.tvCurrentQuestion).let {
                SpanUtils.with(it)
            }
            builder.append((mPresenter!!.currentQuestionIndex + 1).toString())
                .setFontSize(DensityUtils.dp2px(20f), false)
                .setBold().setForegroundColor(resources.getColor(R.color.text_color_33))
                .append("/" + mPresenter!!.questionCount)
                .setFontSize(DensityUtils.dp2px(14f), false)
                .setBold().setForegroundColor(resources.getColor(R.color.text_color_99)).create()
        }
    }

    private fun handleLastQuestions(questions: MutableList<RiskAssessmentQuestionModel.ExtraQue>) {
        val sortedWith = questions.sortedBy { it.ques_no }
        // Only the lowest-numbered extra question is kept. An empty list returns early and leaves
        // questionVariable as it was.
        val que = sortedWith.firstOrNull() ?: return

        val bean = RiskAssessmentQuestionModel.RiskAssessmentQuestionCustomBean()

        bean.questionNum = que.ques_no ?: 0
        bean.questionHead = que.question ?: ""

        var cusBeans: ArrayList<RiskAssessmentQuestionModel.RiskOptionsCustomBean> =
            ArrayList()
        // Options are built the same way as in handleQuestionsList, so the final JSON has one
        // shape for regular and extra questions.
        que.opts?.sortedBy { it.opt_no }?.map {
            val option = RiskAssessmentQuestionModel.RiskOptionsCustomBean().apply {
                optionStr = it.opt ?: ""
                selected = false
                optNo = it.opt_no ?: 0
                optId = it.opt_id ?: 0
                mark = it.mark ?: 0
                hsAns = it.hs_ans ?: ""
            }
            cusBeans.add(option)
        }
        bean.options = cusBeans
        bean.hasChoosed = false

        mPresenter?.questionVariable = bean
    }

    /**
     * The index is decremented before anything is read. getOrNull leaves the heading and options
     * unchanged if the new index falls outside the list, but the counter is still rewritten from
     * the index.
     */
    fun onPreQuestion() {
        mPresenter!!.currentQuestionIndex -= 1
        val listQuestion = mPresenter!!.listQuestion
        listQuestion.getOrNull(mPresenter!!.currentQuestionIndex)?.also { questionBean ->
            val tvQuestionHead = findViewById<TextView>(R.id.tvQuestionHead)
            tvQuestionHead.text =
                "${questionBean.questionNum} ${questionBean.questionHead}"
            mPresenter?.updateRv(questionBean.options)
        }
        findViewById<TextView>(R.id.tvCurrentQuestion).let {
            SpanUtils.with(it).append((mPresenter!!.currentQuestionIndex + 1).toString())
                .setFontSize(DensityUtils.dp2px(20f), false)
                .setBold().setForegroundColor(resources.getColor(R.color.text_color_33))
                .append("/" + mPresenter!!.questionCount)
                .setFontSize(DensityUtils.dp2px(14f), false)
                .setBold().setForegroundColor(resources.getColor(R.color.text_color_99)).create()
        }
        // The previous button is hidden again once the user is back on the first question.
        if (mPresenter?.currentQuestionIndex == 0) {
            findViewById<TextView>(R.id.tvPreQuestion).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvPreQuestion).visibility = View.VISIBLE
        }
    }

    /**
     * The extra question is shown without a number prefix and without the counter, and
     * currentQuestionIndex is left untouched so the previous button can return to it.
     */
    override fun onQuestionVariable() {
        mPresenter!!.currentIsQuestionVariable = true
        mPresenter?.questionVariable?.also { questionBean ->
            val tvQuestionHead = findViewById<TextView>(R.id.tvQuestionHead)
            tvQuestionHead.text = questionBean.questionHead
            mPresenter?.updateRv(questionBean.options)
        }
        findViewById<TextView>(R.id.tvCurrentQuestion).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvPreQuestion).visibility = View.VISIBLE
    }

    /**
     * This shows whatever question currentQuestionIndex points to and does not change the index
     * itself.
     */
    override fun onNextQuestion() {
        mPresenter!!.listQuestion.getOrNull(mPresenter!!.currentQuestionIndex)?.also { questionBean ->
            val tvQuestionHead = findViewById<TextView>(R.id.tvQuestionHead)
            tvQuestionHead.text =
                "${questionBean.questionNum} ${questionBean.questionHead}"
            mPresenter?.updateRv(questionBean.options)
        }

        findViewById<TextView>(R.id.tvCurrentQuestion).let {
            // The counter is made visible again because onQuestionVariable hides it.
            it.visibility = View.VISIBLE
            SpanUtils.with(it).append((mPresenter!!.currentQuestionIndex + 1).toString())
                .setFontSize(DensityUtils.dp2px(20f), false)
                .setBold().setForegroundColor(resources.getColor(R.color.text_color_33))
                .append("/" + mPresenter!!.questionCount)
                .setFontSize(DensityUtils.dp2px(14f), false)
                .setBold().setForegroundColor(resources.getColor(R.color.text_color_99)).create()
        }
        findViewById<TextView>(R.id.tvPreQuestion).visibility = View.VISIBLE

    }

    override fun onQuestionEnd() {
        // The extra question is appended here, so it is serialized as the last entry of the
        // question list.
        mPresenter!!.listQuestion.add(mPresenter!!.questionVariable)
        val assessmentQuestions = JsonUtils.toJson(mPresenter!!.listQuestion)

        val toJson = JsonUtils.toJson(mPresenter!!.riskLevelPhaseList)
        // Any open agreement screen is closed before a new one is started, so only one instance
        // remains.
        AppManager.getInstance()
            .finishActivityOfClass(RiskAssessmentQuestionAgreementActivity::class.java)
        ActivityModel(this).toRiskAssessmentQuestionAgreementActivity(
            assessmentQuestions, toJson
        )
        // Finishing this screen and the business tip screen leaves the agreement screen as the
        // next step in the flow.
        finish()
        AppManager.getInstance()
            .finishActivityOfClass(RiskAssessmentBusinessTipActivity::class.java)

    }

    /**
     * Going back also closes the business tip screen, so the user does not land on it again.
     */
    override fun onBackPressed() {
        AppManager.getInstance()
            .finishActivityOfClass(RiskAssessmentBusinessTipActivity::class.java)
        super.onBackPressed()
    }

    override fun onErr(msg: String, msgCode: String) {
        // Both error and message callbacks wrap the text and code in CommonModel.ErrorMsg and hand
        // it to the base activity's handlers.
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

}
