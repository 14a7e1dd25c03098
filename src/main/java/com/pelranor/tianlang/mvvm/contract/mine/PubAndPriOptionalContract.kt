package com.pelranor.tianlang.mvvm.contract.mine

import android.widget.ImageView
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.pri.OptionalPrivateFundModel
import com.pelranor.tianlang.mvvm.model.pub.OptionalFundModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 我的自选：公募（非货币 / 货币）与私募收藏
 */
interface PubAndPriOptionalContract {
    interface View : BaseView {
        fun handleNoDataLayout(isNoData: Boolean, isCurrency: Boolean)
        fun handleNoDataLayoutPri(isNoData: Boolean)
    }

    interface Model : BaseModel2 {
        fun requesOptionalFundList(sort: String, isCurrency: Boolean, page: Int): Observable<OptionalFundModel.OptionalFundListReturn>
        fun requestOptionalAddOrDelete(fundCode: String, optional: String): Observable<OptionalFundModel.OptionalAddOrDeleteBean>
        fun requestOptionalPrivateAddOrDelete(fundCode: String, optional: String): Observable<OptionalPrivateFundModel.OptionalPrivateAddOrDeleteReturn>
        fun requestOptionalPrivateFundList(): Observable<OptionalPrivateFundModel.OptionalPrivateFundReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestOptionalFundList(sort: ArrayList<String>, isTabCurrency: Boolean, isRefresh: Boolean, showDialog: Boolean)
        abstract fun requestOptionalAddOrDelete(ivOptional: ImageView, bean: OptionalFundModel.CustomOptionalFundBean, fundCode: String,
                                                optional: String, showDialog: Boolean)
        abstract fun requestOptionalPrivateFundList(showDialog: Boolean)
        abstract fun requestOptionalPrivateAddOrDelete(fundCode: String, optional: String, showDialog: Boolean)
    }
}
