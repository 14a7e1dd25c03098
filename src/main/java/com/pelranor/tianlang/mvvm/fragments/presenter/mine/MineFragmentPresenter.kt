/*
 * Presenter for the "mine" screen. Each request method calls the matching model method, subscribes
 * to the stream it returns, and forwards results to the view. The assets and logout requests use
 * inline LoginAwareSubscriber objects, which add their Disposable to mRxManage. The other requests
 * hand off to separate closure subscriber classes, passing this presenter, the context and the
 * showDialog flag. The public fields are mutable state on the presenter that those closures can
 * reach through the reference they receive.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.mine

import com.pelranor.tianlang.mvvm.fragments.contract.mine.MineFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.mine.MineFragmentModel
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModelV2
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.presenter.membercenter.MemberCenterPresenterV1
import com.pelranor.tianlang.retrofit.observer.LoginAwareSubscriber

import io.reactivex.disposables.Disposable

class MineFragmentPresenter : MineFragmentContract.Presenter() {

    var name = "先生/女士"
    var idCardStatus = ""
    var idCardExpireTime = ""
    var riskAbilityStr = ""
    var submitDate = ""
    var endDate = ""
    var canBuyProduct = ""
    val noRequestMoney: String? = ""
    var pubTotalAsset: String? = ""
    var priTotalAsset: String? = ""
    var pubFundsList: List<PublicAssetsNewModel.Fund>? = null
    var hasAuth: Boolean? = null
    var expired: Boolean? = null

    override fun requestGetAssets(showDialog: Boolean) {
        // showDialog is passed to the subscriber unchanged. Registering the Disposable with
        // mRxManage lets the request be released along with the presenter's other subscriptions.
        mModel.requestGetAssets().subscribe(object : LoginAwareSubscriber<MemberCenterModelV2.MemberAssetsBean>(mContext, showDialog) {
            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(memberAssetsBean: MemberCenterModelV2.MemberAssetsBean) {
                mView.returnGetAssets(memberAssetsBean)
            }

            // Failures here are swallowed, so a failed assets request leaves the view as it was.
            // The logout request below reports its errors to the view instead.
            override fun _onError(message: String, messageCode: String) {}
            override fun _onCompleted() {}
        })
    }

    var isFirst = true
    var currentLevel = 0

    override fun requestLoginOut(showDialog: Boolean) {
        mModel.requestLoginOut().subscribe(object : LoginAwareSubscriber<MineFragmentModel.LoginOutReturn>(mContext, showDialog) {
            // Unlike the assets request, a logout failure is passed to the view so the screen can
            // react to it.
            override fun _onError(message: String, messageCode: String) {
                mView.onLoginOutError()
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(loginOutReturn: MineFragmentModel.LoginOutReturn) {
                mView.returnLoginOut(loginOutReturn)
            }

            override fun _onCompleted() {}
        })
    }

    override fun requestPriSignOnlineList(justCount: String, showDialog: Boolean) {
        // justCount goes to the model without being checked or changed.
        mModel.requestPriSignOnlineList(justCount).subscribe(MineFragmentPresenterRequestPriSignOnlineListClosure(showDialog, this, mContext))
    }

    override fun requestPrivateAssets(showDialog: Boolean) {
        mModel.requestPrivateAssets().subscribe(MineFragmentPresenterRequestPrivateAssetsClosure(showDialog, this, mContext))
    }

    override fun requestPubAssets(showDialog: Boolean) {
        mModel.requestPubAssets().subscribe(MineFragmentPresenterRequestPubAssetsClosure(showDialog, this, mContext))
    }

    override fun requestRegDevice(type: String, deviceTok: String, status: String, showDialog: Boolean) {
        mModel.requestRegDevice(type, deviceTok, status).subscribe(MineFragmentPresenterRequestRegDeviceClosure(showDialog, this, mContext))
    }

    override fun requestRisksResult(showDialog: Boolean) {
        mModel.requestRisksResult().subscribe(MineFragmentPresenterRequestRisksResultClosure(showDialog, this, mContext))
    }

    override fun requestTodoCount(showDialog: Boolean) {
        mModel.requestTodoCount().subscribe(MineFragmentPresenterRequestTodoCountClosure(showDialog, this, mContext))
    }

    /**
     * 根据总资产计算等级
     *
     * @param assets assets
     * @return level
     */
    fun getLeverByAssets(assets: Double): Int {
        // Both comparisons use strict less-than, so a value equal to a threshold moves up a level.
        // For example, assets exactly equal to MIM_ASSETS_LEVEL_SILVER give 1, and assets exactly
        // equal to MIM_ASSETS_LEVEL_GOLD give 2.
        return if (assets < MemberCenterPresenterV1.MIM_ASSETS_LEVEL_SILVER) 0 else if (assets < MemberCenterPresenterV1.MIM_ASSETS_LEVEL_GOLD) 1 else 2
    }
}
