package com.pelranor.tianlang.mvvm.presenter.mine.info

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.mine.info.QualifiedInvestorIdentificationOneContract
import com.pelranor.tianlang.mvvm.model.CommonModel.CommonReturn
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel.QualifiedInvestorIdentificationQuestionBean
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel.StatementEvaBean
import com.pelranor.tianlang.mvvm.model.mine.info.QualifiedInvestorIdentificationModel.StatementQuesReturn
import com.pelranor.tianlang.mvvm.presenter.mine.info.QualifiedInvestorIdentificationPresenter.AdapterQualifiedInvestorIdentificationQuestion
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class QualifiedInvestorIdentificationOnePresenter : QualifiedInvestorIdentificationOneContract.Presenter() {

    val listQuestion = ArrayList<QualifiedInvestorIdentificationQuestionBean>()
    lateinit var adapterQuestion: AdapterQualifiedInvestorIdentificationQuestion
    var hasSelectedAgreements = false
    var evaNo = ""
    var fundCode = ""

    fun updateRv(list: List<StatementEvaBean>?) {
        listQuestion.clear()
        adapterQuestion.notifyDataSetChanged()
        list ?: return
        list.takeIf {
            it.isNotEmpty()
        }?.let { listData ->
            listData.forEach {
                QualifiedInvestorIdentificationQuestionBean().apply {
                    questionNum = it?.ques_no ?: 0
                    title = it?.question ?: "--"
                    isAgreement = false
                    isUnAgreement = false
                    listQuestion.add(this)
                }
            }
            adapterQuestion.notifyDataSetChanged()
        }
    }

    fun initRv(rv: RecyclerView) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapterQuestion = AdapterQualifiedInvestorIdentificationQuestion(listQuestion)
        rv.adapter = adapterQuestion
        adapterQuestion.setOnItemChildClickListener { adapter, view, position ->
            // ignore rapid repeated clicks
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
                adapterQuestion.notifyItemChanged(position)
            }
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

    fun checkConditions() {
        val listUnChecked = arrayListOf<QualifiedInvestorIdentificationQuestionBean>()
        listQuestion.forEach {
            if (!it.isAgreement && !it.isUnAgreement) {
                listUnChecked.add(it)
            }
        }
        val canNext = listUnChecked.isEmpty() && hasSelectedAgreements
        mView.onCanNext(canNext)
    }

    fun checkConditionsWithTip():Boolean {
        val listUnChecked = arrayListOf<QualifiedInvestorIdentificationQuestionBean>()
        listQuestion.forEach {
            if (!it.isAgreement && !it.isUnAgreement) {
                listUnChecked.add(it)
            }
        }
        if (listUnChecked.isNotEmpty()) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("请完成答题")
            return false
        } else if (!hasSelectedAgreements) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("请阅读并接受合格投资者认证规定")
            return false
        }
        return true
    }

    override fun requestStatementQues(fundCode: String, showDialog: Boolean) {
        val observable: Observable<StatementQuesReturn> = (mModel as QualifiedInvestorIdentificationOneContract.Model).requestStatementQues(fundCode)
        observable
            .subscribe(object : TLRxObserver<StatementQuesReturn>(mContext, showDialog) {
                override fun _onNext(statementQuesReturn: StatementQuesReturn) {
                    mView.returnStatementQues(statementQuesReturn)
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

    override fun requestStatementModify(evaNo: String, quesNo: String, ans: String, showDialog: Boolean) {
        val observable: Observable<CommonReturn> = (mModel as QualifiedInvestorIdentificationOneContract.Model).requestStatementModify(evaNo, quesNo, ans)
        observable
            .subscribe(object : TLRxObserver<CommonReturn>(mContext, showDialog) {
                override fun _onNext(commonReturn: CommonReturn) {
                    mView.returnStatementModify(commonReturn)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onMsg(message, messageCode)
                }

                override fun _onCompleted() {}
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }
            })
    }

}
