package com.pelranor.tianlang.mvvm.presenter.membercenter

import com.pelranor.tianlang.mvvm.contract.membercenter.MemberCenterCourseDetailContract
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel.MemberCourseDetailForZip
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel.MemberCourseDetailReturn
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModelV2.MemberAssetsBean
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

/**
 * 会员课程详情：课程信息与会员资产（决定会员等级，即观看权限）一起取回
 */
class MemberCenterCourseDetailPresenter : MemberCenterCourseDetailContract.Presenter() {

    var courseId = ""
    var isFirst = true
    /** 看过某一节后回到本页时刷新“上次观看” */
    var needRefreshLastView = false
    /** 会员等级：0 铜牌，1 银牌，2 金牌 */
    var currentLevel = 0
    /** 当前等级能否观看本课程 */
    var hasPermission = false
    var topAdUrl = ""
    /** 课程页签距顶部的高度（切换页签时滚动到此） */
    var titleTop = 0
    /** 课程总学习次数 */
    var courseViewCountAll = 0

    /**
     * 由持有资产得出会员等级
     */
    fun getLeverByAssets(assets: Double): Int {
        return when {
            assets < MemberCenterPresenterV1.MIM_ASSETS_LEVEL_SILVER -> 0
            assets < MemberCenterPresenterV1.MIM_ASSETS_LEVEL_GOLD -> 1
            else -> 2
        }
    }

    fun requestMemberCourseDetailForZip(courseId: String, showDialog: Boolean) {
        Observable.zip(
            mModel.requestMemberCourseDetail(courseId),
            mModel.requestGetAssets(),
            BiFunction<MemberCourseDetailReturn, MemberAssetsBean, MemberCourseDetailForZip> { detail, assets ->
                MemberCourseDetailForZip(detail, assets)
            })
            .subscribe(object : TLRxObserver<MemberCourseDetailForZip>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(zip: MemberCourseDetailForZip) {
                    mView.returnMemberCourseDetailForZip(zip)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onErr(message, messageCode)
                }

                override fun _onCompleted() {}
            })
    }
}
