/*
 * Lets the user change a gesture lock pattern: when a pattern already exists it must be matched
 * first, then a new one is drawn twice. JLockView reports each outcome through onJLockListener,
 * which updates the prompt text and colour in tvDescribe. After five wrong attempts the view is
 * disabled, the time is saved in userInfo, and a dialog offers the forgotten-pattern path. That
 * path posts the entered phone number to the server and, on success, opens ForgetGestureFragment,
 * whose verification callback resets the pattern for redrawing.
 */
package com.pelranor.tianlang.activity

import android.os.Bundle
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.dialog.InputDialog
import com.pelranor.tianlang.fragments.ForgetGestureFragment
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.manager.AvatarLoader
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.manager.FragmentNavigator
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.utils.ApiUrls
import com.pelranor.tianlang.utils.TimeUtils
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.views.JCircleImageView
import com.pelranor.tianlang.views.JLockView
import com.pelranor.tianlang.views.jtopbar.JTopBarUtils
import kotlinx.android.synthetic.main.activity_gesture_input.*

class GestureModifyActivity : TLBaseActivity() {
    // Attempts left before lockout; with 5, the fourth wrong pattern shows one try remaining and
    // the fifth brings it to 0 and locks. A correct match does not restore it.
    private var wrongCount = 5
    private var fragmentManager: FragmentNavigator? = null

    private val onJLockListener = object : JLockView.OnJLockListener {
        override fun onCheckResult(isCorrect: Boolean) {
            if (isCorrect) {
                //密码正确
                val jLockView = jLockView
                // The old pattern matched, so the prompt now asks the user to draw a new one.
                jLockView.resetPassword()
                setDescribe("请重新绘制手势密码", resources.getColor(R.color.black))
            } else {
                //密码错误
                wrongCount--
                if (wrongCount > 0) {
                    setDescribe("密码错误，还可输入" + wrongCount + "次！", resources.getColor(R.color.tl_color_red))
                } else {
                    setDescribe("10分钟后请重试", resources.getColor(R.color.tl_color_red))
                    jLockView.setEnable(false)
                    DialogManager.getInstance(false).showDialog(this@GestureModifyActivity,
                        "密码错误提示", "由于你的密码输入错误次数过多，请你在10分钟后重试！", false, onDialogClickListener,
                        "忘记手势密码", "取   消")
                    // Saves the lockout moment as a millisecond string under lock_enable_time; a
                    // successful phone verification in showForgetDialog clears this same key to an
                    // empty string.
                    MainApplication.getInstance().userInfo.putString2(UserInfo.Type.lock_enable_time, "" + TimeUtils.getCurrentTimeMillis())
                }
            }
        }

        override fun onSetSuccess() {
            //密码设置成功
            JTopBarUtils.showShort(findViewById<JLockView>(R.id.jLockView), "密码设置成功")
            setDescribe("密码设置成功", resources.getColor(R.color.black))
            // Leaves the screen once the new pattern is stored; onBackPressed then sees a non-zero
            // length and skips cancelSetting.
            onBackPressed()
        }

        override fun onTooShort() {
            warn("密码个数不能低于4位", resources.getColor(R.color.tl_color_red))
        }

        override fun onMismatch() {
            warn("两次输入的密码不一致", resources.getColor(R.color.tl_color_red))
        }

        override fun onReset() {
            setDescribe("再次输入手势密码", resources.getColor(R.color.black))
        }
    }

    // colorId must be a resolved colour value from resources.getColor, not a resource id, because
    // it goes straight to setTextColor.
    private fun setDescribe(describe: String, colorId: Int) {
        tvDescribe.setText(describe)
        tvDescribe.setTextColor(colorId)
    }

    private fun showForgetDialog() {
        DialogManager.getInstance().showDialog(this@GestureModifyActivity,
            "验证身份信息", "请输入该账户的手机号！", true, object : InputDialog.OnClickListener {

            override fun onCancel() {

            }

            // Sends the typed number as mobile together with the saved tok as a form post. A
            // failure only shows an alert with an empty callback. A success unlocks and continues.
            override fun onSure(inputContent: String) {
                val params: MutableMap<String, String> = java.util.HashMap()
                params["mobile"] = inputContent
                params["tok"] = MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
                HttpManager.getInstance(this@GestureModifyActivity)
                    .postForm(ApiUrls.VERIFY_MOBILE, params)
                    .onFailure { e ->
                        AlertModel().showSimpleAlertForHttp(e, this@GestureModifyActivity) {

                        }
                    }
                    .onSuccess {
                        val userInfo = MainApplication.getInstance().userInfo
                        //清空抬头的锁屏时间
                        userInfo.putString2(UserInfo.Type.lock_enable_time, "")

                        //设置为可用
                        jLockView.setEnable(MainApplication.getInstance().isLockEnable)
                        //进入验证
                        val frg = ForgetGestureFragment()
                        frg.setOnVerifiedListener(onMatchCodeListener)
                        val bundle = Bundle()
                        bundle.putString("phone", inputContent)
                        frg.arguments = bundle

                        // The phone number travels to the fragment as the phone argument. The !!
                        // relies on getContentRes having already assigned fragmentManager.
                        fragmentManager!!.addFragmentWithTag(com.dalvalio.ui.R.id.container, frg, "forget_gesture")
                    }
            }
        }).input.hint = "请输入手机号"
    }

    override fun getContentRes(): Int {
        // The navigator is created here, and every later use unwraps it with !!.
        fragmentManager = FragmentNavigator.getInstance(supportFragmentManager)
        return R.layout.activity_gesture_input
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle("修改手势密码")
        val length = jLockView.length

        // A non-zero length means an existing pattern must be verified first. With none, the user
        // draws fresh, and the forget link is hidden while still keeping its layout space.
        if (length > 0) {
            tvDescribe.text = "请输入原始手势密码"
        } else {
            tvDescribe.text = "请绘制您的手势密码"
            //如果原始密码为空
            tvForget.visibility = View.INVISIBLE
        }

        imgHead.type = JCircleImageView.Type.circle
        AvatarLoader.getInstance().load(imgHead, this@GestureModifyActivity, false)
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(R.anim.immediately_in, R.anim.slide_out_right)
    }

    // Runs each time the screen becomes visible, so drawing stays disabled after returning while a
    // lockout is in effect.
    protected override fun onStart() {
        super.onStart()
        //每次可见的时候，都会检测密码验证输入是否被禁止
        jLockView.setEnable(MainApplication.getInstance().isLockEnable)
    }

    // cancelSetting is called only when no pattern exists and no fragment sits on the back stack.
    // With the forget fragment shown, the normal back handling pops it instead.
    override fun onBackPressed() {
        if (jLockView.length == 0) {
            //如果当前密码长度为0
            if (fragmentManager!!.fragmentManager.backStackEntryCount == 0) {
                //如果当前在最外层
                jLockView.cancelSetting()
            }
        }
        super.onBackPressed()
    }

    override fun setListener() {
        jLockView.setOnJLockListener(onJLockListener)
        tvForget.setOnClickListener(onDxClickListener)
    }

    // Same as setDescribe, but also plays ViewUtils.warn on the prompt to draw attention to the
    // error.
    private fun warn(content: String, colorId: Int) {
        tvDescribe.text = content
        tvDescribe.setTextColor(colorId)
        ViewUtils.warn(applicationContext, tvDescribe)
    }

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(view: View) {
            // Only the forget link is wired to this listener, and other ids are ignored.
            when (view.id) {
                R.id.tvForget -> showForgetDialog()
                else -> {
                }
            }
        }
    }

    private val onDialogClickListener = object : InputDialog.OnClickListener {

        // Cancelling the lockout dialog leaves the screen, while confirming it opens the
        // phone-verification dialog.
        override fun onCancel() {
            this@GestureModifyActivity.onBackPressed()
        }

        override fun onSure(text: String) {
            showForgetDialog()
        }

    }

    // Called after the fragment verifies the user, so the pattern is cleared and a new one can be
    // drawn.
    private val onMatchCodeListener = ForgetGestureFragment.OnVerifiedListener {
        jLockView.resetPassword()
        setDescribe("请重新绘制手势密码", resources.getColor(R.color.black))
    }
}
