/*
 * Handles the response of the RegDevice request for MineFragmentPresenter. It stores the
 * Disposable in mRxManage and hands the CommonModel.CommonReturn to the view's returnRegDevice.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.mine

import android.content.Context
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class MineFragmentPresenterRequestRegDeviceClosure(private val showDialog: Boolean,
                        private val presenter: MineFragmentPresenter,
                        context: Context?) : TLRxObserver<CommonModel.CommonReturn>(context, showDialog) {
    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    /**
     * Only this success path reaches the view; the error and completion callbacks make no view
     * call.
     */
    override fun _onNext(t: CommonModel.CommonReturn) {
        presenter.mView.returnRegDevice(t)
    }

    override fun _onError(message: String, messageCode: String) {
    }

    override fun _onCompleted() {
    }
}
