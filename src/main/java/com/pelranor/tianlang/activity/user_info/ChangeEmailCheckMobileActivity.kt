/*
 * Second screen of the change-security-email flow. It asks the server to text a code to the stored
 * mobile number, enables the next button only while the code field holds text, and posts the typed
 * code for checking. Sending runs through requestSendCodeToMobile, called from both doHttp and the
 * input view's timer-start callback. A successful check opens ChangeEmailInputEmailActivity. Both
 * requests show loadingDialog and end it in success or failure, with failures shown as a top-bar
 * message anchored on tvDescribe.
 */
package com.pelranor.tianlang.activity.user_info

import android.content.Intent
import android.text.Editable
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.InputCheckCode
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import kotlinx.android.synthetic.main.activity_change_email_check_mobile.*
import java.util.HashMap

/**
 * 描述 修改安全邮箱页面。
 * 第二步，输入手机收到的短信验证码，点击下一步调接口
 */
class ChangeEmailCheckMobileActivity : TLBaseActivity() {

    /**
     * Only tvNext is handled, and it submits the typed code for checking.
     */
    val onClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvNext -> requestCheckCode()
            }
        }
    }

    //发送验证码到手机
    val onTimeListener = object : InputCheckCode.OnTimerClickListener {
        override fun onFinish() {

        }

        // Each countdown start sends a fresh SMS request, so resending a code means restarting the
        // timer.
        override fun onStart() {
            requestSendCodeToMobile()
        }

        override fun onTimerClicked() {

        }

        // Always true, so this screen never blocks the countdown from starting.
        override fun canStartTimer(): Boolean {
            return true
        }
    }

    val onInputListener = object : InputCheckCode.OnInputTextChangeListener {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        // Runs on every keystroke: text that StringUtils2 treats as non-empty enables tvNext, and
        // clearing the field disables it again. The colours are shared with
        // ChangeMobileCheckOldMobileActivity.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val canNext = !StringUtils2.isEmpty(s.toString())
            tvNext.setEnable(canNext, if (canNext) {
                ChangeMobileCheckOldMobileActivity.enableColor
            } else ChangeMobileCheckOldMobileActivity.unenableColor)
        }

    }

    override fun getContentRes(): Int {
        return R.layout.activity_change_email_check_mobile
    }

    override fun initDatas() {
    }

    override fun initViews() {
        setJTitle("安全邮箱验证")

        //默认不可点击
        tvNext.setEnable(false, ChangeMobileCheckOldMobileActivity.unenableColor)

        //设置提示文案
        tvDescribe.setText("安全邮箱需要验证手机号的有效性，已向安全手机(" + MainApplication.getInstance().mobile + ")发送短信验证码短信")
        inputPhone.setTextContent("校验码")
        inputPhone.setInputHint("请输入短信校验码！")

    }

    override fun doHttp() {
        requestSendCodeToMobile()
    }

    /**
     * 请求验证校验码是否正确
     */
    fun requestCheckCode() {
        loadingDialog.show()
        val url = ApiUrls.checkMobileCode
        val params = HashMap<String, String>()
        // The code is read from the field at click time with no format check here, so the server
        // alone decides whether it is valid.
        params["code"] = inputPhone.getInputStr()
        HttpManager.getInstance(this)
                .postForm(url, params)
                .onSuccess ({ t: String? ->
                    loadingDialog.loadingSucc()
                    // Only a successful response moves the flow forward; the response body t is
                    // ignored.
                    toActivity(Intent(applicationContext, ChangeEmailInputEmailActivity::class.java))
                })
                .onError ({error: Throwable? ->
                    loadingDialog.loadingFail()
                    // error?.message can be null and is passed on unchanged.
                    JTopBarUtils.showShort(tvDescribe, error?.message)
                })

    }

    //重新发送验证码到手机
    fun requestSendCodeToMobile() {
        loadingDialog.show()

        val url = ApiUrls.sendCodeToMobile
        // No parameters are posted, so the request carries no phone number from this screen.
        HttpManager.getInstance(this)
                .postForm(url, null)
                .onSuccess ({ t: String? ->
                    loadingDialog.loadingSucc()
                    // The server's message is pulled out of the JSON response and shown as
                    // feedback for the send.
                    val msg = JsonManager.getInstance().getMsg(t)
                    JTopBarUtils.showShort(tvDescribe, msg)
                })
                .onError ({error: Throwable? ->
                    loadingDialog.loadingFail()
                    JTopBarUtils.showShort(tvDescribe, error?.message)
                })
    }

    /**
     * Until this runs, typing does not change tvNext, which initViews leaves disabled.
     */
    override fun setListener() {
        inputPhone.setInputTextChangeListener(onInputListener)
        inputPhone.setOnTimerClickListener(onTimeListener)
        tvNext.setOnClickListener(onClickListener)
    }

}
