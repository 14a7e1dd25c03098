/*
 * Subscriber built on LoginAwareSubscriber with the given context and true. On error it shows a
 * non-cancelable notice over the FindPayPwdActivity with the error text, a
 * TimerErrorDialogListener and a confirm button. Completion, next and subscribe do nothing.
 */
package com.pelranor.tianlang.activity

import android.content.Context
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable

class SendCodeObserver(private val activity:FindPayPwdActivity, context: Context):LoginAwareSubscriber<Any>(context,true) {


    override fun _onError(message: String, messageCode: String) {
        DialogManager.instance.showCommon(activity, "温馨提示", message,false,false
                , TimerErrorDialogListener(),"确定")
    }

    override fun _onCompleted() {

    }

    override fun _onNext(any: Any) {

    }

    override fun _onSubscribe(d: Disposable?) {

    }

}
