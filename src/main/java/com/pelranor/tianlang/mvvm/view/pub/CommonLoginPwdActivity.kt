/*
 * Shows a full-window prompt for the login password, hashes what the user types with SHA-1, and
 * asks the presenter to verify it for one of three flows chosen by an intent extra. During
 * initDatas, handleData stores the flow type and its parcelable payload on the presenter. A
 * confirm click then goes through handleRequest to the matching presenter request. Results come
 * back through the View callbacks, which post a flow-specific RxBus2 event and close the screen,
 * so callers learn the outcome only from the bus. The presenter's toLoginPwdType is the shared
 * state that the later routing blocks read.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.pelranor.commonlibrary.baserx.RxBus2
import com.pelranor.commonlibrary.utils.DeviceUtils2
import com.pelranor.commonlibrary.utils.KeyboardUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.CommonLoginPwdContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.info.AssetsProofApplyModel
import com.pelranor.tianlang.mvvm.model.pub.CommonLoginPwdModel
import com.pelranor.tianlang.mvvm.presenter.pub.CommonLoginPwdPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.utils.Sha1Utils
import com.pelranor.tianlang.views.CommonInputLayoutEditText
import kotlinx.android.synthetic.main.activity_common_login_pwd.*

/**
 * @see 通用的输入登录密码界面
 */
class CommonLoginPwdActivity : TLBaseActivity2<CommonLoginPwdPresenter, CommonLoginPwdModel>(), CommonLoginPwdContract.View {
    // EditText输入监听
    private val etAPPwdChangeListener = object : CommonInputLayoutEditText.CommonEditTextListener {
        override fun afterTextChanged(editable: Editable?) {}
        override fun onFocusChange(hasFocus: Boolean) {
        }

        override fun onClear() {
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            // Every keystroke sends the whole current text to the presenter, so the presenter's
            // view of the input stays in step with the field before the confirm check runs.
            mPresenter?.onEtAPPwdChanged(sequence.toString())
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    // onClickListener
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvCancel -> {
                    KeyboardUtils.hideSoftInput(this@CommonLoginPwdActivity)
                    this@CommonLoginPwdActivity.finish()
                }
                R.id.tvConfirm -> {
                    // 校验输入条件
                    if (mPresenter!!.checkAPConditionWithTip()) {
                        // This runs only after the presenter's condition check passes. The raw
                        // text is hashed here, so handleRequest and the presenter receive only the
                        // SHA-1 digest.
                        val pwd = etAPPwd.etStr
                        KeyboardUtils.hideSoftInput(this@CommonLoginPwdActivity)
                        handleRequest(Sha1Utils.sha1(pwd))
                    }
                }
                R.id.tvContent2 -> {
                    // Opens the forgot-password screen without finishing this one, so the prompt
                    // is still there when the user comes back.
                    ActivityModel(this@CommonLoginPwdActivity).toForgotPwdPhoneActivity()
                }
            }
        }
    }

    /**
     * @see 处理intent数据
     */
    private fun handleData(intent: Intent?) {
        // A missing intent or a missing extra gives "", which is still stored on the presenter.
        // That leaves toLoginPwdData unset, and the when in handleRequest then matches no branch,
        // so confirm sends no request.
        val toLoginPwdType = intent?.getStringExtra("to_login_pwd_type") ?: ""
        mPresenter?.toLoginPwdType = toLoginPwdType
        if (toLoginPwdType.isEmpty()) {
            return
        }
        // The password-change and account-cancellation flows read a CheckLoginPwdParcelable, and
        // the assets-proof flow reads an AssetsProofParcelable. Any other type string leaves
        // toLoginPwdData unset.
        when (toLoginPwdType) {
            "to_login_pwd_type_change_login_password" -> {
                // 去修改账号登录密码前置验证
                mPresenter?.toLoginPwdData = intent!!.getParcelableExtra<CommonLoginPwdModel.CheckLoginPwdParcelable>("to_login_pwd_data")
                return
            }
            "to_login_pwd_type_assets_proof" -> {
                // 去申请资产证明
                mPresenter?.toLoginPwdData = intent!!.getParcelableExtra<CommonLoginPwdModel.AssetsProofParcelable>("to_login_pwd_data")
                return
            }
            "to_login_pwd_type_account_cancellation" -> {
                // 去注销账户
                mPresenter?.toLoginPwdData = intent!!.getParcelableExtra<CommonLoginPwdModel.CheckLoginPwdParcelable>("to_login_pwd_data")
                return
            }
        }
    }


    override fun initDatas() {
        handleData(intent)
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        // -1 is MATCH_PARENT for both width and height. Together with the transparent background
        // and the translucent and fullscreen flags, the layout draws over the whole screen as an
        // overlay.
        window.setLayout(-1, -1)
        window.setGravity(Gravity.CENTER_HORIZONTAL)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        etAPPwd.setHint("请输入6-16位登录密码")
        etAPPwd.setEditTextDefaultConfig()
        etAPPwd.setInputTypePwd()
        etAPPwd.requestFocus()
        tvTitle.text = "请输入登录密码"
        tvContent2.text = "忘记登录密码？"
    }

    /**
     * @see 发送请求  参数为sha1计算后的密码
     */
    private fun handleRequest(pwd: String) {
        // Each branch casts toLoginPwdData to the type that handleData stored for that flow. Both
        // password-check flows call requestCheckLoginPassword, and only assets proof calls
        // requestAssetsProof. An empty or unknown type sends nothing.
        when (mPresenter?.toLoginPwdType) {
            "to_login_pwd_type_change_login_password" -> {
                // 去修改账号登录密码
                mPresenter?.toLoginPwdData as CommonLoginPwdModel.CheckLoginPwdParcelable
                mPresenter?.requestCheckLoginPassword(pwd, true)
            }
            "to_login_pwd_type_assets_proof" -> {
                // 去申请资产证明
                mPresenter?.toLoginPwdData as CommonLoginPwdModel.AssetsProofParcelable
                mPresenter?.requestAssetsProof(pwd, true)
            }
            "to_login_pwd_type_account_cancellation" -> {
                // 去注销账户
                mPresenter?.toLoginPwdData as CommonLoginPwdModel.CheckLoginPwdParcelable
                mPresenter?.requestCheckLoginPassword(pwd, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fades in on entry. finish applies the same transition on exit, so the overlay also fades
        // out.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        DeviceUtils2.setStatusBarLightMode(this, false)
    }

    override fun setListener() {
        etAPPwd.setCommonEditTextListener(etAPPwdChangeListener)
        tvCancel.setOnClickListener(onDxClickListener)
        tvConfirm.setOnClickListener(onDxClickListener)
        tvContent2.setOnClickListener(onDxClickListener)
        // A tap on the background only hides the keyboard and does not close the prompt.
        llBg.setOnClickListener {
            // 点击空白区域
            KeyboardUtils.hideSoftInput(this@CommonLoginPwdActivity)
        }
    }

    override fun setOrientation() {
    }

    override fun getContentRes(): Int {
        return R.layout.activity_common_login_pwd
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun canLogin(canLogin: Boolean) {
    }

    /**
     * @see返回一个错误消息
     */
    override fun onErr(msg: String, msgCode: String) {
        // Each flow posts to its own error key. For password change and cancellation these are the
        // same keys that returnCheckLoginPassword uses for a wrong password, so subscribers handle
        // request errors and wrong passwords alike. The screen closes afterwards even when the
        // type matched nothing.
        when (mPresenter?.toLoginPwdType) {
            "to_login_pwd_type_change_login_password" -> {
                RxBus2.getInstance().post("check_login_pwd_error_change_login_password", CommonModel.ErrorMsg(msg, msgCode))
            }
            "to_login_pwd_type_assets_proof" -> {
                // 去申请资产证明
                RxBus2.getInstance().post("assets_proof_error", CommonModel.ErrorMsg(msg, msgCode))
            }
            "to_login_pwd_type_account_cancellation" -> {
                // 去注销账户
                RxBus2.getInstance().post("check_login_pwd_error_account_cancellation", CommonModel.ErrorMsg(msg, msgCode))
            }
        }
        finish()
    }

    override fun onMsg(msg: String, msgCode: String) {
        // Posts exactly the same events as onErr, so subscribers cannot tell a message from an
        // error.
        when (mPresenter?.toLoginPwdType) {
            "to_login_pwd_type_change_login_password" -> {
                RxBus2.getInstance().post("check_login_pwd_error_change_login_password", CommonModel.ErrorMsg(msg, msgCode))
            }
            "to_login_pwd_type_assets_proof" -> {
                // 去申请资产证明
                RxBus2.getInstance().post("assets_proof_error", CommonModel.ErrorMsg(msg, msgCode))
            }
            "to_login_pwd_type_account_cancellation" -> {
                // 去注销账户
                RxBus2.getInstance().post("check_login_pwd_error_account_cancellation", CommonModel.ErrorMsg(msg, msgCode))
            }
        }
        finish()
    }

    /**
     * @see 申请资产证明成功返回
     */
    override fun returnAssetsProof(assetsProofApplyReturn: AssetsProofApplyModel.AssetsProofApplyReturn) {
        // The screen is finished before the success event is posted. If data is null, an all-null
        // bean is sent instead, so subscribers always get a non-null payload.
        finish()
        RxBus2.getInstance().post("assets_proof_succ", assetsProofApplyReturn.data ?: AssetsProofApplyModel.AssetsProofApplyBean(null, null, null, null))
    }

    /**
     * @see 返回登录密码校验结果
     */
    override fun returnCheckLoginPassword(password: String, checkLoginPwdReturn: CommonLoginPwdModel.CheckLoginPwdReturn) {
        // Only a pwd_pass equal to LOGIN_PWD_STATUS_RIGHT counts as correct. Null data or any
        // other value takes the error branch. On success, the password passed in is cached on
        // MainApplication. The cancellation flow posts an empty string, while the change flow
        // posts the password itself. An assets-proof type matches neither branch and posts
        // nothing, but the screen still finishes.
        if (checkLoginPwdReturn.data?.pwd_pass == CommonLoginPwdModel.LOGIN_PWD_STATUS_RIGHT) {
            // 密码正确
            MainApplication.getInstance().tempLoginPwd = password
            if (mPresenter?.toLoginPwdType == "to_login_pwd_type_account_cancellation") {
                RxBus2.getInstance().post("check_login_pwd_succ_account_cancellation", "")
            } else if (mPresenter?.toLoginPwdType == "to_login_pwd_type_change_login_password") {
                RxBus2.getInstance().post("check_login_pwd_succ_change_login_password", password)
            }
        } else {
            // 密码错误
            if (mPresenter?.toLoginPwdType == "to_login_pwd_type_account_cancellation") {
                // A wrong password is reported with code "-1" on the same keys that onErr uses.
                RxBus2.getInstance().post("check_login_pwd_error_account_cancellation", CommonModel.ErrorMsg("密码错误", "-1"))
            } else if (mPresenter?.toLoginPwdType == "to_login_pwd_type_change_login_password") {
                RxBus2.getInstance().post("check_login_pwd_error_change_login_password", CommonModel.ErrorMsg("密码错误", "-1"))
            }
        }
        finish()
    }
}
