package com.pelranor.tianlang.mvvm.presenter.mine.info

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class CityListObserver(private val showDialog: Boolean, private val presenter: CardChangePresenter, context: Context) : TLRxObserver<List<AddNewCardModel.AddNewCardCityBean>>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(data: List<AddNewCardModel.AddNewCardCityBean>) {
        presenter.mView.returnCityList(data)
        presenter.showCityListDialog()
        presenter.updataCityList(data)
    }

    override fun _onCompleted() {
    }
}
