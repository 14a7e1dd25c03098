/*
 * Lets the user enter a new mobile number and asks the server to send a verification code to it.
 * The Next button stays disabled until the input field holds text. Tapping Next posts the number
 * and shows a loading dialog. On success, the same number is passed as the "phone" extra to
 * ChangeMobileCheckNewCodeMobileActivity. On failure, the error message is shown at the Next
 * button.
 */
package com.pelranor.tianlang.activity.user_info

import android.content.Intent
import android.text.Editable
import android.view.View

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.InputEditText
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import kotlinx.android.synthetic.main.activity_change_mobile_input_new_mobile.*

class ChangeMobileInputNewMobileActivity: TLBaseActivity() {
    override fun getContentRes(): Int {
        return R.layout.activity_change_mobile_input_new_mobile
    }

    override fun initViews() {
        setJTitle("更换手机号")
        // Next starts disabled, using the disabled colour shared with
        // ChangeMobileCheckOldMobileActivity; onTextChanged enables it once the field has content.
        tvNext.setEnable(false, ChangeMobileCheckOldMobileActivity.unenableColor)
        // The current number comes from the application-wide user info, so the user can see which
        // number is being replaced.
        tvDescribe.text = "号码更改后，将使用新手机号登录，当前号码：${MainApplication.instance.userInfo.getString(UserInfo.Type.phone)}"
        inputPhone.setTextContent("新手机号")
        inputPhone.setInputHint("请输入新的手机号码")
    }

    override fun initDatas() {
    }

    override fun setListener() {
        inputPhone.setInputTextChangeListener(onTextChangeListener)
        tvNext.setOnClickListener(onDxClickListener)
    }

    // Returns the same listener instance that setListener attaches to inputPhone.
    fun getOnTextChangeListener(): InputEditText.OnInputTextChangeListener = onTextChangeListener

    private val onTextChangeListener = object : InputEditText.OnInputTextChangeListener {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Only emptiness is checked, with no format check here; for example, typing a single
            // digit is enough to enable Next.
            val enable = !StringUtils2.isEmpty(s.toString())
            // The enabled state and the colour are switched together, so the button's look matches
            // whether it will respond.
            tvNext.setEnable(enable, if (enable) ChangeMobileCheckOldMobileActivity.enableColor else ChangeMobileCheckOldMobileActivity.unenableColor)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            // Only tvNext is handled; clicks on any other view id do nothing.
            when (v.id) {
                R.id.tvNext -> requestSendCodeToNewMobile()
            }
        }
    }

    /**
     * 向新手机号发送验证码
     */
    fun requestSendCodeToNewMobile() {
        loadingDialog.show()
        // The number is read once, so the value sent to the server is the same one forwarded to
        // the next screen.
        val phone = inputPhone.inputStr
        HttpManager.getInstance(this)
                .postForm(ApiUrls.SEND_CODE_TO_NEW_MOBILE,
                        hashMapOf("v_mobile" to phone)
                )
                .onSuccess {
                    onSendCodeSuccess(this, phone, it)
                }
                .onError {
                    onSendCodeError(this, it)
                }
    }

    // The response body is only logged; the next screen receives just the number, under the
    // "phone" key.
    private fun onSendCodeSuccess(activity: ChangeMobileInputNewMobileActivity, phone: String, it: String) {
        activity.loadingDialog.loadingSucc()
        LogUtils.d(className, "新手机号验证码发送成功：$it")
        val intent = Intent(applicationContext, ChangeMobileCheckNewCodeMobileActivity::class.java)
        intent.putExtra("phone",phone)
        toActivity(intent)
    }

    private fun onSendCodeError(activity: ChangeMobileInputNewMobileActivity, it: Throwable?) {
        activity.loadingDialog.loadingFail()
        // The throwable or its message may be null, in which case no message text is passed on.
        JTopBarUtils.showShort(tvNext, it?.message)
    }
}
