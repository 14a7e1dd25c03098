package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.detail.PrivateHoldingDetailModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Passes the 私募基金信息 result of [OrderPrivatePresenter]'s request on to its view.
 */
class FundInfoObserver(showLoading: Boolean, private val presenter: OrderPrivatePresenter, context: Context) :
        TLRxObserver<PrivateHoldingDetailModel.PrivateInfoReturn>(context, showLoading) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(privateInfoReturn: PrivateHoldingDetailModel.PrivateInfoReturn) {
        presenter.mView.returnPrivateFundInfo(privateInfoReturn)
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onCompleted() {
    }
}
