/*
 * Observes the province-code request for PersonInfoMorePresenter. Each ProvinceCodeReturn received
 * is handed to the presenter's view through returnProvinceCode, while errors and completion are
 * ignored.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class PersonInfoMorePresenterRequestProvinceCodeClosure(private val showDialog: Boolean, private val presenter: PersonInfoMorePresenter, context: Context) :
    TLRxObserver<PersonInfoMoreModel.ProvinceCodeReturn>(context, showDialog) {
    override fun _onSubscribe(d: Disposable?) {
        // The subscription's Disposable is registered with the presenter's mRxManage, so the
        // presenter holds this request alongside its others.
        presenter.mRxManage.add(d)
    }

    override fun _onNext(t: PersonInfoMoreModel.ProvinceCodeReturn) {
        presenter.mView.returnProvinceCode(t)
    }

    override fun _onError(message: String, messageCode: String) {
    }

    override fun _onCompleted() {
    }
}
