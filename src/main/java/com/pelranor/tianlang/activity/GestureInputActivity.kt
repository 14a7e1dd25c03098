/*
 * The screen hosts a JLockView that either checks an entered gesture or records a new one,
 * depending on the view's pwdType, and reacts to the view's callbacks. Failed checks count down
 * from five. At zero the view is disabled, the current time is stored under lock_enable_time, and
 * a dialog offers the forget flow. That flow posts a phone number and the stored tok to
 * sendVerifyCode, then opens ForgetGestureFragment. A verified result from the fragment resets the
 * view and reruns initDatas and initViews.
 */
package com.pelranor.tianlang.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.dialog.InputDialog
import com.pelranor.tianlang.fragments.ForgetGestureFragment
import com.pelranor.tianlang.frame.eventbus.EventBus
import com.pelranor.tianlang.frame.eventbus.Subscribe2
import com.pelranor.tianlang.frame.eventbus.ThreadMode
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.AvatarLoader
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.FragmentNavigator
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.TimeUtils
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.views.AutofitTextView
import com.pelranor.tianlang.views.JCircleImageView
import com.pelranor.tianlang.views.JLockView
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import com.pelranor.tianlang.views.material.ButtonFlat
import com.dalvalio.ui.tlview.TLTextView

class GestureInputActivity : BaseUnlockActivity() {
    private var pwdType: JLockView.PwdType? = null
    /**
     * Tries left before lockout. Each failed verification lowers it by one, and nothing here
     * raises it again.
     */
    private var wrongCount = 5


    /**
     * colorId is a resolved color value, not a resource id, so callers pass
     * resources.getColor(...).
     */
    private fun setDescribe(describe: String,colorId:Int) {
        findViewById<TLTextView>(R.id.tvDescribe).text=describe
        findViewById<TLTextView>(R.id.tvDescribe).setTextColor(colorId)
    }

    private fun showForgetDialog() {
        DialogManager.getInstance().showDialog(this, "验证身份信息", "请输入该账户的手机号！", true, object : InputDialog.OnClickListener {
            override fun onSure(inputContent: String) {
                val map = HashMap<String, String>()
                map.put("mobile", inputContent)
                val tok: String = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
                map.put("tok", tok)
                HttpManager.getInstance(this@GestureInputActivity).postForm(ApiUrls.sendVerifyCode, map)
                    .onFailure { e ->
                        AlertModel().showSimpleAlertForHttp(e, this@GestureInputActivity) {

                        }
                    }.onSuccess {
                        // On success the stored lock time is cleared first. The view's enabled
                        // state is then re-read from isLockEnable, and only after that is the
                        // verification fragment pushed.
                        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.lock_enable_time, "")
                        findViewById<JLockView>(R.id.jLockView).isEnable = MainApplication.getInstance().isLockEnable()
                        val forgetGestureFragment = ForgetGestureFragment()
                        // A later match result comes back through onMatchCodeListener, which
                        // restores the lock screen.
                        forgetGestureFragment.setOnVerifiedListener(onMatchCodeListener)
                        val bundle = Bundle()
                        // The fragment receives the same phone number under the "phone" key.
                        bundle.putString("phone", inputContent)
                        forgetGestureFragment.arguments=bundle
                        fragmentNavigator.addFragmentWithTag(com.dalvalio.ui.R.id.container, forgetGestureFragment, "forget_gesture")
                    }
            }

            override fun onCancel() {

            }

        }).input.hint = "请输入手机号"
    }

    /**
     *匹配验证码结果
     */
    private val onMatchCodeListener =  object:ForgetGestureFragment.OnVerifiedListener{
        // Only a successful match acts: it clears the drawn path, re-reads pwdType and rebuilds
        // the title and texts. A failed match leaves the screen unchanged.
        override fun onResult(success: Boolean) {
            if (success){
                findViewById<JLockView>(R.id.jLockView).reset()
                initDatas()
                initViews()
            }
        }

    }

    /**
     * Same as setDescribe, but it also runs ViewUtils.warn on the description view.
     */
    private fun warn(content:String,colorId:Int) {
        findViewById<TLTextView>(R.id.tvDescribe).text=content
        findViewById<TLTextView>(R.id.tvDescribe).setTextColor(colorId)
        ViewUtils.warn(getApplicationContext(), findViewById<TLTextView>(R.id.tvDescribe))
    }

    /**
     * 初始化数据
     */
    override fun initDatas() {
        // Registration lets onAvatar receive posted events. onDestroy undoes it.
        EventBus.getInstance().register(this)
        fragmentNavigator = FragmentNavigator.getInstance(supportFragmentManager)
        // This cached copy is what onStart checks, while initViews reads the type from the view
        // directly.
        pwdType = findViewById<JLockView>(R.id.jLockView).pwdType
    }



    /**
     * 初始化View
     */
    override fun initViews() {
        // Only inputPwd shows the forget button. setPwd hides it with INVISIBLE, which keeps its
        // layout space. Any other type leaves the title and texts untouched.
        if (findViewById<JLockView>(R.id.jLockView).pwdType == JLockView.PwdType.inputPwd) {
            setJTitle("输入手势密码")
            findViewById<TLTextView>(R.id.tvDescribe).setText("请输入手势密码")
            findViewById<ButtonFlat>(R.id.tvForget).setVisibility(View.VISIBLE)
        } else if (findViewById<JLockView>(R.id.jLockView).pwdType == JLockView.PwdType.setPwd) {
            setJTitle("设置手势密码")
            findViewById<TLTextView>(R.id.tvDescribe).setText("请绘制手势密码")
            findViewById<ButtonFlat>(R.id.tvForget).setVisibility(View.INVISIBLE)
        }
        findViewById<JCircleImageView>(R.id.imgHead).type = JCircleImageView.Type.circle
        AvatarLoader.getInstance().load(findViewById<JCircleImageView>(R.id.imgHead), this, false)
    }

    /**
     * The Int payload is ignored. Any delivered event reloads the avatar into imgHead on the main
     * thread.
     */
    @Subscribe2(threadMode = ThreadMode.MainThread)
    fun onAvatar(result: Int?) {
        AvatarLoader.getInstance().load(findViewById<JCircleImageView>(R.id.imgHead), this, false)
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
    }


    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.immediately_in, R.anim.slide_out_right)
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        // The security reminder banner appears only while a new gesture is being set.
        if (pwdType == JLockView.PwdType.setPwd) {
            JTopBarUtils.showLong(findViewById<AutofitTextView>(R.id.tvTitle), "为了您的账号安全考虑，请设置手势密码", "温馨提醒")
        }
        // Every start re-applies the frozen state. Returning to the screen during a lockout keeps
        // the view disabled and shows the frozen message until isLockEnable reports true.
        val isEnable = MainApplication.getInstance().isLockEnable()
        findViewById<JLockView>(R.id.jLockView).isEnable = isEnable
        if (!isEnable) {
            findViewById<TLTextView>(R.id.tvDescribe).text="手势密码已冻结，10分钟后请重试"
        }
    }

    private val onDxClickListener = object : OnDxClickListener {

        override fun onDxClick(v: View) {
            // Only the tvForget id is handled; clicks from other views do nothing.
            when (v.id) {
                R.id.tvForget -> {
                    showForgetDialog()
                }
            }
        }
    }

    /**
     * Buttons of the lockout dialog: confirming opens the phone-number dialog, and cancelling
     * leaves through onBackPressed.
     */
    private val onDialogClickListener = object : InputDialog.OnClickListener {

        override fun onSure(text: String) {
            showForgetDialog()
        }

        override fun onCancel() {
            onBackPressed()
        }
    }

    private val onJLockListener = object : JLockView.OnPwdListener() {

        @SuppressLint("SetTextI18n")
        override fun onPwdVerified(ret: Boolean) {
            if (ret) {
                onUnlockSuccess()
            } else {
                // Example: from 5, the first wrong gesture leaves 4 and shows 4 tries left. The
                // fifth wrong gesture reaches 0 and takes the lockout branch.
                wrongCount--
                if (wrongCount > 0) {
                    setDescribe("密码错误，还可输入" + wrongCount + "次！",resources.getColor(R.color.tl_color_red))

                } else {
                    setDescribe("10分钟后请重试",resources.getColor(R.color.tl_color_red))

                    val jLockView = findViewById<JLockView>(R.id.jLockView)
                    // Disabling the view stops further attempts for the rest of this visit.
                    jLockView.isEnable = false
                    DialogManager.getInstance(false).showDialog(this@GestureInputActivity, "密码错误提示", "由于你的密码输入错误次数过多，请你在10分钟后重试！", false, onDialogClickListener, "忘记手势密码", "取   消")
                    // The lockout moment is stored as a millisecond string, and onStart consults
                    // it through isLockEnable.
                    MainApplication.getInstance().userInfo.putString2(UserInfo.Type.lock_enable_time, "" + TimeUtils.getCurrentTimeMillis())
                    findViewById<TLTextView>(R.id.tvDescribe).text="手势密码已冻结，10分钟后请重试"
                }

            }
        }


        // Finishing a new gesture is treated like a successful unlock, so onUnlockSuccess runs
        // here too.
        override fun onPwdSet() {
            JTopBarUtils.showShort(titleView, "密码设置成功")
            setDescribe("密码设置成功",resources.getColor(R.color.black))
            onUnlockSuccess()
        }


        // warn adds the ViewUtils.warn effect, which setDescribe lacks, to flag rejected input.
        override fun onPwdTooShort() {
            warn("密码个数不能低于4位",resources.getColor(R.color.tl_color_red))
        }

        override fun onPwdMismatch() {
            warn("两次输入的密码不一致",resources.getColor(R.color.tl_color_red))

        }

        // After a reset the prompt asks for the gesture to be drawn again, in black.
        override fun onReset() {
            setDescribe("再次输入手势密码",resources.getColor(R.color.black))

        }
    }

    /**
     * 设置监听

     */
    override fun setListener() {
        // Without these registrations no lock callbacks or forget clicks reach the activity.
        findViewById<JLockView>(R.id.jLockView).setOnJLockListener(onJLockListener)
        findViewById<ButtonFlat>(R.id.tvForget).setOnClickListener(onDxClickListener)
    }

    /**
     * The layout must contain every id looked up here: jLockView, tvDescribe, tvForget, imgHead
     * and tvTitle.
     */
    override fun getContentRes(): Int {
        return R.layout.activity_gesture_input
    }

}
