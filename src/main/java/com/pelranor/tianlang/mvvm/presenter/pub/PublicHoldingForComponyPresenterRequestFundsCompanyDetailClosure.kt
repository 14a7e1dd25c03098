/*
 * Observes the company presenter's funds company detail request. It adds its Disposable to
 * presenter.mRxManage on subscription, then sends the return to returnFundsCompanyDetail or any
 * error to onErr on presenter.mView.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.pub.PublicHoldingForComponyModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class PublicHoldingForComponyPresenterRequestFundsCompanyDetailClosure(private val showDialog: Boolean, private val presenter: PublicHoldingForComponyPresenter, context: Context?
) : TLRxObserver<PublicHoldingForComponyModel.PublicAssetsComponyDetailReturn>(context, showDialog) {
    override fun _onNext(publicAssetsComponyDetailReturn: PublicHoldingForComponyModel.PublicAssetsComponyDetailReturn) {
        presenter.mView.returnFundsCompanyDetail(publicAssetsComponyDetailReturn)
    }

    /**
     * The view receives both message and messageCode, whereas the company estimated day profit
     * observer ignores errors entirely.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    protected override fun _onCompleted() {}
    protected override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

}
