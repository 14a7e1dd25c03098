package com.pelranor.tianlang.mvvm.view.login

import android.content.Intent
import android.text.Editable
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.mvvm.contract.login.ForgotPwdPhoneContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.login.LoginModel
import com.pelranor.tianlang.mvvm.presenter.login.ForgotPwdPhonePresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.views.CommonInputLayoutEditText
import kotlinx.android.synthetic.main.activity_forgot_pwd_phone.*

/*
 * 类功能:忘记密码,输入手机号
*/
class ForgotPwdPhoneActivity : TLBaseActivity2<ForgotPwdPhonePresenter, LoginModel>(), ForgotPwdPhoneContract.View {

    override fun getContentRes(): Int {
        return R.layout.activity_forgot_pwd_phone
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        fetchTlTitle?.text = "忘记密码"
        etMobile.setHint("请输入注册手机号")
        etMobile.setEditTextDefaultConfig()
        etMobile.setInputTypePhone()
        mPresenter?.keepLoginBtnNotOver(rootView, llLoginContent)
    }

    override fun setListener() {
        etMobile.setCommonEditTextListener(object : CommonInputLayoutEditText.CommonEditTextListener {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mPresenter?.onEtMobileChanged(s.toString())
            }

            override fun onFocusChange(hasFocus: Boolean) {}
            override fun onClear() {}
        })
        tvNext.setOnClickListener(object : OnDxClickListener {
            override fun onDxClick(v: View) {
                if (mPresenter!!.checkNextConditionWithTip()) {
                    mPresenter?.requesAccountExist(mPresenter!!.mobile, "", true)
                }
            }
        })
    }

    override fun canNext(canNext: Boolean) {
        tvNext.isSelected = canNext
    }

    /** 已注册的手机号去重置密码(身份证尾号需验证时带上) */
    override fun returnAccountExist(accountExistBean: LoginModel.AccountExistBean) {
        if (accountExistBean.cus_parent_id == null) {
            showToastLong(accountExistBean.msg)
            return
        }
        startActivity(Intent(this, ForgotPwdActivity::class.java)
                .putExtra("mobile", mPresenter!!.mobile).putExtra("card_last", accountExistBean.card_tail))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
