/*
 * Handles the reset-login-password form: it keeps the two new-password entries, and after each
 * edit it tells the view whether commit is allowed. checkConditionWithTip repeats the length check
 * and shows a toast on failure. requestResetLoginPwd sends the new and old password to the model
 * and passes the result or error message to the view.
 */
package com.pelranor.tianlang.mvvm.presenter.mine.safe

import com.pelranor.tianlang.mvvm.contract.mine.safe.ResetLoginPwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import io.reactivex.disposables.Disposable

class ResetLoginPwdPresenter : ResetLoginPwdContract.Presenter() {

    var oldPwd = ""
    private var firstTimepwd = ""
    private var secondTimepwd = ""

    /**
     * 检查密码长度
     */
    private fun checkPwd() = firstTimepwd.length in 6..16 && secondTimepwd.length in 6..16

    /**
     * 检查提交条件
     */
    fun checkCondition() {
        val pwd = checkPwd()
        mView.canCommit(pwd)
    }

    /**
     * 检查提交条件，提示错误信息
     */
    fun checkConditionWithTip(): Boolean {
        // The range is inclusive: 6 and 16 characters pass, while 5 or 17 fail. Both entries must
        // pass.
        if (!checkPwd()) {
            (mContext as TLBaseActivity2<*, *>).showToastLong("密码长度应为6-16位")
            return false
        }
        return true
    }

    fun onEtFirstTimePwdChanged(pwd: String) {
        // Re-checking on every edit keeps the commit button in step with the latest input.
        this.firstTimepwd = pwd
        checkCondition()
    }

    fun onEtSecondTimePwdChanged(pwd: String) {
        this.secondTimepwd = pwd
        checkCondition()
    }

    /**
     * The request uses the oldPwd parameter, which hides the oldPwd field.
     */
    override fun requestResetLoginPwd(newPwd: String, oldPwd: String, showDialog: Boolean) {
        (mModel as ResetLoginPwdContract.Model).requestResetLoginPwd(newPwd, oldPwd).subscribe(object : TLRxObserver<CommonModel.CommonReturn>(mContext, showDialog) {
            override fun _onCompleted() {
            }

            override fun _onNext(t: CommonModel.CommonReturn) {
                mView.returnResetLoginPwd(t)
            }

            override fun _onError(message: String, messageCode: String) {
                mView.onMsg(message, messageCode)
            }

            override fun _onSubscribe(d: Disposable?) {
                // Registering with mRxManage lets the presenter's managed subscriptions include
                // this request.
                mRxManage.add(d)
            }
        })
    }

}
