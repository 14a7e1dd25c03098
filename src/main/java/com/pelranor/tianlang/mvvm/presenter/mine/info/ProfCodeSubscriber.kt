package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.mine.info.PersonInfoMoreModel

import io.reactivex.disposables.Disposable

class ProfCodeSubscriber(showDialog: Boolean, private val presenter: PersonInfoRealIncomePresenter, context: Context) : TLRxObserver<PersonInfoMoreModel.ProfCodeReturn>(context, showDialog) {

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(codeReturn: PersonInfoMoreModel.ProfCodeReturn) {
        presenter.listSrcProf.clear()
        codeReturn.data?.let { presenter.listSrcProf.addAll(it) }
        if (presenter.listSrcProf.isNotEmpty()) {
            presenter.showSelectDialog(PersonInfoRealIncomePresenter.INFO_SELECT_DIALOG_TYPE_PROF)
        }
    }

    override fun _onCompleted() {
    }
}
