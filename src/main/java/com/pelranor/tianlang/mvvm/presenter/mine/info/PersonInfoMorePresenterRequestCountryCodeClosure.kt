/*
 * Observer for the country code request; it passes each CountryCodeReturn unchanged to the
 * presenter's view via returnCountryCode and keeps no state of its own beyond the presenter
 * reference.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel

import io.reactivex.disposables.Disposable

class PersonInfoMorePresenterRequestCountryCodeClosure(showDialog: Boolean, private val presenter: PersonInfoMorePresenter, context: Context) : TLRxObserver<PersonInfoMoreModel.CountryCodeReturn>(context, showDialog) {

    // Errors are ignored for this request.
    override fun _onError(message: String, messageCode: String) {

    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    /**
     * The view, not this observer, decides what to do with the returned codes.
     */
    override fun _onNext(countryCodeReturn: PersonInfoMoreModel.CountryCodeReturn) {
        presenter.mView.returnCountryCode(countryCodeReturn)
    }

    override fun _onCompleted() {
    }
}
