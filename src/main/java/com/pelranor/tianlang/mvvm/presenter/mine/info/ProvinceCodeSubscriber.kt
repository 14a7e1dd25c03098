package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel

import io.reactivex.disposables.Disposable

class ProvinceCodeSubscriber(showDialog: Boolean, private val presenter: PersonInfoRealIncomePresenter, context: Context) : TLRxObserver<PersonInfoMoreModel.ProvinceCodeReturn>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(codeReturn: PersonInfoMoreModel.ProvinceCodeReturn) {
        presenter.listSrcProvince.clear()
        codeReturn.data?.let { presenter.listSrcProvince.addAll(it) }
        if (presenter.listSrcProvince.isNotEmpty()) {
            presenter.showSelectDialog(PersonInfoMorePresenter.INFO_SELECT_DIALOG_TYPE_PROVINCE)
        }
    }

    override fun _onCompleted() {
    }
}
