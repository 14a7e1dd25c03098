/*
 * Observer for the order list request. Each parsed reply goes to the presenter's view together
 * with the status string this observer was built with. Failures reach the view as a message and
 * code. The subscription is handed to the presenter's mRxManage.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pri.SideAgreementOrderRecordModel

import io.reactivex.disposables.Disposable

/**
 * @Description 侧协议-获取订单列表
 */
class SideAgreementOrderRecordPresenterRequestSideAgreementOrderRecordListClosure (private val showDialog :Boolean, private val presenter : SideAgreementOrderRecordPresenter,private val  status :String, context: Context):TLRxObserver<SideAgreementOrderRecordModel.SideAgreementOrderRecordListReturn>(context,showDialog){


    override fun _onError(message: String, messageCode: String) {
        presenter.mView.onMsg(message, messageCode)
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(sideAgreementOrderRecordListReturn: SideAgreementOrderRecordModel.SideAgreementOrderRecordListReturn) {
        // The stored status is passed back with the reply, so one observer class can serve any
        // status. The view learns which list the reply belongs to from that value.
        presenter.mView.returnSideAgreementOrderRecordList(status,sideAgreementOrderRecordListReturn)
    }

    override fun _onCompleted() {
    }


}
