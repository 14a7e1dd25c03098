package com.pelranor.tianlang.mvvm.contract.pub

import com.pelranor.tianlang.mvvm.model.pub.RecommendReadingModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 推荐阅读（文章 / 视频）
 */
interface RecommendReadingContract {
    interface View : BaseView {
        fun returnRecommendReadingList(recommendReadReturn: RecommendReadingModel.RecommendReadReturn)
    }

    interface Model : BaseModel2 {
        fun requestRecommendReadingList(page: Int, pageSize: Int): Observable<RecommendReadingModel.RecommendReadReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestRecommendReadingList(isRefresh: Boolean, showDialog: Boolean)
    }
}
