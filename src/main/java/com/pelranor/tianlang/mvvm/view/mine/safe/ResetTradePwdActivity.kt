package com.pelranor.tianlang.mvvm.view.mine.safe

import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.ErrorMsgManager
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.safe.ResetTradePwdModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.utils.ToastHelper
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_reset_trade_pwd.*

/**
 * 重置交易密码：用找回交易密码时收到的短信验证码设置新的交易密码
 */
class ResetTradePwdActivity : TLBaseActivity() {
    private val model = ResetTradePwdModel()

    override fun getContentRes(): Int = R.layout.activity_reset_trade_pwd

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("设置交易密码")
        etPwd.setHint("请输入6位新交易密码")
        etPwd.setEditTextDefaultConfig()
        etPwd.setInputTypePwd()
    }

    override fun setListener() {
        tvConfirm.setOnClickListener(object : OnDxClickListener {
            override fun onDxClick(v: View) {
                model.requestResetTradePwd(intent?.getStringExtra("code") ?: "", etPwd.etStr)
                        .subscribe(object : TLRxObserver<CommonModel.CommonReturn>(this@ResetTradePwdActivity, true) {
                            override fun _onNext(t: CommonModel.CommonReturn) {
                                ToastHelper.showShortToast(applicationContext, t.msg)
                                finish()
                            }

                            override fun _onError(message: String, messageCode: String) {
                                ErrorMsgManager.instance.handleErrorMsg(this@ResetTradePwdActivity, CommonModel.ErrorMsg(message, messageCode), false)
                            }

                            override fun _onSubscribe(d: Disposable?) {}
                            override fun _onCompleted() {}
                        })
            }
        })
    }
}
