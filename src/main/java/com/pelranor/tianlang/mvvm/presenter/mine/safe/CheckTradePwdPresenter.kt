package com.pelranor.tianlang.mvvm.presenter.mine.safe

import com.pelranor.tianlang.mvvm.contract.mine.safe.CheckTradePwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class CheckTradePwdPresenter : CheckTradePwdContract.Presenter() {
    override fun requestCheckPassword(password: String, showDialog: Boolean) {
        mModel.requestCheckPassword(password).subscribe(object : TLRxObserver<CommonModel.CommonReturn>(mContext, showDialog) {
            override fun _onNext(t: CommonModel.CommonReturn) {
                mView.returnCheckPassword(password, t)
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onCompleted() {}
        })
    }
}
