package com.pelranor.tianlang.mvvm.contract.mine.pub

import com.pelranor.tianlang.mvp.BasePresenter2
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicRankModel
import com.pelranor.tianlang.retrofit.model.BaseModel2
import com.pelranor.tianlang.retrofit.view.BaseView
import io.reactivex.Observable

/**
 * 公募排名：六个榜单，各自请求
 */
interface PublicRankContract {
    interface View : BaseView {
        fun returnPubRankQYNJ(publicRankQYNJReturn: PublicRankModel.PublicRankQYNJReturn)
        fun returnPubRankWJHJ(publicRankWJHJReturn: PublicRankModel.PublicRankWJHJReturn)
        fun returnPubRankRQDT(publicRankRQDTReturn: PublicRankModel.PublicRankRQDTReturn)
        fun returnPubRankJGQL(publicRankJGQLReturn: PublicRankModel.PublicRankJGQLReturn)
        fun returnPubRankBYGM(publicRankBYGMReturn: PublicRankModel.PublicRankBYGMReturn)
        fun returnPubRankGZPH(publicRankGZPHReturn: PublicRankModel.PublicRankGZPHReturn)
    }

    interface Model : BaseModel2 {
        fun requestPubRankQYNJ(): Observable<PublicRankModel.PublicRankQYNJReturn>
        fun requestPubRankWJHJ(): Observable<PublicRankModel.PublicRankWJHJReturn>
        fun requestPubRankRQDT(): Observable<PublicRankModel.PublicRankRQDTReturn>
        fun requestPubRankJGQL(): Observable<PublicRankModel.PublicRankJGQLReturn>
        fun requestPubRankBYGM(): Observable<PublicRankModel.PublicRankBYGMReturn>
        fun requestPubRankGZPH(): Observable<PublicRankModel.PublicRankGZPHReturn>
    }

    abstract class Presenter : BasePresenter2<View, Model>() {
        abstract fun requestPubRank(tabIndex: Int, showDialog: Boolean)
    }
}
