/*
 * Asks the model to change a plan's status, given xyh, opType and tradePwd, and passes the result
 * to the view. Each subscription's Disposable is registered with mRxManage. The three fields are
 * not read by the request method.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import com.pelranor.tianlang.mvvm.contract.pub.InvestmentFundChangeRegularPwdContract
import com.pelranor.tianlang.mvvm.model.pub.InvestmentFundChangeRegularPwdModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class InvestmentFundChangeRegularPwdPresenter : InvestmentFundChangeRegularPwdContract.Presenter() {

    var xyh = ""
    var opType = ""
    var tradePwd = ""

    override fun requesChangeRegularStatus(xyh: String, opType: String, tradePwd: String, showDialog: Boolean) {
        val mObservable = (this.mModel as InvestmentFundChangeRegularPwdContract.Model).requesChangeRegularStatus(xyh,opType,tradePwd)
        // The observer here takes two arguments, unlike the buy presenter's observers, which also
        // pass false.
        mObservable.subscribe(object : TLRxObserver<InvestmentFundChangeRegularPwdModel.ChangeRegularStatusBean>(mContext,showDialog) {
            override fun _onNext(changeRegularStatusBean: InvestmentFundChangeRegularPwdModel.ChangeRegularStatusBean) {
                mView.returnChangeRegularStatus(changeRegularStatusBean)
            }

            override fun _onError(message: String, messageCode: String) {
                // Errors go to onMsg rather than onErr.
                mView.onMsg(message,messageCode)
            }

            override fun _onCompleted() {
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }
        })
    }
}
