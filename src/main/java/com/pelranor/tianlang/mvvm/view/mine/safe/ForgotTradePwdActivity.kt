/*
 * Screen for resetting the trade password: the user enters an ID card number, requests an SMS
 * code, types it in, and then moves on to the reset screen. The activity is a passive view. The
 * presenter receives the stored mobile number, text changes, focus changes and clicks, and calls
 * back canReset, handleSendCode, errorTip and returnLoginCode to update the widgets. initViews
 * sets the presenter's mobile before initTv reads it with a non-null assertion.
 */
package com.pelranor.tianlang.mvvm.view.mine.safe

import android.text.Editable
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.mine.safe.ForgotTradePwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.safe.ForgotTradePwdModel
import com.pelranor.tianlang.mvvm.presenter.mine.safe.ForgotTradePwdPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.utils.PhoneMaskUtils
import com.pelranor.tianlang.views.CommonEditTextNoLine
import kotlinx.android.synthetic.main.activity_forgot_trade_pwd.*

class ForgotTradePwdActivity : TLBaseActivity2<ForgotTradePwdPresenter, ForgotTradePwdModel>(), ForgotTradePwdContract.View {


    override fun getContentRes(): Int {
        return R.layout.activity_forgot_trade_pwd
    }

    override fun initDatas() {

    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        fetchTlTitle?.text = "重置交易密码"
        // The stored mobile number is both masked in the tip text and sent with the code request.
        mPresenter?.mobile = MainApplication.getInstance().mobile
        // Kept hidden until returnLoginCode shows it after a code request succeeds.
        tvPhoneCodeTip.visibility = View.GONE
        initTv()
        initEt()
        mPresenter?.keepLoginBtnNotOver(rootView, llResetContent)
    }

    private fun initTv() {
        // Starts disabled. Only the presenter re-enables it, through handleSendCode.
        tvGetCode.isEnabled = false
        tvGetCode.text = "获取验证码"
        val s = PhoneMaskUtils.MaskHelper.maskMobile(mPresenter!!.mobile)
        // The text is built here but only becomes visible in returnLoginCode.
        tvPhoneCodeTip.text = "已向手机号" + s + "发送验证码，5分钟内有效，请您注意查收！"
    }

    private fun initEt() {
        etCard.setEnableClose(true)
        etCard.setEditTextDefaultConfig()
        etCard.setInputTypeCardIdAndPhone()
        etCard.setHint("请输入身份证号码")

        // Unlike the card field, the code field has no clear button.
        etCode.setEnableClose(false)
        etCode.setEditTextDefaultConfig()
        etCode.setInputTypeCode6()
        etCode.setHint("请输入验证码")
    }

    override fun setListener() {
        tvGetCode.setOnClickListener(onDxClickListener)
        tvConfirm.setOnClickListener(onDxClickListener)

        etCard.setCommonEditTextListener(etCardChangeListener)
        etCode.setCommonEditTextListener(etCodeChangeListener)

        tvCodeNotReceivedCode.setOnClickListener(onDxClickListener)

    }

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvCodeNotReceivedCode ->
                    ActivityModel(this@ForgotTradePwdActivity).toNotReceiveCodeActivity()
                R.id.tvConfirm -> {
                    // Navigation happens only when the presenter's check returns true.
                    if (mPresenter!!.checkResetConditionWithTip()) {
                        val code = etCode.etStr
                        // An empty string is passed as the first argument and the typed code as
                        // the second. The card number is not forwarded.
                        ActivityModel(this@ForgotTradePwdActivity).toResetTradePwdActivity("", code)
                    }
                }
                R.id.tvGetCode -> {
                    val cardNum = etCard.etStr
                    // Sends the mobile, the card number and the reset_trade_pwd purpose tag. A
                    // successful request comes back through returnLoginCode.
                    mPresenter?.requesLoginCode(mPresenter!!.mobile, cardNum, "reset_trade_pwd", false)
                }
            }


        }
    }

    private val etCardChangeListener = object : CommonEditTextNoLine.CommonEditTextListener {
        override fun onFocusChange(hasFocus: Boolean) {
            // The type constant tells the presenter which field changed focus, since both fields
            // share onFocusChangeTip.
            mPresenter?.onFocusChangeTip(mPresenter!!.ET_TYPE_CARD, hasFocus)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Each change forwards the whole current text, not just the edited range.
            mPresenter?.onEtCardChanged(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onClear() {
        }
    }
    private val etCodeChangeListener = object : CommonEditTextNoLine.CommonEditTextListener {
        override fun onFocusChange(hasFocus: Boolean) {
            mPresenter?.onFocusChangeTip(mPresenter!!.ET_TYPE_CODE, hasFocus)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mPresenter?.onEtCodeChanged(s.toString())
        }

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onClear() {
        }
    }

    override fun canReset(enable: Boolean) {
        // This uses isSelected, not isEnabled, so the button stays clickable. The check at the
        // confirm click still gates navigation.
        tvConfirm.isSelected = enable
    }

    override fun errorTip(show: Boolean, errTip: String) {
        // When show is false nothing happens, so no earlier tip is cleared.
        if (show) {
            showToastLong(errTip)
        }

    }

    // The presenter sets the send button's state and label and whether the card field is editable.
    // When the card field is locked, its text turns grey.
    override fun handleSendCode(tvSendCodeEnable: Boolean, etCardEnable: Boolean, content: String) {
        tvGetCode.isEnabled = tvSendCodeEnable
        tvGetCode.text = content
        etCard.et.isEnabled = etCardEnable
        etCard.et.setTextColor(if (etCardEnable) resources.getColor(R.color.text_color_33) else resources.getColor(R.color.text_color_99))
    }

    override fun onErr(msg: String, msgCode: String) {
        // Wraps the message in CommonModel.ErrorMsg so the base class handles it.
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))

    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun returnLoginCode(any: Any) {
        // After a code is sent, focus jumps to the code field and the masked-number tip appears.
        etCode.et.requestFocus()
        tvPhoneCodeTip.visibility = View.VISIBLE
    }


}
