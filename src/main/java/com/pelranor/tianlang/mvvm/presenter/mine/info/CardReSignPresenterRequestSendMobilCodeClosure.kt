/*
 * Handles the reply to the request that sends a mobile code for CardReSignPresenter. It registers
 * the subscription with mRxManage, passes the returned bean to the view, and reports failures
 * through onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class CardReSignPresenterRequestSendMobilCodeClosure(private val showDialog:Boolean,private val presenter:CardReSignPresenter, context: Context) : TLRxObserver<AddNewCardModel.SendMobilCodeBean>(context, showDialog){
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message,messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(sendMobilCodeBean: AddNewCardModel.SendMobilCodeBean) {
        // Unlike the list observers, this calls mView directly, without casting it to
        // CardReSignContract.View.
        presenter.mView.returnSendMobilCode(sendMobilCodeBean)
    }

    override fun _onCompleted() {
    }
}
