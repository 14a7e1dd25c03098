/*
 * Collects a new email address and asks the server to send a verification code to it. The next
 * button is enabled only while the typed text passes RegexUtils.isEmail. Clicking it posts the
 * address to SEND_NEW_EMAIL_CODE, and on success it opens ChangeEmailCheckNewCodeEmailActivity
 * with the address as the "email" extra. Both listeners are fields that setListener attaches, and
 * the button colours come from ChangeMobileCheckOldMobileActivity.
 */
package com.pelranor.tianlang.activity.user_info

import android.content.Intent
import android.text.Editable
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.RegexUtils
import com.pelranor.tianlang.views.InputEditText
import com.dalvalio.ui.tlview.TLTextView

class ChangeEmailInputEmailActivity : TLBaseActivity() {
    /**
     * Attached to tvNext in setListener. Only the tvNext id starts the request, and any other id
     * is ignored.
     */
    val onClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvNext -> requestSendCodeToNewEmail()
            }
        }
    }

    val onTextChangeListener = object : InputEditText.OnInputTextChangeListener {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // This runs again on every edit, so removing one character from a valid address can
            // turn the button off again.
            val enable = RegexUtils.isEmail(s.toString())
            findViewById<TLTextView>(R.id.tvNext).setEnable(enable,
                if(enable) ChangeMobileCheckOldMobileActivity.enableColor else ChangeMobileCheckOldMobileActivity.unenableColor)
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }


    override fun getContentRes(): Int {
        return R.layout.activity_change_email_bind_email
    }

    override fun initDatas() {
    }

    override fun initViews() {
        setJTitle("绑定邮箱")
        // The button starts disabled because no text-change callback has fired yet for the empty
        // field.
        findViewById<TLTextView>(R.id.tvNext).setEnable(false, ChangeMobileCheckOldMobileActivity.unenableColor)
        findViewById<TLTextView>(R.id.tvDescribe).text = "安全邮箱可用于接收公司重要信息"
        // The email field keeps the view id inputPhone. Only its label and hint are changed here.
        findViewById<InputEditText>(R.id.inputPhone).setTextContent("新邮箱")
        findViewById<InputEditText>(R.id.inputPhone).setInputHint("请输入新的邮箱地址！")
    }

    /**
     * 发送验证码到新邮箱
     */
    fun requestSendCodeToNewEmail() {
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        loadingDialog.show()
        val url = ApiUrls.SEND_NEW_EMAIL_CODE
        val params = HashMap<String, String>()
        // This is the field's text at click time, sent as the form field "email".
        params["email"] = findViewById<InputEditText>(R.id.inputPhone).inputStr
        val activity = this
        HttpManager.getInstance(this).postForm(url, params)
            .onSuccess {
                activity.loadingDialog.dismiss()
                val intent = Intent(activity.applicationContext, ChangeEmailCheckNewCodeEmailActivity::class.java)
                // The field is read again when the response arrives, so the extra holds whatever
                // the field contains at that moment.
                intent.putExtra("email", findViewById<InputEditText>(R.id.inputPhone).inputStr)
                activity.toActivity(intent)
            }
            .onError {
                activity.loadingDialog.dismiss()
                // Failures go through remind, and the user stays on this screen.
                remind(it)
            }
    }

    override fun setListener() {
        findViewById<InputEditText>(R.id.inputPhone).setInputTextChangeListener(onTextChangeListener)
        findViewById<TLTextView>(R.id.tvNext).setOnClickListener(onClickListener)
    }
}
