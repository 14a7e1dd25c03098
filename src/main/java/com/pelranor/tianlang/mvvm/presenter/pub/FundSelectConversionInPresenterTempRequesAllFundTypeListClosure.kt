/*
 * Handles the fund type list result. It stores the first type as the current fundType, sets
 * fundTypeSuc and keeps the whole list. It then calls updataRVFundType and passes the list to the
 * view, cast to FundSelectConversionInContract.View. Errors are only reported to the view.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.contract.pub.FundSelectConversionInContract
import io.reactivex.disposables.Disposable

/**
 * 基金类型列表观察者
 */
class FundSelectConversionInPresenterTempRequesAllFundTypeListClosure(private val showDialog: Boolean, private val presenter: FundSelectConversionInPresenterTemp, context: Context) :
        TLRxObserver<List<String>>(context, showDialog) {

    override fun _onCompleted() {
    }

    override fun _onError(message: String, messageCode:String) {
        presenter.mView.onMsg(message,messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(typeList: List<String>) {
        // An empty list makes first() throw before any presenter state is set.
        presenter.fundType = typeList.first()
        presenter.fundTypeSuc = true
        presenter.typeList = typeList
        presenter.updataRVFundType(typeList)
        (presenter.mView as FundSelectConversionInContract.View).returnTypes(typeList)
    }

}
