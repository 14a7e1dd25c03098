/*
 * Declares how an order's file list is loaded by ttdOrderId: the presenter takes the id and a
 * dialog flag, the model returns an Observable of SideAgreementTtdFileListReturn, and the view
 * gets the result or an error callback.
 */
package com.pelranor.tianlang.mvvm.contract.pri

import com.pelranor.tianlang.mvvm.model.pri.SideAgreementOrderDetailModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

interface SideAgreementOrderDetailContract {

    interface Model : BaseModel2 {

        fun requestSideAgreementTtdFileList(ttdOrderId:String): Observable<SideAgreementOrderDetailModel.SideAgreementTtdFileListReturn>

    }

    interface View : BaseView {

        fun returnSideAgreementTtdFileList(sideAgreementTtdFileListReturn: SideAgreementOrderDetailModel.SideAgreementTtdFileListReturn)

        /**
         * The error callback receives only an order id, not the cause of the failure.
         */
        fun onSmOrderTtdFilesError(orderId: String)

    }

    abstract class Presenter : BasePresenter2<View, Model>() {

        /**
         * Only this presenter call has showDialog; the model request takes just the id.
         */
        abstract fun requestSideAgreementTtdFileList(ttdOrderId:String,showDialog: Boolean)

    }
}
