/*
 * Handles the result of the province list request for CardReSignPresenter, and registers each
 * subscription with the presenter's mRxManage. A delivered list goes to the view and then into the
 * presenter's province list. Failures are passed to the view's onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.mvvm.contract.mine.info.CardReSignContract
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class CardReSignPresenterRequesProvinceListClosure(private val showDialog:Boolean,private val presenter:CardReSignPresenter, context: Context) : TLRxObserver<List<AddNewCardModel.AddNewCardProvinceBean>>(context, showDialog){
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message,messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(list: List<AddNewCardModel.AddNewCardProvinceBean>) {
        (presenter.mView as CardReSignContract.View).returnProvinceList(list)
        // Unlike the city observer, this does not open a dialog; it only updates the presenter's
        // province list.
        presenter.updataProvinceList(list)
    }

    override fun _onCompleted() {
    }
}
