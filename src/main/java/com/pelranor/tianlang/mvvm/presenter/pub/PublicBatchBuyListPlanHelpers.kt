package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import android.view.View
import com.dalvalio.ui.extension.normal
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListPlanModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.views.CustomCenterDialog
import io.reactivex.disposables.Disposable

/** 用户风险承受能力与方案详情，一并取回 */
class BeanForZip(val userRisks: PublicBatchBuyListPlanModel.UserRisksReturn?, val batchDetail: PublicBatchBuyListPlanModel.BatchDetailReturn?)

/** 请求观察者：结果交给批量购买方案页 */
abstract class BatchPlanObserver<T>(showDialog: Boolean, val presenter: PublicBatchBuyListPlanPresenter, context: Context) :
    TLRxObserver<T>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onCompleted() {
    }

    /** 记下用户风险承受能力 */
    fun showRisks(risks: PublicBatchBuyListPlanModel.UserRisksReturn?) {
        presenter.riskAbility = risks?.data?.risk_level?.drop(1) ?: presenter.riskAbility
        presenter.riskAbilityStr = risks?.data?.risk_level ?: ""
    }

    /** 方案中的基金，按用户风险承受能力标出是否匹配 */
    fun showDetail(detail: PublicBatchBuyListPlanModel.BatchDetailReturn?) {
        presenter.name = detail?.data?.k50_name ?: presenter.name
        presenter.updateRvFund((detail?.data?.fund_list ?: listOf()).map {
            PublicBatchBuyListPlanModel.FundBeanCustom().apply {
                name = it.fund_name ?: "--"
                code = it.fund_code ?: ""
                type = it.dx_ft ?: ""
                feeSg = it.fee_sg ?: "--"
                amountMinDouble = it.s_buy ?: 0.0
                amountStr = amountMinDouble.normal()
                riskLevel = (it.risk_level ?: "") + (it.rl_desc ?: "")
                isRiskMatch = (it.risk_level?.drop(1)?.toIntOrNull() ?: 6) <= (presenter.riskAbility.toIntOrNull() ?: 0)
            }
        })
    }
}

class RequestBatchDetailObserver(showDialog: Boolean, presenter: PublicBatchBuyListPlanPresenter, context: Context) :
    BatchPlanObserver<PublicBatchBuyListPlanModel.BatchDetailReturn>(showDialog, presenter, context) {
    override fun _onNext(t: PublicBatchBuyListPlanModel.BatchDetailReturn) = showDetail(t)
}

class RequestBatchUserRisksObserver(showDialog: Boolean, presenter: PublicBatchBuyListPlanPresenter, context: Context) :
    BatchPlanObserver<PublicBatchBuyListPlanModel.UserRisksReturn>(showDialog, presenter, context) {
    override fun _onNext(t: PublicBatchBuyListPlanModel.UserRisksReturn) = showRisks(t)
}

class BeanForZipObserver(showDialog: Boolean, presenter: PublicBatchBuyListPlanPresenter, context: Context) :
    BatchPlanObserver<BeanForZip>(showDialog, presenter, context) {
    override fun _onNext(t: BeanForZip) {
        showRisks(t.userRisks)
        showDetail(t.batchDetail)
    }
}

/** 高风险基金警示 */
class RiskHighDialog(private val presenter: PublicBatchBuyListPlanPresenter, context: Context) : CustomCenterDialog(context) {
    override val dialogView: View?
        get() = presenter.dialogRiskHighView
}

/** 基金适当性警示（风险不匹配） */
class RiskNoMatchDialog(private val presenter: PublicBatchBuyListPlanPresenter, context: Context) : CustomCenterDialog(context) {
    override val dialogView: View?
        get() = presenter.dialogRiskNoMatchView
}
