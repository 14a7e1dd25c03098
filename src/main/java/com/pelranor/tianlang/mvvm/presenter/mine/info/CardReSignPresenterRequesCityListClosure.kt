/*
 * Handles the result of the city list request for CardReSignPresenter, and registers each
 * subscription with the presenter's mRxManage. A delivered list goes to the view. The presenter
 * then shows its city list dialog and fills it with the same list. Failures are passed to the
 * view's onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.mvvm.contract.mine.info.CardReSignContract
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class CardReSignPresenterRequesCityListClosure(private val showDialog:Boolean,private val presenter:CardReSignPresenter, context: Context) : TLRxObserver<List<AddNewCardModel.AddNewCardCityBean>>(context, showDialog){
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message,messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(list: List<AddNewCardModel.AddNewCardCityBean>) {
        (presenter.mView as CardReSignContract.View).returnCityList(list)
        // The city dialog is shown only after a list has arrived, and it is shown before
        // updataCityList receives the data.
        presenter.showCityListDialog()
        presenter.updataCityList(list)
    }

    /**
     * Nothing happens on completion; the dialog is driven entirely from _onNext.
     */
    override fun _onCompleted() {
    }
}
