/*
 * Relays one private list request's outcome to the presenter's view. The subscription goes into
 * the presenter's mRxManage. A result is handed back together with the type given at construction,
 * and an error's message and code go to onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pri.OrderPrivateInfoModel
import io.reactivex.disposables.Disposable

/**
 * 获取所有私募基金列表
 */
class OrderPrivateInfoPresenterRequestOrderPrivateListClosure(private val showDialog: Boolean, private val presenter: OrderPrivateInfoPresenter,
                                      private val type: String,
                                      context: Context) : TLRxObserver<OrderPrivateInfoModel.OrderPrivateListReturn>(context, showDialog) {
    override fun _onSubscribe(disposable: Disposable?) {
        presenter.mRxManage.add(disposable)
    }

    override fun _onNext(orderPrivateListReturn: OrderPrivateInfoModel.OrderPrivateListReturn) {
        presenter.mView.returnOrderPrivateList(type, orderPrivateListReturn)
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    /**
     * Completion needs no handling here, because the view is only updated in _onNext or _onError.
     */
    override fun _onCompleted() {

    }
}
