/*
 * Observes the update request for PersonInfoMorePresenter. Each CommonReturn goes to the view's
 * returnUpdateCrsInfo, and the subscription's Disposable is added to the presenter's mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class PersonInfoMorePresenterRequestUpdateCrsInfoClosure(private val showDialog: Boolean, private val presenter: PersonInfoMorePresenter, context: Context) :
    TLRxObserver<CommonModel.CommonReturn>(context, showDialog, false) {
    override fun _onError(message: String, messageCode: String) {
        // Unlike the province-code observer, this one passes failures to the view through onMsg,
        // with both the message text and its code.
        presenter.mView.onMsg(message,messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(t: CommonModel.CommonReturn) {
        presenter.mView.returnUpdateCrsInfo(t)
    }

    override fun _onCompleted() {
    }
}
