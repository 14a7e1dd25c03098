/*
 * Observer for the call that reports an order's signing as finished. A success is forwarded to the
 * view. A failure is not shown to the user. Instead it triggers a reload of the order lists for
 * status "0" and "1" without a dialog.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pri.SideAgreementOrderRecordModel

import io.reactivex.disposables.Disposable

/**
 * @Description 告知订单协议签约完成
 */
class SideAgreementOrderRecordPresenterRequestSideAgreementTTDUpdateOrderStatusClosure (private val showDialog :Boolean, private val presenter : SideAgreementOrderRecordPresenter,context: Context):TLRxObserver<SideAgreementOrderRecordModel.SideAgreementTTDUpdateOrderStatusReturn>(context,showDialog){

    override fun _onError(message: String, messageCode: String) {
        //失败时直接刷新两种状态的订单列表
        presenter.requestSideAgreementOrderRecordList("0", false)
        // The two reloads run independently. Each reply reaches the view through the list
        // observer, tagged with its own status. On success no reload is made here.
        presenter.requestSideAgreementOrderRecordList("1", false)
    }

    override fun _onSubscribe(d: Disposable?) {
        // This Disposable goes into the same mRxManage that the reload calls also use.
        presenter.mRxManage.add(d)
    }

    override fun _onNext(sideAgreementTTDUpdateOrderStatusReturn: SideAgreementOrderRecordModel.SideAgreementTTDUpdateOrderStatusReturn) {
        presenter.mView.returnSideAgreementTTDUpdateOrderStatus(sideAgreementTTDUpdateOrderStatusReturn)
    }

    override fun _onCompleted() {
    }


}
