package com.pelranor.tianlang.mvvm.presenter.mine

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.OptionalPrivateFundModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 私募收藏 / 取消收藏成功后更新该基金在私募表中的收藏状态
 * @param optional 0 取消收藏，1 收藏
 */
class requestOptionalPrivateAddOrDeleteObserver(
    showDialog: Boolean,
    private val presenter: PubAndPriOptionalPresenter,
    private val optional: String,
    private val fundCode: String,
    context: Context
) : TLRxObserver<OptionalPrivateFundModel.OptionalPrivateAddOrDeleteReturn>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(optionalPrivateAddOrDeleteReturn: OptionalPrivateFundModel.OptionalPrivateAddOrDeleteReturn) {
        presenter.updateStatusPri(OptionalPrivateFundModel.PrivateOptionalStatusChange(fundCode, optional == "1"))
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onCompleted() {
    }
}
