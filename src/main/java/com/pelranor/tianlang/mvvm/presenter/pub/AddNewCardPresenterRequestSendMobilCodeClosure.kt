/*
 * Observer for the request that sends a mobile verification code when binding a card. Its
 * subscription joins the presenter's mRxManage, the response goes to returnSendMobilCode, and
 * errors go to onMsg.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pub.AddNewCardModel

import io.reactivex.disposables.Disposable

/**
 * @Description: 认证支付通道绑卡获取手机验证码 回调
 */
class AddNewCardPresenterRequestSendMobilCodeClosure(private val showDialog: Boolean, private val presenter: AddNewCardPresenter, context: Context) : TLRxObserver<AddNewCardModel.SendMobilCodeBean>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)

    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(sendMobilCodeBean: AddNewCardModel.SendMobilCodeBean) {
        presenter.mView.returnSendMobilCode(sendMobilCodeBean)
    }

    /**
     * Does nothing on completion, so the view hears only about success or failure.
     */
    override fun _onCompleted() {
    }
}
