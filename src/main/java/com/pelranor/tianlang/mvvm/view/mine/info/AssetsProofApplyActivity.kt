package com.pelranor.tianlang.mvvm.view.mine.info

import android.content.Intent
import com.pelranor.commonlibrary.baserx.RxManager
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.manager.ErrorMsgManager
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.AssetsProofApplyModel
import com.pelranor.tianlang.mvvm.model.pub.CommonLoginPwdModel
import com.pelranor.tianlang.mvvm.view.pub.CommonLoginPwdActivity
import kotlinx.android.synthetic.main.activity_assets_proof_apply.*

/**
 * 资产证明申请：输入登录密码后申请，显示申请号、申请时间与接收邮箱
 */
class AssetsProofApplyActivity : TLBaseActivity() {

    private val rxManager = RxManager()

    override fun getContentRes(): Int = R.layout.activity_assets_proof_apply

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.assets_proof_title))
    }

    override fun setListener() {
        tvApply.setOnClickListener {
            startActivity(Intent(this, CommonLoginPwdActivity::class.java)
                    .putExtra("to_login_pwd_type", "to_login_pwd_type_assets_proof")
                    .putExtra("to_login_pwd_data", CommonLoginPwdModel.AssetsProofParcelable()))
        }
        rxManager.on("assets_proof_succ") { bean: AssetsProofApplyModel.AssetsProofApplyBean ->
            tvApplyNo.text = bean.apply_no ?: "--"
            tvApplyTime.text = bean.apply_time ?: "--"
            tvEmail.text = bean.email ?: "--"
        }
        rxManager.on("assets_proof_error") { msg: CommonModel.ErrorMsg -> ErrorMsgManager.instance.handleErrorMsg(this, msg, false) }
    }

    override fun onDestroy() {
        rxManager.clear()
        super.onDestroy()
    }
}
