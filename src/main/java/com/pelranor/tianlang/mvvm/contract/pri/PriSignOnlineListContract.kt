package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pri.PriSignOnlineListModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface PriSignOnlineListContract {
    interface View : BaseView {
        fun returnPriSignOnlineList(priSignOnlineListReturn: PriSignOnlineListModel.PriSignOnlineListReturn)
        fun returnPriTTDOrderFiles(priTTDOrderFilesReturn: PriSignOnlineListModel.PriTTDOrderFilesReturn)
        fun returnPriTTDRecordQa(priTTDRecordQaReturn: PriSignOnlineListModel.PriTTDRecordQaReturn)
        fun returnPriTTDUpdateOrderStatus(priTTDUpdateOrderStatusReturn: PriSignOnlineListModel.PriTTDUpdateOrderStatusReturn)
        fun returnPriTTDUpdateOrderVisit(priTTDUpdateOrderVisitReturn: PriSignOnlineListModel.PriTTDUpdateOrderVisitReturn)
        fun startTTDQARecord(bean: PriSignOnlineListModel.PriSignOnlineListCustomBean)
        fun startTTDSign(bean: PriSignOnlineListModel.PriSignOnlineListCustomBean)
        fun startTTDVisit(bean: PriSignOnlineListModel.PriSignOnlineListCustomBean)
    }

    interface Model : BaseModel2 {
        fun requestPriSignOnlineList(justCount: String): Observable<PriSignOnlineListModel.PriSignOnlineListReturn>
        fun requestPriTTDOrderFiles(ttdOrderId: String): Observable<PriSignOnlineListModel.PriTTDOrderFilesReturn>
        fun requestPriTTDRecordQa(orderId: String): Observable<PriSignOnlineListModel.PriTTDRecordQaReturn>
        fun requestPriTTDUpdateOrderStatus(ttdOrderId: String, addiFileStatus: String): Observable<PriSignOnlineListModel.PriTTDUpdateOrderStatusReturn>
        fun requestPriTTDUpdateOrderVisit(orderId: String, ttdVisitStatus: String): Observable<PriSignOnlineListModel.PriTTDUpdateOrderVisitReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPriSignOnlineList(justCount: String, showDialog: Boolean)
        abstract fun requestPriTTDRecordQa(bean: PriSignOnlineListModel.PriSignOnlineListCustomBean, orderId: String, showDialog: Boolean)
        abstract fun requestPriTTDOrderFiles(bean: PriSignOnlineListModel.PriSignOnlineListCustomBean, ttdOrderId: String, showDialog: Boolean)
        abstract fun requestPriTTDUpdateOrderStatus(ttdOrderId: String, addiFileStatus: String, showDialog: Boolean)
        abstract fun requestPriTTDUpdateOrderVisit(orderId: String, ttdVisitStatus: String, showDialog: Boolean)
    }
}
