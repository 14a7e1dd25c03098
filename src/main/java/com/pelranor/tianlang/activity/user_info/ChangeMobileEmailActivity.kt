/*
 * Shows the current phone number or email, chosen by the "type" extra ("phone" or "mail"), and
 * sends the confirm button to the matching next screen. initDatas sets pageType before initViews
 * and the click handler read it. initViews fills labels only for "phone" or "mail", but the click
 * handler treats any value other than "phone" as email. In that case it routes by whether a stored
 * email exists.
 */
package com.pelranor.tianlang.activity.user_info

import android.content.Intent
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.utils.RegexUtils
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.LoginTextView
import com.dalvalio.ui.tlview.TLTextView

/**
 * 更换手机or邮箱.
 */
class ChangeMobileEmailActivity : TLBaseActivity() {

    /**
     * 页面类型 phone mail.
     */
    private var pageType = ""

    /**
     * 点击监听.
     */
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvSure -> {
                    val intent: Intent
                    // Example: if pageType is "mail" and no email is stored, the user goes
                    // straight to ChangeEmailInputEmailActivity. If an email is stored, the user
                    // goes to ChangeEmailCheckMobileActivity instead.
                    if ("phone" == pageType) {
                        // 更换手机
                        intent = Intent(
                                applicationContext,
                                ChangeMobileCheckOldMobileActivity::class.java
                        )
                    } else if (StringUtils2.isEmpty(
                                    MainApplication.getInstance().userInfo.getString(UserInfo.Type.email)
                            )) {
                        // 输入邮箱
                        intent = Intent(
                                applicationContext,
                                ChangeEmailInputEmailActivity::class.java
                        )
                    } else {
                        // 更换邮箱
                        intent = Intent(
                                applicationContext,
                                ChangeEmailCheckMobileActivity::class.java
                        )
                    }
                    // Every target receives the same "type" value this screen was opened with.
                    intent.putExtra("type", pageType)
                    toActivity(intent)
                }
            }
        }
    }

    override fun getContentRes(): Int {
        return R.layout.fragment_modify_phone_mail
    }

    override fun initDatas() {
        // A missing extra or a null intent gives "", which matches neither label branch in
        // initViews.
        pageType = intent?.getStringExtra("type") ?: ""
    }

    override fun initViews() {

        if ("phone" == pageType) {
            setJTitle("更换手机号")
            findViewById<TLTextView>(R.id.tvType).text = "手机号码"
            findViewById<LoginTextView>(R.id.tvSure).text = "更换手机号"
            findViewById<TLTextView>(R.id.tvDescribe).text = "一个手机号只能作为一个账号的登录名"
            val mobile = MainApplication.getInstance().mobile
            // The number comes from MainApplication.mobile rather than from the userInfo phone
            // field, and it is passed through RegexUtils.formatMobile for display.
            findViewById<TLTextView>(R.id.tvContent).text = RegexUtils.formatMobile(mobile)
        } else if ("mail" == pageType) {
            setJTitle("更换邮箱")
            findViewById<TLTextView>(R.id.tvType).text = "绑定邮箱"
            findViewById<LoginTextView>(R.id.tvSure).text = "更换邮箱"
            findViewById<TLTextView>(R.id.tvDescribe).text = "一个账号只能绑定一个电子邮箱"
            val email = MainApplication.getInstance().userInfo.getString(UserInfo.Type.email)
            // This uses the same emptiness test as the click handler. So when the placeholder text
            // is shown, the button leads to the input-email screen.
            if (!StringUtils2.isEmpty(email)) {
                findViewById<TLTextView>(R.id.tvContent).text = email
            } else {
                findViewById<TLTextView>(R.id.tvContent).text = "未绑定安全邮箱"
                findViewById<LoginTextView>(R.id.tvSure).text = "未绑定邮箱"
            }
        }
    }

    override fun setListener() {
        findViewById<LoginTextView>(R.id.tvSure).setOnClickListener(onDxClickListener)
    }
}
