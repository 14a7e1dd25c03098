package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel

import io.reactivex.disposables.Disposable

class CountyCodeSubscriber(showDialog: Boolean, private val presenter: PersonInfoRealIncomePresenter, context: Context) : TLRxObserver<PersonInfoMoreModel.CountyCodeReturn>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(codeReturn: PersonInfoMoreModel.CountyCodeReturn) {
        presenter.listSrcCounty.clear()
        codeReturn.data?.county?.let { presenter.listSrcCounty.addAll(it) }
        if (presenter.listSrcCounty.isNotEmpty()) {
            presenter.showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_COUNTY)
        }
    }

    override fun _onCompleted() {
    }
}
