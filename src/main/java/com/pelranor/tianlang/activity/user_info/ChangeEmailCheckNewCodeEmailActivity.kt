/*
 * Step that verifies a new security email. It shows the address passed in the launching Intent and
 * sends a code to that address each time the input view's timer starts. It then submits the
 * address and the typed code to bind the address. tvNext starts disabled, relabelled by initViews,
 * and is enabled only while the code field holds text. On a successful bind the cached user info
 * gets the new email, and then ChangeSucActivity opens with type and describe extras. Both
 * requests show loadingDialog and end it in success or failure, with errors shown as top-bar
 * messages.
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
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.InputCheckCode
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import kotlinx.android.synthetic.main.activity_change_email_check_new_code_email.*
import java.util.HashMap

class ChangeEmailCheckNewCodeEmailActivity : TLBaseActivity() {

    /**
     * Set in initDatas. It is an empty string when the extra is missing, and then both requests
     * send an empty address.
     */
    var email = ""

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                // Only tvNext submits the new address with the code.
                R.id.tvNext -> {
                    requestSubmitNewEmail()
                }
            }
        }
    }

    //重新获取验证码
    val onTimeListener = object : InputCheckCode.OnTimerClickListener {
        override fun onFinish() {

        }

        override fun onStart() {
            // In this class, a timer start is the only path that sends a code to the new address.
            requestSendCodeToNewEmail()
        }

        override fun onTimerClicked() {

        }

        override fun canStartTimer(): Boolean {
            return true
        }
    }

    val onTextChangeListener = object : InputCheckCode.OnInputTextChangeListener {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Any text that StringUtils2 treats as non-empty enables tvNext; an emptied field
            // disables it again.
            val canNext = !StringUtils2.isEmpty(s.toString())
            tvNext.setEnable(canNext, if (canNext) ChangeMobileCheckOldMobileActivity.enableColor else ChangeMobileCheckOldMobileActivity.unenableColor)
        }

    }

    override fun initDatas() {
        // let { it } returns its receiver unchanged, so the elvis alone turns a null Intent or a
        // missing extra into "".
        email = intent?.getStringExtra("email").let { it } ?: ""
    }

    override fun getContentRes(): Int {
        return R.layout.activity_change_email_check_new_code_email
    }

    override fun initViews() {
        setJTitle("邮箱校验码")

        //设置提示文案
        tvDescribe.setText("已向新邮箱：" + email + "发送验证码")

        // The third argument replaces the button label while it is kept disabled.
        tvNext.setEnable(false, ChangeMobileCheckOldMobileActivity.unenableColor, "确定")

        inputPhone.setInputHint("请输入邮箱校验码！")
        inputPhone.setTextContent("校验码")
    }

    fun requestSendCodeToNewEmail() {
        loadingDialog.show()
        val params = HashMap<String, String>()
        // Sending uses the key "email", while the bind call below uses v_email and v_code.
        params["email"] = email
        HttpManager.getInstance(this)
                .postForm(ApiUrls.sendCodeToEmail, params)
                .onSuccess ({s: String? ->
                    //向新邮箱发送验证码成功
                    loadingDialog.loadingSucc()
                    val msg = JsonManager.getInstance().getMsg(s)
                    JTopBarUtils.showShort(tvDescribe, msg)
                })
                    .onError ({ o: Throwable? ->
                        //发送验证码失败
                        loadingDialog.loadingFail()
                        // This failure message is anchored on tvNext, while the other messages use
                        // tvDescribe.
                        JTopBarUtils.showShort(tvNext, o?.message)
                    })

    }

    fun requestSubmitNewEmail() {
        loadingDialog.show()
        val params = HashMap<String, String>()
        params["v_email"] = email
        params["v_code"] = inputPhone.getInputStr()

        HttpManager.getInstance(this)
                .postForm(ApiUrls.bindNewEmail, params)
                .onSuccess ({ s: String? ->
                    loadingDialog.loadingSucc()
                    val intent = Intent(applicationContext, ChangeSucActivity::class.java)
                    intent.putExtra("type", "email")
                    intent.putExtra("describe", "恭喜您，新邮箱绑定成功！")

                    // The cached user info is written only after the server accepts the bind, so a
                    // failed bind leaves the stored email as it was.
                    MainApplication.getInstance().userInfo.putString2(UserInfo.Type.email, email)

                    toActivity(intent)
                })
                    .onError ({ o: Throwable? ->
                        loadingDialog.loadingFail()
                        // o?.message may be null and is shown as is.
                        JTopBarUtils.showShort(tvDescribe, o?.message)
                    })

    }

    /**
     * Until these are attached, neither typing nor timer starts have any effect on tvNext or the
     * server.
     */
    override fun setListener() {
        inputPhone.setInputTextChangeListener(onTextChangeListener)
        inputPhone.setOnTimerClickListener(onTimeListener)
        tvNext.setOnClickListener(onDxClickListener)
    }


}
