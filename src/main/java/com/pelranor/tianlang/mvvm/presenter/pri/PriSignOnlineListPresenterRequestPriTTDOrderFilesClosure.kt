/*
 * Loads the signing file ids for one PriSignOnlineListCustomBean and records the outcome on that
 * bean. A success sets hasRequestSignFilesSucc and replaces signFilesIdList, while an error sets
 * the flag false and nulls the list.
 */
package com.pelranor.tianlang.mvvm.presenter.pri

import android.content.Context
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel.PriSignOnlineListCustomBean
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel.PriTTDOrderFilesReturn
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber
import io.reactivex.disposables.Disposable
import java.util.ArrayList

class PriSignOnlineListPresenterRequestPriTTDOrderFilesClosure(
        private val showDialog: Boolean,
        private val presenter: PriSignOnlineListPresenter,
        private val customBean: PriSignOnlineListCustomBean,
        context: Context
) :
        LoginAwareSubscriber<PriTTDOrderFilesReturn>(context, showDialog) {
    override fun _onError(message: String, messageCode: String) {
        customBean.hasRequestSignFilesSucc = false
        customBean.signFilesIdList = null
    }

    override fun _onSubscribe(d: Disposable?) {
        presenter.mRxManage.add(d)
    }

    override fun _onNext(priTTDOrderFilesReturn: PriTTDOrderFilesReturn) {
        presenter.mView.returnPriTTDOrderFiles(priTTDOrderFilesReturn)
        customBean.hasRequestSignFilesSucc = true
        // Each data entry yields one id, in reply order. A null entry or null fileId becomes an
        // empty string, so the list length equals the entry count. A null data field leaves the
        // list empty but not null.
        val fileIds = ArrayList<String>()
        priTTDOrderFilesReturn.data?.forEach {
            fileIds.add(it?.fileId ?: "")
        }
        customBean.signFilesIdList = fileIds
    }

    override fun _onCompleted() {
    }
}
