package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel

import io.reactivex.disposables.Disposable

class CityCodeSubscriber(showDialog: Boolean, private val presenter: PersonInfoRealIncomePresenter, context: Context) : TLRxObserver<PersonInfoMoreModel.CityCodeReturn>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(codeReturn: PersonInfoMoreModel.CityCodeReturn) {
        presenter.listSrcCity.clear()
        codeReturn.data?.city?.let { presenter.listSrcCity.addAll(it) }
        if (presenter.listSrcCity.isNotEmpty()) {
            presenter.showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_CITY)
        }
    }

    override fun _onCompleted() {
    }
}
