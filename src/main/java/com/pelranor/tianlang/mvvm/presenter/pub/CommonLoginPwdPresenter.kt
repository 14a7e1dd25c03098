/*
 * Presenter for a login-password screen: it keeps the typed password in apPwd, tells the view
 * whether login may proceed, and sends two password requests through mModel. Each request
 * subscribes a TLRxObserver that registers its Disposable with mRxManage, sends errors to
 * mView.onMsg and passes results to a matching mView callback. onEtAPPwdChanged should be fed
 * every edit so apPwd is current before the checks run.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.os.Parcelable

import com.pelranor.tianlang.mvvm.contract.pub.CommonLoginPwdContract
import com.pelranor.tianlang.mvvm.model.mine.info.AssetsProofApplyModel
import com.pelranor.tianlang.mvvm.model.pub.CommonLoginPwdModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver

import io.reactivex.disposables.Disposable

class CommonLoginPwdPresenter: CommonLoginPwdContract.Presenter() {
    var toLoginPwdType: String = ""
    var toLoginPwdData: Parcelable? = null

    fun checkAPCondition() {
        var pwd = checkAPPwd()
        mView.canLogin(pwd)
    }

    fun checkAPConditionWithTip(): Boolean {
        if (!checkAPPwd()) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("密码长度应为6-16位")
            return false
        }
        return true
    }

    /**
     * 检测密码长度是否在6-16位之间
     */
    fun checkAPPwd(): Boolean {
        // Both ends are inclusive: "12345" (5) fails, "123456" (6) passes, 16 characters pass, 17
        // fail, and an empty string fails.
        return apPwd.length in 6..16
    }

    var tradePwd: String = ""
    var apPwd: String = ""

    /**
     * Stores the text first, so checkAPCondition reads the new value when it updates the view's
     * login state.
     */
    fun onEtAPPwdChanged(pwd: String) {
        apPwd = pwd
        checkAPCondition()
    }

    override fun requestAssetsProof(pwd: String, showDialog: Boolean) {
        mModel.requestAssetsProof(pwd)
            .subscribe(object : TLRxObserver<AssetsProofApplyModel.AssetsProofApplyReturn>(
                mContext, showDialog
            ) {

                override fun _onSubscribe(d: Disposable?) {
                    // Keeps the subscription in mRxManage with the presenter's other
                    // subscriptions.
                    mRxManage.add(d)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onMsg(message, messageCode)
                }

                override fun _onNext(assetsProofApplyReturn: AssetsProofApplyModel.AssetsProofApplyReturn) {
                    mView.returnAssetsProof(assetsProofApplyReturn)
                }

                override fun _onCompleted() {}
            })
    }

    override fun requestCheckLoginPassword(password: String, showDialog: Boolean) {
        mModel.requestCheckLoginPassword(password)
            .subscribe(object :
                TLRxObserver<CommonLoginPwdModel.CheckLoginPwdReturn>(
                    mContext, showDialog, false
                ) {

                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onMsg(message, messageCode)
                }

                override fun _onNext(checkLoginPwdReturn: CommonLoginPwdModel.CheckLoginPwdReturn) {
                    // The password is handed back with the result, so the view gets the exact
                    // value that was checked.
                    mView.returnCheckLoginPassword(password, checkLoginPwdReturn)
                }

                override fun _onCompleted() {}
            })
    }

}
