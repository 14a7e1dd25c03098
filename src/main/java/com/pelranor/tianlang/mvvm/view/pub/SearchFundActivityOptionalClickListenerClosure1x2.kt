/*
 * Receives the result of a request to add or remove a fund from the optional list, with
 * paramOptional "1" meaning add. Its subscription is registered with the activity's mRxManager. On
 * success it flips the fund's optional flag and refreshes the search adapter. On error it only
 * shows a toast, leaving the flag unchanged.
 */
package com.pelranor.tianlang.mvvm.view.pub

import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.mvvm.model.pub.OptionalFundModel.OptionalAddOrDeleteBean
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

/**
 * 这个是关注的订阅类
 */
class SearchFundActivityOptionalClickListenerClosure1x2(private val activity: SearchFundActivity, private val data: FundRankBean, private val isOptional: Boolean, private val paramOptional: String) : TLRxObserver<OptionalAddOrDeleteBean>(activity, false) {

    override fun _onError(message: String, messageCode: String) {
        if (paramOptional == "1") {
            activity.showToastLong("加入自选失败")
        } else {
            activity.showToastLong("删除自选失败")
        }
    }

    override fun _onSubscribe(d: Disposable?) {
        activity.mRxManager?.add(d)

    }

    override fun _onNext(optionalAddOrDeleteBean: OptionalAddOrDeleteBean) {
        // The new value is the negation of isOptional, captured when the request was made, not of
        // the fund's current flag.
        data.optional = !isOptional
        if (paramOptional == "1") {
            activity.showToastLong("加入自选成功")
        } else {
            activity.showToastLong("删除自选成功")
        }
        // The redraw lets the row reflect the changed optional state.
        activity.adapterSearch.notifyDataSetChanged()
    }

    override fun _onCompleted() {

    }

}
