/*
 * Observer for the home SFGM request: it registers its subscription with the presenter's mRxManage
 * and passes each HomeSFGMReturn to the presenter's view through returnHomeSFGM, while completion
 * and errors do nothing here.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.content.Context
import com.pelranor.tianlang.mvvm.fragments.model.pub.HomeSFGMFragmentModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Delivers the home SFGM result to the presenter's view.
 */
class HomeSFGMFragmentPresenterRequestHomeSFGMClosure internal constructor(val showDialog: Boolean, val presenter: HomeSFGMFragmentPresenter,context: Context)
    : TLRxObserver<HomeSFGMFragmentModel.HomeSFGMReturn>(context,showDialog){
    override fun _onSubscribe(d: Disposable?) {
        // Stores the disposable in the presenter's mRxManage instead of keeping it in this
        // observer.
        presenter.mRxManage.add(d)
    }

    override fun _onNext(bean: HomeSFGMFragmentModel.HomeSFGMReturn) {
        presenter.mView.returnHomeSFGM(bean)
    }


    override fun _onCompleted() {
    }

    override fun _onError(message: String, messageCode: String) {
    }


}
