/*
 * Binds a test screen's model, view and presenter. The presenter takes a request and a showDialog
 * flag and calls the Model method of the same name, which returns an Observable of CommonReturn.
 * The View receives each reply.
 */
package com.pelranor.tianlang.retrofit.ui.test.contract

import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.CommonModel.CommonReturn
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable
import okhttp3.RequestBody

interface TestContract {

    interface Model: BaseModel2 {
        fun requestJsonValue(value:String):Observable<CommonReturn>
        fun requestJson(requestBody: RequestBody):Observable<CommonReturn>
    }

    interface View: BaseView {
        fun returnJsonValue(commonReturn: CommonReturn)
        fun returnJson(commonReturn: CommonReturn)
    }

    abstract class Presenter: BasePresenter2<View, Model>() {
        abstract fun requestJsonValue(value:String,showDialog:Boolean)
        abstract fun requestJson(requestBody: RequestBody,showDialog:Boolean)
    }
}
