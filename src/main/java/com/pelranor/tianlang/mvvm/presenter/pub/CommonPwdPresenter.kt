/*
 * Sends trade-password requests to the model and hands each result back to the view: fund
 * conversion, purchase, redemption, a password check, bank card deletion and a cancel by allotNo.
 * Each method subscribes to the Rx stream that mModel returns, using a TLRxObserver built from
 * mContext and the showDialog flag. The four inline observers register their Disposable with
 * mRxManage, forward the data to the matching return method on mView and pass errors to
 * mView.onMsg. Deletion and cancel use separate observer classes instead.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.os.Parcelable

import com.pelranor.tianlang.mvvm.contract.pub.CommonPwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.CommonPwdModel
import com.pelranor.tianlang.mvvm.model.pub.FundBuyPwdModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class CommonPwdPresenter : CommonPwdContract.Presenter() {
    var toPwdData: Parcelable? = null
    var toPwdType: String = ""
    var tradePwd: String = ""

    override fun requesConvert(fundCode: String, tAcco: String, aSum: String, tfundCode: String, tradePwd: String, showDialog: Boolean) {

        mModel.requesConvert(fundCode, tAcco, aSum, tfundCode, tradePwd).subscribe(object : TLRxObserver<CommonPwdModel.PublicFundConvertBean>(mContext,showDialog,false){
            override fun _onSubscribe(d: Disposable?) {
                // Registers the subscription with mRxManage so it is held with the presenter's
                // other requests.
                mRxManage.add(d)
            }

            override fun _onNext(publicFundConvertBean: CommonPwdModel.PublicFundConvertBean) {
                mView.returnConvert(publicFundConvertBean)
            }

            // The view gets both the error text and its code, so it can react by code and not only
            // show the message.
            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

            // Completion does nothing, so the view hears only from _onNext or _onError.
            override fun _onCompleted() {
            }

        })
    }

    override fun requesPurchase(fundCode: String,
                                tradeacco: String,
                                amount: String,
                                tradePwd: String,
                                showDialog: Boolean) {
        // Unlike the conversion, redemption and password-check observers, this TLRxObserver is
        // built without the third false argument.
        mModel.requesPurchase(fundCode, tradeacco, amount, tradePwd)
                .subscribe(object :TLRxObserver<FundBuyPwdModel.PurchaseBean>(mContext,showDialog){
                    override fun _onSubscribe(d: Disposable?) {
                        mRxManage.add(d)
                    }

                    override fun _onNext(purchaseBean: FundBuyPwdModel.PurchaseBean) {
                        mView.returnPurchase(purchaseBean)
                    }

                    override fun _onError(message: String, messageCode: String) {
                        mView.onMsg(message, messageCode)
                    }

                    override fun _onCompleted() { }

                })
    }

    /**
     * sellFlag is passed to the model unchanged next to the amount in aSum.
     */
    override fun requesRedeem(fundCode: String,tAcco: String, aSum: String, sellFlag: String, tradePwd: String, showDialog: Boolean) {
        mModel.requesRedeem(fundCode,tAcco, aSum, sellFlag, tradePwd).subscribe(object : TLRxObserver<CommonPwdModel.FundRedemptionBean>(mContext,showDialog,false){
            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(fundRedemptionBean: CommonPwdModel.FundRedemptionBean) {
                mView.returnRedeem(fundRedemptionBean)
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

            override fun _onCompleted() {
            }

        })
    }

    override fun requestCheckPassword(password: String, showDialog: Boolean) {
        mModel.requestCheckPassword(password).subscribe(object : TLRxObserver<CommonModel.CommonReturn>(mContext,showDialog,false){
            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(commonReturn: CommonModel.CommonReturn) {
                // The checked password goes back with the reply, so the view gets both the input
                // and the result for it.
                mView.returnCheckPassword(password,commonReturn)
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

            override fun _onCompleted() { }

        })
    }

    override fun requestDeleteBankCard(tradeAcco: String, tradePwd: String, showDialog: Boolean) {
        // Here the observer is a separate class given showDialog, this presenter and mContext
        // instead of an inline object.
        mModel.requestDeleteBankCard(tradeAcco, tradePwd).subscribe(CommonPwdPresenterRequestDeleteBankCardClosure(showDialog, this, mContext))
    }
    override fun requestGmCancel(allotNo: String, tAcco: String, pwd: String, showDialog: Boolean) {
        // The cancel request uses the same kind of closure observer as the bank card deletion.
        mModel.requestGmCancel(allotNo,tAcco,pwd).subscribe(CommonPwdPresenterRequestGmCancelClosure(showDialog, this, mContext))
    }
}
