/*
 * Connects the account-cancellation view to its model: each request subscribes to an Rx stream
 * from mModel, passes a successful response to a matching mView callback and sends failures to the
 * view as a message plus code. Each subscription's Disposable goes to mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.info

import com.pelranor.tianlang.mvvm.contract.mine.info.AccountCancellationContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.AccountCancellationOrResultModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class AccountCancellationPresenter : AccountCancellationContract.Presenter() {
    override fun requestAccountCancellationCancel(cancelId: String, showDialog: Boolean) {
        // cancelId is forwarded unchanged, and showDialog is handed to TLRxObserver together with
        // mContext rather than used here.
        mModel.requestAccountCancellationCancel(cancelId).subscribe(object : TLRxObserver<CommonModel.CommonReturn>(mContext, showDialog) {
            override fun _onNext(commonReturn: CommonModel.CommonReturn) {
                mView.returnAccountCancellationCancel(commonReturn)
            }

            // A failed cancel call reaches the view through onMsg, while the result query below
            // uses onErr.
            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

            // Completion brings no view update, so the view hears only from _onNext or _onError.
            override fun _onCompleted() {

            }

            override fun _onSubscribe(d: Disposable?) {
                // Adding the Disposable at subscribe time lets mRxManage hold the call before any
                // response arrives.
                mRxManage.add(d)
            }
        })
    }

    override fun requestAccountCancellationResult(showDialog: Boolean) {
        mModel.requestAccountCancellationResult().subscribe(object : TLRxObserver<AccountCancellationOrResultModel.AccountCancellationReturn>(mContext, showDialog) {
            override fun _onCompleted() {

            }

            override fun _onNext(accountCancellationReturn: AccountCancellationOrResultModel.AccountCancellationReturn) {
                mView.returnAccountCancellationResult(accountCancellationReturn)
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onErr(message, messageCode)
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }
        })
    }

}
