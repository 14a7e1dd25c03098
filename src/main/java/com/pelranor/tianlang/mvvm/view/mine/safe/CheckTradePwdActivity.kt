package com.pelranor.tianlang.mvvm.view.mine.safe

import android.view.View
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.mvvm.contract.mine.safe.CheckTradePwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.safe.CheckTradePwdModel
import com.pelranor.tianlang.mvvm.presenter.mine.safe.CheckTradePwdPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import kotlinx.android.synthetic.main.activity_check_trade_pwd.*

/**
 * 校验交易密码：结果以 check_pwd_succ_xxx / check_pwd_error_xxx 交给发起的页面（to_pwd_type_xxx）
 */
class CheckTradePwdActivity : TLBaseActivity2<CheckTradePwdPresenter, CheckTradePwdModel>(), CheckTradePwdContract.View {
    private var toPwdType = ""

    override fun getContentRes(): Int = R.layout.activity_check_trade_pwd

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {
        toPwdType = (intent?.getStringExtra("to_pwd_type") ?: "").removePrefix("to_pwd_type_")
    }

    override fun initViews() {
        setJTitle("请输入交易密码")
        etPwd.setHint("请输入6位交易密码")
        etPwd.setEditTextDefaultConfig()
        etPwd.setInputTypePwd()
    }

    override fun setListener() {
        tvConfirm.setOnClickListener(object : OnDxClickListener {
            override fun onDxClick(v: View) {
                mPresenter?.requestCheckPassword(etPwd.etStr, true)
            }
        })
    }

    override fun returnCheckPassword(password: String, commonReturn: CommonModel.CommonReturn) {
        RxBus2.getInstance().post("check_pwd_succ_$toPwdType", password)
        finish()
    }

    override fun onMsg(msg: String, msgCode: String) {
        RxBus2.getInstance().post("check_pwd_error_$toPwdType", CommonModel.ErrorMsg(msg, msgCode))
        finish()
    }

    override fun onErr(msg: String, msgCode: String) {
        onMsg(msg, msgCode)
    }
}
