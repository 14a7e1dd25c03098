/*
 * Verifies the user's current mobile number by SMS before moving on to entering a new one. doHttp
 * asks the server to send a code to the number stored in MainApplication. Timer starts on the
 * input widget resend it through the same requestSendCode. Next stays disabled until the code
 * field holds text. Tapping it posts the code to CHECK_OLD_MOBILE_CODE, and only a successful
 * reply opens ChangeMobileInputNewMobileActivity. Both requests show loadingDialog and close it as
 * success or failure in their callbacks.
 */
package com.pelranor.tianlang.activity.user_info

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.InputCheckCode
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import kotlinx.android.synthetic.main.activity_change_mobile_check_old_mobile.*

class ChangeMobileCheckOldMobileActivity : TLBaseActivity() {

    // Read by initViews when building the description. If initDatas has not run yet, the string
    // template prints null.
    var oldMobile: String? = null

    override fun doHttp() {
        requestSendCode()
    }

    override fun initDatas() {
        oldMobile = MainApplication.getInstance().getMobile()
    }

    override fun initViews() {
        setJTitle("现有手机号验证")
        tvDescribe.text = "已向安全手机（$oldMobile）发送验证码短信"
        // Next begins disabled and grey. The text watcher re-enables it once a code is typed.
        tvNext.setEnable(false,unenableColor)

        inputPhone.setInputHint("请输入短信校验码！")
        inputPhone.setTextContent("校验码")
    }

    override fun setListener() {
        tvNext.setOnClickListener(onClickListener)
        inputPhone.setInputTextChangeListener(inputListener)
        inputPhone.setOnTimerClickListener(onTimeClickLstener)
    }

    override fun getContentRes(): Int {
        return R.layout.activity_change_mobile_check_old_mobile
    }

    private val inputListener = object : InputCheckCode.OnInputTextChangeListener {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Runs on every edit, so clearing the field disables Next again and switches back to
        // unenableColor.
        override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            val enable = !StringUtils2.isEmpty(sequence.toString())
            tvNext.setEnable(enable,if (enable) enableColor else unenableColor)
        }

    }
    val onClickListener: OnDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvNext -> {
                    requestCheckCode()
                }
            }
        }

    }

    fun requestCheckCode() {
        // Every request opens the dialog, and each callback closes it, so both branches must call
        // loadingFail or loadingSucc.
        loadingDialog.show()
        val url = ApiUrls.CHECK_OLD_MOBILE_CODE
        val code = inputPhone.getInputStr()
        val params = HashMap<String, String>()
        // The typed code is the only form field. The server decides validity, and the error
        // message is shown as is.
        params.put("code", code)
        HttpManager.getInstance(this@ChangeMobileCheckOldMobileActivity).postForm(url, params)
                .onError {
                    loadingDialog.loadingFail()
                    JTopBarUtils.showShort(tvDescribe, it?.message)
                }
                .onSuccess {
                    loadingDialog.loadingSucc()
                    LogUtils.d(className, "验证码验证成功：" + it)
                    toActivity(Intent(applicationContext, ChangeMobileInputNewMobileActivity::class.java))
                }
    }


    fun requestSendCode() {
        loadingDialog.show()
        val url = ApiUrls.SEND_OLD_MOBILE_CODE
        // Null params means the request carries no form fields. The target number is not sent from
        // here.
        HttpManager.getInstance(this@ChangeMobileCheckOldMobileActivity).postForm(url, null)
                .onSuccess {
                    loadingDialog.loadingSucc()
                    JTopBarUtils.showShort(tvDescribe, JsonManager.getInstance().getMsg(it))
                    LogUtils.d(className, "验证码发送成功：" + it)
                }
                .onError {
                    loadingDialog.loadingFail()
                    // Falls back to a fixed failure text when the error has no message, so the top
                    // bar is never blank.
                    JTopBarUtils.showShort(tvDescribe, if (StringUtils2.isEmpty(it?.message)) "验证码发送失败" else it?.message)
                }
    }

    val onTimeClickLstener: InputCheckCode.OnTimerClickListener = object : InputCheckCode.OnTimerClickListener {
        override fun canStartTimer(): Boolean {
            // Always allows the timer to start, and onStart then resends. Each countdown start
            // therefore triggers one new send request.
            return true
        }

        override fun onFinish() {
        }

        override fun onStart() {
            requestSendCode()
        }

        override fun onTimerClicked() {
        }

    }


    companion object {
        /**
         * Parsed once in the companion object and shared by setEnable calls for the enabled and
         * disabled states of Next.
         */
        val enableColor = Color.parseColor("#333333")
        val unenableColor = Color.parseColor("#68686D")

    }
}
