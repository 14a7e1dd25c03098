package com.pelranor.tianlang.mvvm.fragments.presenter.mine

import android.content.Context
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class MineFragmentPresenterRequestTodoCountClosure(private val showDialog: Boolean,
                        private val presenter: MineFragmentPresenter,
                        context: Context?) : TLRxObserver<PublicAssetsNewModel.TodoCountReturn>(context, showDialog) {
    /**
     * A failed count is reported to the view only as a refresh failure; message and messageCode
     * are discarded.
     */
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onRefreshError()
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(t: PublicAssetsNewModel.TodoCountReturn) {
        presenter.mView.returnTodoCount(t)
    }

    override fun _onCompleted() {
    }
}
