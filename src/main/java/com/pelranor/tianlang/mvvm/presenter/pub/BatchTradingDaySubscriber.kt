package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pub.PublicBatchBuyListChangeAmountModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 批量购买修改金额：各基金的份额确认日与收益查询日，写入列表后刷新
 */
class BatchTradingDaySubscriber(showDialog: Boolean,
                                private val presenter: PublicBatchBuyListChangeAmountPresenter,
                                context: Context) : TLRxObserver<PublicBatchBuyListChangeAmountModel.BatchTradingDayReturn>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(batchTradingDayReturn: PublicBatchBuyListChangeAmountModel.BatchTradingDayReturn) {
        val days = batchTradingDayReturn.data ?: return
        for (fund in presenter.listFund) {
            val day = days.firstOrNull { it.fund_code == fund.code } ?: continue
            fund.confirmDate = day.ensure_date ?: "--"
            fund.queryDate = day.earnings_date ?: "--"
        }
        presenter.adapterFund.notifyDataSetChanged()
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onCompleted() {
    }
}
