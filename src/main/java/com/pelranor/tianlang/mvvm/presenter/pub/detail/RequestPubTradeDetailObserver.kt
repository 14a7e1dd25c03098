package com.pelranor.tianlang.mvvm.presenter.pub.detail

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pub.detail.PubTransactionDetailSuccessModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 公募交易详情的订阅类：结果交给页面展示
 */
class RequestPubTradeDetailObserver(showDialog: Boolean,
                                    private val presenter: PubTransactionDetailSuccessPresenter,
                                    context: Context) : TLRxObserver<PubTransactionDetailSuccessModel.PubTradeDetailReturn>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(pubTradeDetailReturn: PubTransactionDetailSuccessModel.PubTradeDetailReturn) {
        presenter.mView.returnPubTradeDetail(pubTradeDetailReturn)
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onCompleted() {
    }
}
