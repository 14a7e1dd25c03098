/*
 * Runs the screen where the user types a new login password twice and submits it. Every keystroke
 * in either field goes to the presenter, which reports back through canCommit to set the confirm
 * button's selected state. On confirm, the presenter's check must pass and both entries must
 * match; then the new password is SHA-1 hashed and sent along with the old password taken from the
 * launching intent. On success the session is logged out and a dialog is shown. Either the
 * dialog's confirm button or a timer then clears stored login data and opens the login screen. The
 * timer's Disposable is kept in a field so onDestroy can dispose it.
 */
package com.pelranor.tianlang.mvvm.view.mine.safe

import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.utils.KeyboardUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.helper.CacheHelper
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.ValvoZaWebManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.mine.safe.ResetLoginPwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.safe.ResetLoginPwdModel
import com.pelranor.tianlang.mvvm.presenter.mine.safe.ResetLoginPwdPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.utils.Sha1Utils
import com.pelranor.tianlang.views.CommonEditTextNoLine
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_reset_login_pwd.*
import java.util.concurrent.TimeUnit

class ResetLoginPwdActivity : TLBaseActivity2<ResetLoginPwdPresenter, ResetLoginPwdModel>(), ResetLoginPwdContract.View {

    override fun getContentRes(): Int {
        return R.layout.activity_reset_login_pwd
    }

    override fun initViews() {
        setJTitle("设置登录密码")
        initEt()
    }

    override fun initDatas() {
        val presenter = mPresenter
        if (presenter != null) {
            // A missing intent or missing "pwd" extra leaves oldPwd as an empty string rather than
            // null.
            presenter.oldPwd = intent?.getStringExtra("pwd") ?: ""
        }
    }

    override fun doHttp() {
    }

    /**
     * Both fields get the same password setup: a clear button, a visibility toggle and
     * digit-or-letter input. They differ only in their hint.
     */
    private fun initEt() {
        firstTimePwd.setEnableClose(true)
        firstTimePwd.setEnablePwdVisibility(true)
        firstTimePwd.setInputTypePwdNumAndLetter()
        firstTimePwd.setEditTextDefaultConfig()
        firstTimePwd.setHint("6-16位数字或字母")
        secondTimePwd.setEnableClose(true)
        secondTimePwd.setEnablePwdVisibility(true)
        secondTimePwd.setInputTypePwdNumAndLetter()
        secondTimePwd.setEditTextDefaultConfig()
        secondTimePwd.setHint("请再输入新密码")
    }

    private val etFirstTimePwdChangeListener = object : CommonEditTextNoLine.CommonEditTextListener {
        override fun onClear() {
        }

        override fun onFocusChange(hasFocus: Boolean) {
        }

        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // The presenter always receives the whole current text of the field, not just the changed
        // span.
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            mPresenter?.onEtFirstTimePwdChanged(sequence.toString())
        }
    }

    private val etSecondTimePwdChangeListener = object : CommonEditTextNoLine.CommonEditTextListener {
        override fun onClear() {
        }

        override fun onFocusChange(hasFocus: Boolean) {
        }

        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            mPresenter?.onEtSecondTimePwdChanged(sequence.toString())
        }
    }

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvConfirm -> {
                    // The presenter's check runs first, and only a true result goes on to the
                    // match test. canCommit only sets the selected state, so the button can still
                    // be clicked and this check is what actually guards submission.
                    if (mPresenter!!.checkConditionWithTip()) {
                        val pwd = firstTimePwd.etStr
                        // The raw entries are compared before hashing. Because they are equal,
                        // hashing only the first one is enough.
                        if (pwd == secondTimePwd.etStr) {
                            val presenter = mPresenter
                            if (presenter != null) {
                                val tempPwd = Sha1Utils.getSha1(pwd)
                                // Only the new password is hashed here. oldPwd is passed exactly
                                // as it came from the intent.
                                presenter.requestResetLoginPwd(tempPwd, mPresenter!!.oldPwd, true)
                            }
                        } else {
                            // On a mismatch both dialog buttons do nothing, and the fields keep
                            // their contents for correction.
                            DialogManager.getInstance().showDialogCommon(this@ResetLoginPwdActivity, "温馨提示", "密码输入不一致，请核对后重新提交！", false, false, object : CommonDialog.OnClickListener {
                                override fun onSure() {
                                }

                                override fun onCancel() {
                                }
                            }, "确认")
                        }
                    }
                }
            }
        }
    }

    override fun setListener() {
        tvConfirm.setOnClickListener(onDxClickListener)
        //et监听
        firstTimePwd.setCommonEditTextListener(etFirstTimePwdChangeListener)
        secondTimePwd.setCommonEditTextListener(etSecondTimePwdChangeListener)
        // Touching the root view hides the keyboard. Returning false leaves the touch unconsumed,
        // so it is still handled as usual.
        rootView.setOnTouchListener { v, event ->
            KeyboardUtils.hideSoftInput(this@ResetLoginPwdActivity)
            false
        }
    }

    override fun canCommit(enable: Boolean) {
        tvConfirm.isSelected = enable
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    /**
     * The fallback timer emits 0 through 9, one value per second, with the first emission
     * immediate. It therefore completes and navigates about nine seconds after success unless the
     * activity is destroyed first.
     */
    override fun returnResetLoginPwd(commonReturn: CommonModel.CommonReturn) {
        // The logout runs before the dialog appears, so the session is already ended even if the
        // user never confirms.
        loginOut()
        DialogManager.getInstance().showDialogCommon(this, "温馨提示", "登录密码设置成功，即将重新登录！", false, false, object : CommonDialog.OnClickListener {
            override fun onSure() {
                finishAndToHome()
            }

            override fun onCancel() {

            }
        }, "确认")
        // Falls back to the login screen after 10 seconds if the dialog is not confirmed
        subscribe = Flowable.intervalRange(0, 10, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { }
                .doOnComplete { finishAndToHome() }
                .subscribe()
    }

    /**
     * Logging out does three things: it marks the app as not logged in, posts "login_out" with
     * value 1 on RxBus2 for any subscribers, and logs out through ValvoZaWebManager.
     */
    private fun loginOut() {
        MainApplication.getInstance().isLogined = false
        RxBus2.getInstance().post("login_out", 1)
        //小e退出登录
        ValvoZaWebManager.getInstance().userLoginOut(this)
    }

    /**
     * The saved password, the homePublicDao cache and the app state are cleared first. The account
     * identifier for the login screen is read only after clearApp, so it uses whatever values
     * remain at that point.
     */
    private fun finishAndToHome() {
        MainApplication.getInstance().savePwd("")
        CacheHelper.getInstance(MainApplication.getInstance()).homePublicDao.clearAll()
        MainApplication.getInstance().clearApp()
        var mobile = MainApplication.getInstance().mobile
        // A non-empty idCard takes precedence over mobile. If idCard is empty and mobile is null,
        // the non-null assertion below throws.
        if (!TextUtils.isEmpty(MainApplication.getInstance().idCard)) {
            mobile = MainApplication.getInstance().idCard
        }
        ActivityModel(this).toLoginActivityNew(false, mobile!!, true)
        finish()
    }

    override fun onDestroy() {
        // Disposing the subscription stops a pending timer from calling finishAndToHome after the
        // activity has been destroyed.
        if (subscribe != null) {
            subscribe?.dispose()
        }
        super.onDestroy()
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun initPresenter() {
        // This connects the presenter to this view and to mModel; when there is no presenter,
        // nothing is wired. Nothing in this class assigns mModel, so it must already be set by the
        // time this runs.
        mPresenter?.setVM(this, mModel)
    }

    /**
     * This holds only the fallback timer's subscription. It stays null until a reset succeeds.
     */
    private var subscribe: Disposable? = null

}
