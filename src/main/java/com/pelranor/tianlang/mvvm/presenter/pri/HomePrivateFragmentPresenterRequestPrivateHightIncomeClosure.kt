/*
 * Subscriber for the high-income private fund request. It passes showDialog on to
 * LoginAwareSubscriber and adds its Disposable to the presenter's mRxManage on subscription. It
 * then hands each PrivateHightIncomeReturn to the presenter's view.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel.PrivateHightIncomeReturn
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

/**
 * describe :高收益
 */
class HomePrivateFragmentPresenterRequestPrivateHightIncomeClosure(private val showDialog: Boolean, private val presenter: HomePrivateFragmentPresenter, context: Context) : LoginAwareSubscriber<PrivateHightIncomeReturn>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(privateHightIncomeReturn: PrivateHightIncomeReturn) {
        presenter.mView.returnPrivateHightIncome(privateHightIncomeReturn)
    }

    /**
     * A failure is dropped here, and the view is not told.
     */
    override fun _onError(message: String, messageCode: String) {}

    override fun _onCompleted() {}
}
