/*
 * Observer for a subscribe-notice detail request that stores its subscription in the presenter's
 * mRxManage and forwards errors to the view's onMsg. Each result first goes to the view's
 * returnSubscribeNoticesDetail. Its content is then shown in a common dialog through
 * DialogManager, using the title given at construction.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.model.pub.SubscribeZoneModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * Delivers the subscribe notice detail to the view and shows its content in a dialog.
 */
class HomeSFGMFragmentPresenterRequestSubscribeNoticesDetailClosure internal constructor(val showDialog: Boolean, val presenter: HomeSFGMFragmentPresenter, val title: String, context: Context) : TLRxObserver<SubscribeZoneModel.SubscribeNoticesDetailReturn>(context,showDialog) {

   override fun _onError(message: String,messageCode: String) {
       presenter.mView.onMsg(message,messageCode)
   }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(bean: SubscribeZoneModel.SubscribeNoticesDetailReturn) {

        presenter.mView.returnSubscribeNoticesDetail(bean)
        // A null or empty constructor title falls back to a fixed default title string.
        val title = if (TextUtils.isEmpty(title)) "温馨提示" else title
        // Missing data or null content gives an empty dialog body instead of a null.
        val content = bean.data?.content ?: ""
        // The cast means the presenter's mContext must be an Activity. The dialog has no cancel
        // button and cannot be cancelled, and both click callbacks do nothing.
        DialogManager.getInstance().updateCommon(presenter.mContext as Activity, title, content, isShowCancel = false, isCancellable = false
            , onDialogClickListener = object : CommonDialog.OnClickListener {
                override fun onCancel() {
                }

                override fun onSure() {
                }

            }, "确定")
    }

    override fun _onCompleted() {
    }
}
