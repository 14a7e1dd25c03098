package com.pelranor.tianlang.mvvm.view.login

import android.text.Editable
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.contract.login.ForgotPwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.login.ForgotPwdModel
import com.pelranor.tianlang.mvvm.presenter.login.ForgotPwdPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.utils.Sha1Utils
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.CommonInputLayoutEditText
import kotlinx.android.synthetic.main.activity_forgot_pwd.*

class ForgotPwdActivity : TLBaseActivity2<ForgotPwdPresenter, ForgotPwdModel>(), ForgotPwdContract.View {

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.ivService ->
                    AlertModel().showCleverCallDialog(this@ForgotPwdActivity)
                R.id.tvGetCode ->// 请求验证码
                    if (mPresenter!!.needCard) {
                        mPresenter?.requesLoginCode(mPresenter!!.mobile, mPresenter!!.card, "reset", false)
                    } else {
                        mPresenter?.requesLoginCode(mPresenter!!.mobile, "", "reset", false)
                    }
                R.id.tvCodeNotReceivedCode ->// 收不到短信验证码
                    ActivityModel(this@ForgotPwdActivity).toNotReceiveCodeActivity()
                R.id.tvConfirm//确认提交
                ->
                    if (mPresenter!!.checkResetConditionWithTip()) {
                        mPresenter?.requesReset(mPresenter!!.mobile, etCode.etStr, Sha1Utils.sha1(etPwd.etStr), true)
                    }
                else -> {
                }
            }
        }
    }

    override fun initDatas() {
        mPresenter?.mobile = intent?.getStringExtra("mobile") ?: ""
        mPresenter?.cardLast4 = intent?.getStringExtra("card_last") ?: ""
        mPresenter?.needCard = !mPresenter?.cardLast4.isNullOrEmpty()
    }

    override fun getContentRes(): Int {
        return R.layout.activity_forgot_pwd
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        fetchTlTitle?.setText("忘记密码")

        initTv()
        initEt()
        mPresenter?.keepLoginBtnNotOver(rootView, llLoginContent)
    }


    private val etCardChangeListener = object : CommonInputLayoutEditText.CommonEditTextListener {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mPresenter?.onEtCardChanged(s.toString())
        }

        override fun onFocusChange(hasFocus: Boolean) {
            mPresenter?.onFocusChangeTip(mPresenter!!.ET_TYPE_CARD, hasFocus)
        }

        override fun onClear() {

        }
    }

    private val etPwdChangeListener = object : CommonInputLayoutEditText.CommonEditTextListener {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mPresenter?.onEtPwdChanged(s.toString())
        }

        override fun onFocusChange(hasFocus: Boolean) {
            mPresenter?.onFocusChangeTip(mPresenter!!.ET_TYPE_PWD, hasFocus)
        }

        override fun onClear() {

        }
    }

    private val etCodeChangeListener = object : CommonInputLayoutEditText.CommonEditTextListener {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mPresenter?.onEtCodeChanged(s.toString())
        }

        override fun onFocusChange(hasFocus: Boolean) {
            mPresenter?.onFocusChangeTip(mPresenter!!.ET_TYPE_CODE, hasFocus)
        }

        override fun onClear() {

        }
    }


    override fun setListener() {
        ivService.setOnClickListener(onDxClickListener)
        tvGetCode.setOnClickListener(onDxClickListener)
        tvConfirm.setOnClickListener(onDxClickListener)
        etCard.setCommonEditTextListener(etCardChangeListener)
        etPwd.setCommonEditTextListener(etPwdChangeListener)
        etCode.setCommonEditTextListener(etCodeChangeListener)
        tvCodeNotReceivedCode.setOnClickListener(onDxClickListener)
    }

    /**
     * 界面上的输入框
     */
    private fun initEt() {
        etCard.setHint("请输入身份证号")
        etCard.setEditTextDefaultConfig()
        etCard.setInputTypeCardIdAndPhone()
        if (mPresenter!!.needCard) {
            llCard.visibility = View.VISIBLE
            etCard.visibility = View.VISIBLE
        } else {
            llCard.visibility = View.GONE
            etCard.visibility = View.GONE
        }

        etCode.setHint("请输入6位短信验证码")
        etCode.setEditTextDefaultConfig()
        etCode.setInputTypeCode6()
        etCode.setEnableClose(false)

        etPwd.setHint("新密码（6-16位数字 字母组合）")
        etPwd.setEditTextDefaultConfig()
        etPwd.setInputTypePwdNumAndLetter()
    }

    private fun initTv() {
        // 初始值
        if (mPresenter!!.needCard) {
            tvGetCode.isEnabled = false
            tvGetCode.text = "发送验证码"
        } else {
            tvGetCode.isEnabled = true
            tvGetCode.text = "发送验证码"
        }

        // 忘记密码加卡号最后四位
        tvCardTip.text = "为保证您的密码安全，请验证尾号${mPresenter!!.cardLast4}的身份证信息"
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun returnLoginCode(any: Any) {
        etCode.et.requestFocus()
    }

    override fun returnReset(resetReturn: ForgotPwdModel.ResetReturn) {
        val tip = resetReturn.msg.let {
            if (it.isNullOrEmpty()) "密码重置成功" else it
        }
        DialogManager.getInstance().showDialogCommon(
                this,
                "温馨提示",
                tip,
                false,
                false,
                object : CommonDialog.OnClickListener {
                    override fun onSure() {
                        //跳转登录
                        val name =
                                if (StringUtils2.isEmpty<String>(MainApplication.getInstance().idCard))
                                    MainApplication.getInstance().mobile
                                else MainApplication.getInstance().idCard
                        val activityModel = ActivityModel(this@ForgotPwdActivity)
                        activityModel.toLoginActivityNew(false, name, true)
                        finish()
                    }

                    override fun onCancel() {
                    }
                },
                "确认")
    }

    override fun canReset(canReset: Boolean) {
        tvConfirm.isSelected = canReset
    }

    override fun handleSendCode(tvSendCodeEnable: Boolean, etCardEnable: Boolean, content: String) {
        tvGetCode.isEnabled = tvSendCodeEnable
        tvGetCode.text = content
        etCard.et.isEnabled = etCardEnable
        etCard.et.setTextColor(resources.getColor(if (etCardEnable) R.color.text_color_33 else R.color.text_color_99))
    }

    override fun errorTip(visible: Boolean, errTip: String) {
        if (visible) {
            showToastLong(errTip)
        }
    }
}
