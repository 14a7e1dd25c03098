/*
 * Shows the registration-success screen, setting its title, action text and optional content from
 * intent extras once initDatas runs. The "back_name" extra picks where the back key leads, and the
 * action button calls onBackPressed, so both go the same way.
 */
package com.pelranor.tianlang.activity

import android.text.TextUtils
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.views.LoginTextView
import com.dalvalio.ui.tlview.TLTextView

class RegisterSucceedActivity : TLBaseActivity() {
    private var titleStr: String? = null
    private var actionText: String? = null
    private var content: String? = null
    //注册成功后按返回键需要特殊处理
    private var backName = ""
    override fun getContentRes(): Int {
        return R.layout.activity_register_succeed
    }

    override fun initViews() {

    }

    override fun initDatas() {
        val intent = intent
        titleStr = intent.getStringExtra("title")
        actionText = intent.getStringExtra("action")
        content = intent.getStringExtra("content")
        // Falls back to an empty string so that onBackPressed uses the default back behaviour when
        // the extra is missing.
        backName = intent.getStringExtra("back_name") ?: ""
        fetchTlTitle?.text = "注册成功"
        // The default title is overwritten only by a non-empty "title" extra.
        if (!TextUtils.isEmpty(titleStr)) {
            fetchTlTitle?.text = titleStr
        }
        if (!TextUtils.isEmpty(actionText)) {
            findViewById<LoginTextView>(R.id.tvSucceed).setTextContent(actionText)
        }
        if (!TextUtils.isEmpty(content)) {
            // The content view is made visible only when non-empty content is passed.
            findViewById<TLTextView>(R.id.tvContent).setText(content)
            findViewById<TLTextView>(R.id.tvContent).visibility = View.VISIBLE
        }
    }

    /**
     * "login" and "forget_pwd" both open the login screen and then finish. "reset_login_pwd" also
     * passes the stored ID card as the account, or the mobile number when there is none. Any other
     * non-empty value makes the back press do nothing.
     */
    override fun onBackPressed() {
        if (TextUtils.isEmpty(backName))
            super.onBackPressed()
        else if (backName == "login") {
            ActivityModel(this).toLoginActivityNew()
            finish()
        } else if (backName == "forget_pwd") {
            ActivityModel(this).toLoginActivityNew()
            finish()
        } else if (backName == "reset_login_pwd") {
            val idCardOrphone = if (TextUtils.isEmpty(MainApplication.instance.idCard)) MainApplication.instance.mobile else MainApplication.instance.idCard
            ActivityModel(this).toLoginActivityNew(account = idCardOrphone)
            finish()
        }
    }

    override fun setListener() {
        findViewById<LoginTextView>(R.id.tvSucceed).setOnClickListener(object : OnDxClickListener {
            override fun onDxClick(v: View) {
                onBackPressed()
            }

        })
    }
}
