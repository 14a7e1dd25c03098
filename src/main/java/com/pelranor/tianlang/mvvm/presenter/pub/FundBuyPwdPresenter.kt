/*
 * Sends purchase requests through the model and passes each result to the view. A returned bean
 * goes to the matching return callback, and an error's message and code go to onMsg. Each
 * subscription's Disposable is handed to mRxManage. The newer request differs only in also sending
 * selType and capitalMode and in returning a PurchaseNewBean.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import com.pelranor.tianlang.mvvm.contract.pub.FundBuyPwdContract
import com.pelranor.tianlang.mvvm.model.pub.FundBuyPwdModel
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

class FundBuyPwdPresenter : FundBuyPwdContract.Presenter() {
    /**
     * The request methods below do not read these fields, because they take every value as a
     * parameter.
     */
    var fundCode: String = ""
    var tradeacco: String = ""
    var amount: String = ""
    var selType: String = ""
    var capitalMode: String = ""
    var tradePwd: String = ""
    override fun requesPurchase(fundCode: String, tradeacco: String, amount: String, tradePwd: String, showDialog: Boolean) {
        mModel.requesPurchase(fundCode, tradeacco, amount, tradePwd).subscribe(object : LoginAwareSubscriber<FundBuyPwdModel.PurchaseBean>(mContext, showDialog, false) {
            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(purchaseBean: FundBuyPwdModel.PurchaseBean) {
                mView.returnPurchase(purchaseBean)
            }

            // Nothing happens on completion, since _onNext has already delivered the result.
            override fun _onCompleted() {

            }
        })
    }

    override fun requesPurchaseNew(fundCode: String, tradeacco: String, amount: String, tradePwd: String, selType: String, capitalMode: String, showDialog: Boolean) {
        mModel.requestPurchaseNew(fundCode, tradeacco, amount, tradePwd, selType, capitalMode).subscribe(object : LoginAwareSubscriber<FundBuyPwdModel.PurchaseNewBean>(mContext, showDialog, false) {
            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(purchaseNewBean: FundBuyPwdModel.PurchaseNewBean) {
                mView.returnPurchaseNew(purchaseNewBean)
            }

            override fun _onCompleted() {

            }
        })
    }
}
