/*
 * Observes the company presenter's estimated day profit request. Subscribing adds the Disposable
 * to presenter.mRxManage, and each result is handed unchanged to
 * presenter.mView.returnEstimateDayProfit.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class PublicHoldingForComponyPresenterRequestEstimateDayProfitClosure(private val showDialog: Boolean, private val presenter: PublicHoldingForComponyPresenter, context: Context?
) : TLRxObserver<PublicAssetsNewModel.PublicEstimateDayProfitReturn>(context, showDialog) {
    override fun _onNext(publicEstimateDayProfitReturn: PublicAssetsNewModel.PublicEstimateDayProfitReturn
    ) {
        presenter.mView.returnEstimateDayProfit(publicEstimateDayProfitReturn)
    }

    /**
     * Failures are swallowed, so the view is never told through onErr that this request failed.
     */
    override fun _onError(message: String, messageCode: String) {}
    protected override fun _onCompleted() {}
    protected override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

}
