/*
 * Observer for the list of trades still awaiting confirmation. The reply goes to the view's
 * returnSmConfirmTradeList, errors go to onErr, and the subscription is added to the presenter's
 * mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pri.TradeRecordPriModel

import io.reactivex.disposables.Disposable

/**
 * 确认中的交易
 */
class TradeRecordPriPresenterRequestSmConfirmTradeListClosure(private  val showDialog :Boolean,private val presenter: TradeRecordPriPresenter,context:Context):TLRxObserver<TradeRecordPriModel.TradeRecordPriReturn>(context,showDialog) {


    override fun _onError(message: String, messageCode: String) {
        // Errors here go to the view's onErr with both message and code, while the side agreement
        // observers use onMsg.
        presenter.mView.onErr(message,messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(tradeRecordPriReturn: TradeRecordPriModel.TradeRecordPriReturn) {
        presenter.mView.returnSmConfirmTradeList(tradeRecordPriReturn)
    }

    /**
     * Nothing is done on completion because every result arrives through _onNext.
     */
    override fun _onCompleted() {

    }
}
