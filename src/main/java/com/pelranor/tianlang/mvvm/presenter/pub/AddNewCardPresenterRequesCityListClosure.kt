/*
 * Observer for the city list request made by AddNewCardPresenter. A received list goes to the
 * view, then the city dialog opens, then the presenter gets the list. Errors go to onMsg, and the
 * subscription is added to mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.contract.pub.AddNewCardContract
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel

import io.reactivex.disposables.Disposable

class AddNewCardPresenterRequesCityListClosure(private val showDialog: Boolean, private val presenter: AddNewCardPresenter, context: Context) : TLRxObserver<List<AddNewCardModel.AddNewCardCityBean>>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    /**
     * The cast throws ClassCastException if mView is not an AddNewCardContract.View.
     */
    override fun _onNext(list: List<AddNewCardModel.AddNewCardCityBean>) {
        (presenter.mView as AddNewCardContract.View).returnCityList(list)
        // Unlike the province observer, this one opens its dialog, and it does so before
        // updataCityList runs.
        presenter.showCityListDialog()
        presenter.updataCityList(list)
    }

    override fun _onCompleted() {}
}
