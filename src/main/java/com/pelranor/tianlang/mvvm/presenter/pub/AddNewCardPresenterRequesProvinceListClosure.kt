/*
 * Observer for the province list request made by AddNewCardPresenter. A received list is passed to
 * the view and then to updataProvinceList, and no dialog is opened here. Errors go to onMsg, and
 * the subscription joins mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.contract.pub.AddNewCardContract
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel

import io.reactivex.disposables.Disposable

class AddNewCardPresenterRequesProvinceListClosure(private val showDialog: Boolean, private val presenter: AddNewCardPresenter, context: Context) : TLRxObserver<List<AddNewCardModel.AddNewCardProvinceBean>>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(list: List<AddNewCardModel.AddNewCardProvinceBean>) {
        (presenter.mView as AddNewCardContract.View).returnProvinceList(list)
        presenter.updataProvinceList(list)

    }

    override fun _onCompleted() {}
}
