package com.pelranor.tianlang.mvvm.presenter.mine

import android.content.Context
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.tianlang.mvvm.model.pub.OptionalFundModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 公募添加 / 取消自选成功后发出 "optional_change"，各列表（含本页）据此更新该基金的自选状态
 * @param optional 0 取消自选，1 添加自选
 */
class requestOptionalAddOrDeleteObserver(
    showDialog: Boolean,
    private val presenter: PubAndPriOptionalPresenter,
    private val optional: String,
    private val fundCode: String,
    context: Context
) : TLRxObserver<OptionalFundModel.OptionalAddOrDeleteBean>(context, showDialog) {

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(bean: OptionalFundModel.OptionalAddOrDeleteBean) {
        RxBus2.getInstance().post(
            "optional_change",
            OptionalFundModel.OptionalStatusChange(optional == "1", fundCode, presenter.isTabCurrency)
        )
    }

    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onErr(message, messageCode)
    }

    override fun _onCompleted() {
    }
}
