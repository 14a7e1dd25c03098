/*
 * Observer for one order's signature file list. It writes the outcome onto the given bean. On
 * success it forwards the reply to the view, sets hasRequestSignFilesSucc and stores the file ids.
 * On error it clears both fields, leaving the bean marked as not loaded.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context

import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.mvvm.model.pri.SideAgreementOrderDetailModel
import com.pelranor.tianlang.mvvm.model.pri.SideAgreementOrderRecordModel

import io.reactivex.disposables.Disposable

import java.util.ArrayList

/**
 * @Description 查询签章文件列表
 */
class SideAgreementOrderRecordPresenterRequestSideAgreementTtdFileListClosure (private val showDialog :Boolean, private val presenter : SideAgreementOrderRecordPresenter,private val bean : SideAgreementOrderRecordModel.SideAgreementOrderRecordCustomBean,context: Context):TLRxObserver<SideAgreementOrderDetailModel.SideAgreementTtdFileListReturn>(context,showDialog){

    override fun _onError(message: String, messageCode: String) {
        bean.hasRequestSignFilesSucc = false
        // Setting the list to null, rather than keeping an earlier one, means ids from a previous
        // success do not survive a failed retry.
        bean.signFilesIdList = null
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(sideAgreementTtdFileListReturn: SideAgreementOrderDetailModel.SideAgreementTtdFileListReturn) {
        // The view is called before the bean is updated, so anything the view reads from the bean
        // during this call still sees the old values.
        presenter.mView.returnSideAgreementTtdFileList(sideAgreementTtdFileListReturn)
        bean.hasRequestSignFilesSucc = true
        val list = ArrayList<String>()
        // map is used only for its side effect. A null data leaves the list empty, and each null
        // entry or null fileId adds a blank string. For example, file ids "f1" and null give a
        // two-item list whose second item is blank.
        sideAgreementTtdFileListReturn.data?.map {
            list.add(it?.fileId?:"")
        }
        bean.signFilesIdList = list

    }

    override fun _onCompleted() {
    }

}
