/*
 * Handles the step of the mobile-number change that verifies a new number by SMS code. initDatas
 * reads the number from the "phone" extra before initViews shows it and before either request uses
 * it. The InputCheckCode timer's onStart sends the code to the number, and the confirm button
 * submits the number together with the typed code. On success, the new number is written to
 * in-memory user info and to the cached soft-indicator data, and then ChangeSucActivity opens. The
 * layout is shared with ChangeMobileCheckOldMobileActivity.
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
import com.pelranor.tianlang.manager.CacheHelperProvider
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.StringUtils2
import com.pelranor.tianlang.views.InputCheckCode
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import com.dalvalio.ui.tlview.TLTextView

class ChangeMobileCheckNewCodeMobileActivity : TLBaseActivity() {

    /**
     * This stays null until initDatas runs. Both requests read it with !!, so they require the
     * "phone" extra to have been passed in.
     */
    var mobile: String? = null

    val onTimeListener = object : InputCheckCode.OnTimerClickListener {
        // This always returns true, so the countdown can begin with no prior check.
        override fun canStartTimer(): Boolean {
            return true
        }

        // The SMS request is sent each time the timer starts, so the countdown and the send always
        // begin together.
        override fun onStart() {
            requestSendCodeToNewMobile()
        }

        override fun onTimerClicked() {
        }

        override fun onFinish() {

        }
    }

    val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvNext -> requestSubmitNewMobile()
                else -> {
                }
            }
        }
    }

    val onTextChangeListener = object : InputCheckCode.OnInputTextChangeListener {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The only check is that the code is non-empty. Its length and format are left to the
            // server.
            val enable = !StringUtils2.isEmpty(s.toString())
            findViewById<TLTextView>(R.id.tvNext).setEnable(enable,
                if(enable) ChangeMobileCheckOldMobileActivity.enableColor else ChangeMobileCheckOldMobileActivity.unenableColor)
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun getContentRes(): Int {
        // The layout is borrowed from the old-mobile check screen, which supplies the tvDescribe,
        // tvNext and inputPhone ids used here.
        return R.layout.activity_change_mobile_check_old_mobile
    }

    override fun initDatas() {
        mobile = intent.getStringExtra("phone")
    }

    override fun initViews() {
        setJTitle("短信校验码")
        findViewById<TLTextView>(R.id.tvDescribe).text = "已向新手机号：${mobile}发送验证码短信"
        // This call also sets the button's label as its third argument.
        findViewById<TLTextView>(R.id.tvNext).setEnable(false, ChangeMobileCheckOldMobileActivity.unenableColor, "确定")
        findViewById<InputCheckCode>(R.id.inputPhone).setInputHint("请输入短信校验码！")
        findViewById<InputCheckCode>(R.id.inputPhone).setTextContent("校验码")
    }


    /**
     * 向新手机号发送验证码
     */
    fun requestSendCodeToNewMobile() {
        loadingDialog.show()
        val url = ApiUrls.SEND_NEW_MOBILE_CODE
        val params = HashMap<String, String>()
        params["v_mobile"] = mobile!!
        val activity = this
        HttpManager.getInstance(this).postForm(url, params)
            .onSuccess {
                activity.loadingDialog.dismiss()
                // The success message is pulled from the raw response by JsonManager and shown as
                // a top bar anchored on tvDescribe.
                val msg = JsonManager.getInstance().getMsg(it)
                JTopBarUtils.showShort(activity.findViewById<TLTextView>(R.id.tvDescribe), msg)
            }
            .onError {
                activity.loadingDialog.dismiss()
                // Send failures anchor the top bar on tvNext, while submit failures below anchor
                // it on tvDescribe.
                JTopBarUtils.showShort(activity.findViewById<TLTextView>(R.id.tvNext), it?.message)
            }
    }

    /**
     * 提交新手机号及验证码
     */
    fun requestSubmitNewMobile() {
        loadingDialog.show()
        val url = ApiUrls.SUBMIT_NEW_MOBILE
        val params = HashMap<String, String>()
        params["v_mobile"] = mobile!!
        // The code is read from the field at click time.
        params["v_code"] = findViewById<InputCheckCode>(R.id.inputPhone).inputStr
        val activity = this
        HttpManager.getInstance(this).postForm(url, params)
            .onSuccess {
                activity.loadingDialog.dismiss()
                // The same activity.mobile value is stored both in user info and in the cache DAO,
                // so the two copies match.
                MainApplication.getInstance().userInfo.putString2(UserInfo.Type.phone, activity.mobile)
                CacheHelperProvider.getInstance().getCacheHelper(activity.applicationContext).getSoftIndicatorDao()
                    .updateMobile(activity.mobile)
                // The "type" and "describe" extras tell the success screen what to show.
                val intent = Intent(activity.applicationContext, ChangeSucActivity::class.java)
                intent.putExtra("type", "mobile")
                intent.putExtra("describe", "恭喜您，手机号绑定成功！")
                activity.toActivity(intent)
            }
            .onError {
                activity.loadingDialog.dismiss()
                JTopBarUtils.showShort(
                    activity.findViewById<TLTextView>(R.id.tvDescribe),
                    it?.message
                )
            }
    }

    override fun setListener() {
        findViewById<InputCheckCode>(R.id.inputPhone).setInputTextChangeListener(onTextChangeListener)
        findViewById<InputCheckCode>(R.id.inputPhone).setOnTimerClickListener(onTimeListener)
        findViewById<TLTextView>(R.id.tvNext).setOnClickListener(onDxClickListener)
    }
}
