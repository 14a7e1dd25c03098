/*
 * Handles the fund-type list response. It picks the current type, stores the whole list in
 * presenter.typeList, and passes the list to updataRVFundType. It notifies the view twice, once
 * with upDateUiFundType and once with returnTypes. Errors only report through onMsg and leave
 * fundTypeSuc unchanged.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.contract.pub.FundSelectConversionInContract
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class FundSelectConversionInPresenterRequesAllFundTypeListClosure(private val showDialog: Boolean,
                                     private val presenter: FundSelectConversionInPresenter,
                                     context: Context
) : TLRxObserver<MutableList<String>>(context,showDialog){
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(typeList: MutableList<String>) {
        // An empty list keeps the previous fundType; ["A","B"] selects "A".
        presenter.fundType = typeList.firstOrNull() ?: presenter.fundType
        presenter.mView.upDateUiFundType(presenter.fundType)
        presenter.fundTypeSuc = true
        presenter.typeList = typeList
        presenter.updataRVFundType(typeList)
        (presenter.mView as FundSelectConversionInContract.View).returnTypes(typeList)
    }

    override fun _onCompleted() {
    }
}
