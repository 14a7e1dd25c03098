/*
 * Observes the risks-result request for MineFragmentPresenter. Each subscription is added to
 * mRxManage, and a TransactionManagementModel.RisksResultReturn is passed to returnRisksResult. An
 * error is reported to the view through onNoRisk rather than a general error callback.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.mine

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.info.TransactionManagementModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class MineFragmentPresenterRequestRisksResultClosure(private val showDialog: Boolean,
                          private val presenter: MineFragmentPresenter,
                          context: Context?) : TLRxObserver<TransactionManagementModel.RisksResultReturn>(context, showDialog) {
    /**
     * Both message and messageCode are forwarded, so the view can tell failure cases apart.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onNoRisk(message,messageCode)

    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(t: TransactionManagementModel.RisksResultReturn) {
        presenter.mView.returnRisksResult(t)
    }

    override fun _onCompleted() {

    }

}
