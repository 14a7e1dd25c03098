/*
 * Turns a server error, given as a code plus an optional message, into a dialog, and also shows
 * short styled toasts. handleErrorMsg matches the code against fixed strings and, for each code,
 * calls DialogManager's common dialog with a title, a body text, two flags, a listener instance
 * and one or two button labels. The listener decides what happens when a button is tapped. Codes
 * it does not know fall through to a generic dialog whose buttons depend on isRetry.
 * showToastShort restyles ToastUtils' shared default maker each time, which is why it resets the
 * maker before applying its own settings.
 */
package com.pelranor.tianlang.manager

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.pelranor.commonlibrary.utils.SizeUtils
import com.pelranor.commonlibrary.utils.SpanUtils
import com.pelranor.commonlibrary.utils.ToastUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.realistj.allmodulebaselibrary.utils.DensityUtils

/**
 * The constructor is internal, so code outside this module cannot create one; callers share the
 * single lazily built instance.
 */
class ErrorMsgManager internal constructor(){
    companion object {
        /**
         * SYNCHRONIZED lazy builds the object once, on first access, even when threads race to
         * read it; every later read returns that same object.
         */
        val instance: ErrorMsgManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED){ ErrorMsgManager() }
    }

    /**
     * Writes a fixed set of values to the colour, background, gravity and duration of the shared
     * default maker. Any styling left by earlier callers is overwritten, so showToastShort starts
     * from the same settings on each call.
     */
    private fun resetToast() {
        ToastUtils.getDefaultMaker().apply {
            setTextColor(-0x1000001)
            setBgColor(-0x1000001)
            setBgResource(-0x1)
            setGravity(-0x1, -0x1, -0x1)
            setDurationIsLong(false)
        }
    }


    /**
     * 处理业务报错信息
     */
    fun handleErrorMsg(activity:Activity, errorMsg:CommonModel.ErrorMsg, isRetry:Boolean) {
        // The message may be null or empty; most branches below test it with isNullOrEmpty before
        // using it.
        val msg = errorMsg.msg
        // The code is compared by string equality only, so a null or unlisted code always reaches
        // the else branch.
        val msgCode = errorMsg.msgCode

        // In every branch, the first boolean passed to showCommonDialog is true exactly when two
        // button labels are given, and false when only one is given.
        when (msgCode) {
            "dx_no_mobile" -> {
                // The body text here is fixed, and any server message is ignored.
                DialogManager.instance.showCommonDialog(activity, "温馨提示","此手机号暂未注册，请先注册",
                    true, false, RegisterClickListener(activity), "立即注册", "取消")
            }
            "expired" -> {
                // The server message is also ignored here; the long notice is always shown with a
                // measure-now or ignore-for-now choice.
                DialogManager.instance.showCommonDialog(activity, "温馨提示","尊敬的客户，您好！\n您的风险承受能力评估结果已到期，请重新评估。在您完成风险承受能力评估之前，您的交易业务将受到部分限制。",
                    true, false, RiskAssessmentDialogListener3(activity), "立即测评", "暂时忽略")
            }
            "no_auth_card" -> {
                // The body text comes from a string resource, so it can be changed without
                // touching this code; the server message is not used.
                var string = activity.resources.getString(R.string.str_real_name_verified)
                DialogManager.instance.showCommonDialog(activity, "温馨提示",string,
                    true, false, RealNameVerifiedClickListener(activity), "立即认证", "放弃认证")
            }
            "002" -> {
                // This sets the pattern for most branches: a null or empty msg uses the built-in
                // fallback, otherwise the server text is shown as is. For example, msg "" shows
                // "请先终止定投协议", while msg "协议生效中" shows "协议生效中".
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "请先终止定投协议" else msg,false, false, EmptyClickListener4(), "确认")
            }
            "120" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "系统错误请联系管理员" else msg,false, false, EmptyClickListener7(), "确认")
            }
            "160" -> {
                // As with no_auth_card, the body text is a resource string and the server message
                // is not used.
                val string = activity.resources.getString(R.string.str_public_open_tip)
                DialogManager.instance.showCommonDialog(activity, "温馨提示",string,
                    true, false, ErrorMsgOpenWebListener(activity), "去开户", "取消")
            }
            "110" -> {
                // This dialog has one button, so the only way out through a button is the login
                // listener.
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "您还没有登录，请登录系统。" else msg, false, false, LoginClickListener(activity), "登录")
            }
            "210" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "您已经开通基金账号" else msg,false, false, EmptyClickListener6(), "确认")
            }
            "7001" -> {
                // Each branch builds a new listener instance, so no listener state carries over
                // from one dialog to the next.
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "可用基金份额少于转换份额" else msg,false, false, ErrorMsgIgnoreListener(), "确认")
            }
            "8001" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "此申请不存在,请联系管理员" else msg,false, false, ErrorMsgDismissListener(), "确认")
            }

            "open_lack_auth" -> {
                // When msg is present it replaces the fallback, but the real-name verification
                // listener and the button labels stay the same.
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "您的账户还未进行实名认证，请先实名认证" else msg, true, false, RealNameVerifyDialogListener(activity), "去认证", "取消")
            }
            "open_lack_bank" -> {
                if(msg != null && msg.isEmpty()){ }
                // The body text is fixed regardless of msg, so a server message for this code is
                // never shown.
                DialogManager.instance.showCommonDialog(activity, "温馨提示","您尚未办理基金开户", true, false, OpenFundWebDialogListener(activity), "去开户", "取消")
            }
            "open_lack_risk" -> {
                // open_lack_risk and risks_need_new share the same fallback text but pass
                // different listener classes, so their buttons can lead to different places.
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "您还没有进行风险测评，请先进行风险测评" else msg,true, false, RiskAssessmentDialogListener38(activity), "立即测评", "取消")
            }
            "risks_need_new" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "您还没有进行风险测评，请先进行风险测评" else msg,true, false, RiskAssessmentDialogListener41(activity), "立即测评", "取消")
            }
            "open_lack_crs" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "根据国家反洗钱相关法规要求，请您及时完善个人信息，以免影响您办理相关业务。" else msg,true, false, PersonInfoMoreDialogListener(activity), "立即完善", "取消")
            }
            "dx_pass_wrong_lock" -> {
                // The lock notice offers only a forgot-password button, which leads to
                // ForgotPwdPhoneClickListener.
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "登录密码连续输错5次，登录状态已锁定24小时，您可以通过忘记密码来解除锁定。" else msg,false, false, ForgotPwdPhoneClickListener(activity), "忘记密码")
            }
            "3000" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "未找到此定投协议" else msg,false, false, EmptyClickListener8(), "确认")
            }
            "3001" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "此银行卡未持有此基金份额" else msg,false, false, EmptyClickListener9(), "确认")
            }
            "4001" -> {
                // Codes 4001 to 4003 cover transaction-password input errors, with one confirm
                // button each.
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "原交易密码不能为空" else msg,false, false, NoOpDialogListener10(), "确认")
            }
            "4002" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "新交易密码不能为空" else msg,false, false, NoOpDialogListener11(), "确认")
            }
            "4003" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "两次密码不一致" else msg,false, false, NoOpDialogListener12(), "确认")
            }
            "5001" -> {
                // Codes 5001 to 5013 cover bank-card and signing errors; each branch shows the
                // server message when one is present.
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "您未选择银行" else msg, false, false, NoOpDialogListener13(), "确认")
            }
            "5002" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "您未填写银行帐号" else msg, false, false, NoOpDialogListener14(), "确认")
            }
            "5003" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "您未选择银行分行" else msg, false, false, NoOpDialogListener15(), "确认")
            }
            "5004" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "未知操作" else msg, false, false, NoOpDialogListener16(), "确认")
            }
            "5005" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "未查询到银行卡" else msg, false, false, NoOpDialogListener17(), "确认")
            }
            "5006" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "对不起,您未开通换卡的功能" else msg, false, false, NoOpDialogListener18(), "确认")
            }
            "5007" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "对不起,您未开通签约的功能" else msg, false, false, NoOpDialogListener19(), "确认")
            }
            "5008" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "尊敬的客户：您填写的银行信息与申请更换的银行信息不一致，请重新填写！" else msg, false, false, EmptyClickListener20(), "确认")
            }
            "5009" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "您输入的银行卡与绑定的银行卡不一致，请重新填写！" else msg, false, false, EmptyClickListener21(), "确认")
            }
            "5010" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "您未签约这张银行卡,请重新输入银行卡！" else msg, false, false, EmptyClickListener22(), "确认")
            }
            "5011" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "您已经签约汇付天下或者通联快捷相同银行的银行卡,不能再签约！" else msg, false, false, EmptyClickListener23(), "确认")
            }
            "5012" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "Session已经过去，请您重新进行操作" else msg, false, false, EmptyClickListener24(), "确认")
            }
            "5013" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "请输入银行预留手机号码" else msg, false, false, EmptyClickListener25(), "确认")
            }
            "6001" -> {
                // Codes 6001 to 6004 cover identity and account-opening input errors, with a
                // single confirm button.
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "身份证号或邮政编码格式不正确,请您重新输入" else msg, false, false, EmptyClickListener26(), "确认")
            }
            "6002" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "身份证号码已经基金开户" else msg, false, false, EmptyClickListener27(), "确认")
            }
            "6003" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "身份证号码冲突，请联系管理员" else msg, false, false, EmptyClickListener28(), "确认")
            }
            "6004" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "两次输入的交易密码不一致" else msg, false, false, EmptyClickListener29(), "确认")
            }
            "9001" -> {
                // Codes 9001 to 9004 cover verification and reset-password steps.
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "姓名、身份证或者验证码输入错误" else msg, false, false, NoOpDialogListener32(), "确认")
            }
            "9002" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "验证码已过期,请重新发送" else msg, false, false, NoOpDialogListener33(), "确认")
            }
            "9003" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "重置交易密码,请先进行银行验证" else msg, false, false, NoOpDialogListener34(), "确认")
            }
            "9004" -> {
                DialogManager.instance.showCommonDialog(activity, "温馨提示",if(msg.isNullOrEmpty()) "重置交易密码,请先进行手机验证" else msg, false, false, NoOpDialogListener35(), "确认")
            }
            "10000" -> {
                // This is the only branch besides 10001 whose title is not the usual tip heading.
                DialogManager.instance.showCommonDialog(activity, "密码错误",if(msg.isNullOrEmpty()) "交易密码输入错误，请重新输入。" else msg, false, false, NoOpDialogListener36(), "确认")
            }
            "10001" -> {
                // The dialog's content text is replaced by a styled span text
                SpanUtils.with(DialogManager.instance.showCommonDialog(activity, "密码锁定", if(msg.isNullOrEmpty()) "交易密码锁定,请重置交易密码。" else msg, true, false, FindPayPwdClickListener(activity), "解锁交易密码", "取消").content)
                    .append("您已连续3次密码输入错误，交易密码已被锁定，请您在")
                    .append("【我的-设置-安全设置-忘记密码】")
                    .setBold()
                    .append("解锁交易密码。")
                    .create()
            }
            else -> {
                // A copy is used so the fallback text can be put in place without changing the
                // original msg value.
                var msgNew = msg
                if(msgNew.isNullOrEmpty()) {
                    // An unknown code with a null or empty message still shows readable text
                    // instead of a blank dialog.
                    msgNew = "未知错误"
                }

                // The caller chooses the buttons. With isRetry true, the dialog offers reload and
                // close through FinishOrDoHttpClickListener; otherwise it shows a single confirm
                // button.
                if (isRetry) {
                    DialogManager.instance.showCommonDialog(activity, "温馨提示",msgNew,true, false, FinishOrDoHttpClickListener(activity), "重新加载", "关闭")
                } else {
                    DialogManager.instance.showCommonDialog(activity, "温馨提示",msgNew, false, false, EmptyClickListener45(), "确认")
                }
            }
        }

    }

    /**
     * Shows a short toast in the centre of the screen with white text on a translucent black
     * background, using the activity to look up the colours.
     */
    fun showToastShort(activity:Activity, content:String) {
        // An empty string returns before the shared maker is touched, so its current settings stay
        // as they were.
        if(TextUtils.isEmpty(content)) {
            return
        }
        // This reset has to come before the styling below, because the maker is shared and may
        // still hold settings from another caller.
        resetToast()
        ToastUtils.getDefaultMaker().apply {
            // Converts 15dp to pixels with DensityUtils, then converts that pixel count to sp,
            // which is the unit setTextSize receives here.
            setTextSize(SizeUtils.px2sp(DensityUtils.dp2px(15f)))
            setTextColor(ContextCompat.getColor(activity, R.color.white))
            setBgColor(ContextCompat.getColor(activity,R.color.alpha_80_black))
            // The zero x and y offsets keep the toast exactly at the centre.
            setGravity(Gravity.CENTER, 0, 0)
            setDurationIsLong(false)
            // The toast is shown with the settings applied just above, on the same shared maker.
            show(content)
        }
    }

}
