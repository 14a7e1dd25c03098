/*
 * Sends add or edit requests for a regular plan to the model and subscribes to the observable it
 * returns. A success value goes to the view's matching return method, and an error goes to onErr.
 * Each subscription's Disposable is added to mRxManage. The public fields below are not read by
 * either request method, because callers pass every value as an argument.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundBuyPwdContract
import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundBuyPwdModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class InvestmentFundBuyPwdPresenter : InvestmentFundBuyPwdContract.Presenter() {

    /**
     * Both request methods leave this flag unchanged. It is there for callers that choose between
     * the add request and the edit request.
     */
    var isEdit = false

    var cUnit = ""
    var jyrq = ""
    var fundCode = ""
    var tAcco = ""
    var applySum = ""
    var tradePwd = ""

    var xyh = ""

    /**
     * The model receives the arguments in the same order they are declared here, with showDialog
     * left out. showDialog only reaches the observer.
     */
    override fun requesAddRegular( cUnit: String,jyrq: String,fundCode: String,tAcco: String, applySum: String, tradePwd: String, showDialog: Boolean) {
        val mObservable = (this.mModel as InvestmentFundBuyPwdContract.Model).requesAddRegular(cUnit,jyrq,fundCode,tAcco,applySum,tradePwd)
        // The observer gets the current context and the caller's showDialog flag, so a request can
        // run without a dialog.
        mObservable.subscribe(object : TLRxObserver<InvestmentFundBuyPwdModel.AddRegularBean>(mContext,showDialog,false) {
            override fun _onNext(addRegularBean: InvestmentFundBuyPwdModel.AddRegularBean) {
                mView.returnAddRegular(addRegularBean)
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onErr(message,messageCode)
            }

            // Completion does nothing here, so the view hears about a request only through _onNext
            // or _onError.
            override fun _onCompleted() {
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }
        })
    }
    /**
     * An edit is keyed by xyh and sends no fundCode or tAcco. Note that the argument order differs
     * from the add request, with applySum coming before cUnit.
     */
    override fun requesEditRegular(xyh: String, applySum: String, cUnit: String,jyrq: String,tradePwd: String, showDialog: Boolean) {
        val mObservable = (this.mModel as InvestmentFundBuyPwdContract.Model).requesEditRegular(xyh,applySum,cUnit,jyrq,tradePwd)
        mObservable.subscribe(object : TLRxObserver<InvestmentFundBuyPwdModel.EditRegularBean>(mContext,showDialog,false) {
            override fun _onNext(editRegularBean: InvestmentFundBuyPwdModel.EditRegularBean) {
                mView.returnEditRegular(editRegularBean)
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onErr(message,messageCode)
            }

            override fun _onCompleted() {
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }
        })
    }

}
