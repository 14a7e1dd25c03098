package com.pelranor.tianlang.mvvm.presenter.mine.pub

import com.pelranor.tianlang.mvvm.contract.mine.pub.PublicRankContract
import io.reactivex.disposables.Disposable

/**
 * 公募排名：按 tab 请求各榜单；当前 tab 的请求出错才提示
 */
class PublicRankPresenter : PublicRankContract.Presenter() {

    /** 0 权益 1 债券 2 热销 3 机构热门 4 规模 5 自选 */
    var currentTabIndex = 0
    var disposableQYNJ: Disposable? = null
    var disposableWJHJ: Disposable? = null
    var disposableRQDT: Disposable? = null
    var disposableJGQL: Disposable? = null
    var disposableBYGM: Disposable? = null
    var disposableGZPH: Disposable? = null

    override fun requestPubRank(tabIndex: Int, showDialog: Boolean) {
        when (tabIndex) {
            0 -> mModel.requestPubRankQYNJ().subscribe(PublicRankPresenterRequestPubRankQYNJClosure(showDialog, this, mContext))
            1 -> mModel.requestPubRankWJHJ().subscribe(PublicRankPresenterRequestPubRankWJHJClosure(showDialog, this, mContext))
            2 -> mModel.requestPubRankRQDT().subscribe(PublicRankPresenterRequestPubRankRQDTClosure(showDialog, this, mContext))
            3 -> mModel.requestPubRankJGQL().subscribe(PublicRankPresenterRequestPubRankJGQLClosure(showDialog, this, mContext))
            4 -> mModel.requestPubRankBYGM().subscribe(PublicRankPresenterRequestPubRankBYGMClosure(showDialog, this, mContext))
            else -> mModel.requestPubRankGZPH().subscribe(PublicRankPresenterRequestPubRankGZPHClosure(showDialog, this, mContext))
        }
    }
}
