package com.pelranor.tianlang.mvvm.presenter.mine

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.OptionalPrivateFundModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 私募收藏列表取回后按当前排序更新私募表
 */
class requestOptionalPrivateFundListObserver(
    showDialog: Boolean,
    private val presenter: PubAndPriOptionalPresenter,
    context: Context
) : TLRxObserver<OptionalPrivateFundModel.OptionalPrivateFundReturn>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(optionalPrivateFundReturn: OptionalPrivateFundModel.OptionalPrivateFundReturn) {
        presenter.srcOptionalPrivateFundListPri = optionalPrivateFundReturn.data
        presenter.handleDataListAndUpdateUiPri()
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onCompleted() {
    }
}
