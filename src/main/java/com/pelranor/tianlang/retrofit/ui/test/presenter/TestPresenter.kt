/*
 * Sends a RequestBody or a raw string through mModel and hands each CommonReturn to a matching
 * mView callback. Both methods subscribe a TLRxObserver built from mContext and showDialog, add
 * its Disposable to mRxManage, and route error text and codes to mView.onMsg.
 */
package com.pelranor.tianlang.retrofit.ui.test.presenter

import com.pelranor.tianlang.mvvm.model.CommonModel.CommonReturn
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.retrofit.ui.test.contract.TestContract
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

class TestPresenter : TestContract.Presenter() {

    /**
     * json对象请求
     */
    override fun requestJson(requestBody: RequestBody, showDialog: Boolean) {
        mModel.requestJson(requestBody).subscribe(object :
            TLRxObserver<CommonReturn>(
                mContext,
                showDialog
            ) {

            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

            override fun _onSubscribe(d: Disposable?) {
                // The Disposable goes into mRxManage so that this request is tracked alongside the
                // presenter's other subscriptions.
                mRxManage.add(d)
            }

            override fun _onNext(commonReturn: CommonReturn) {
                mView.returnJson(commonReturn)
            }

            // Left empty, so the view is updated only from _onNext or _onError.
            override fun _onCompleted() {

            }
        })
    }

    /**
     * json原始请求
     */
    override fun requestJsonValue(value: String, showDialog: Boolean) {
        mModel.requestJsonValue(value).subscribe(object :
            TLRxObserver<CommonReturn>(
                mContext,
                showDialog
            ) {

            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(commonReturn: CommonReturn) {
                // Unlike requestJson, this result goes to returnJsonValue, so the view can tell
                // which request answered.
                mView.returnJsonValue(commonReturn)
            }

            override fun _onCompleted() {

            }
        })
    }

}
