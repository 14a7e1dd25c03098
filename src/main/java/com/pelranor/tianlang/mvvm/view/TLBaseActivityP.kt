/*
 * Base activity that pairs a screen with a presenter of type T and offers shared alert and toast
 * helpers. The subclass supplies the presenter through fetchPresenter, which runs before the
 * parent onCreate. The presenter is destroyed after the parent onDestroy. Both toast helpers reset
 * the shared default toast maker before styling it, so the long and short versions differ only in
 * duration.
 */
package com.pelranor.tianlang.mvvm.view

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.pelranor.commonlibrary.utils.SizeUtils
import com.pelranor.commonlibrary.utils.ToastUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.vm.BasePresenter
import com.realistj.allmodulebaselibrary.utils.DensityUtils

abstract class TLBaseActivityP<T:BasePresenter<*>>:TLBaseActivity() {


    /**
     * Null until onCreate assigns it, so callers use safe calls.
     */
    var tlPresenter: T?= null


    /**
     * 重置共享的toast样式
     */
    private fun resetToast() {
        val utils = ToastUtils.getDefaultMaker()
        utils.setTextColor(-0x1000001)
        utils.setBgColor(-0x1000001)
        utils.setBgResource(-1)
        utils.setGravity(-1, -1, -1)
        utils.setDurationIsLong(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so that anything the parent runs during creation already
        // sees a presenter.
        tlPresenter =  fetchPresenter()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call does nothing if no presenter was ever set.
        tlPresenter?.destroy()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Called once from onCreate, and its result becomes tlPresenter.
     */
    abstract fun fetchPresenter():T


    fun showErrAlert(msg:String) {
        // Hides any dialog still showing so only the new retry alert is visible. The callback gets
        // true to retry the request through doHttp; otherwise the screen closes.
        if (jDialog!=null&&jDialog!!.isShowing()) {
            jDialog?.hide()
        }
       jDialog = AlertModel().showIosForNeedToLoadAgain(this,msg) {
           if (it) {
               doHttp()
           } else {
               finish()
           }
       }
    }
    fun showMsgAlert(msg:String){
        // Both callbacks are empty, so pressing either button triggers no further action here.
        DialogManager.getInstance().showCommonDialog(this, "温馨提示", msg, false, false, object : CommonDialog.OnClickListener {
            override fun onCancel() {

            }

            override fun onSure() {

            }
        }, "确定")
    }
    fun showToastLong(content: String) {
        // An empty message returns early, so nothing is shown and the shared maker is left
        // untouched.
        if (TextUtils.isEmpty(content)) {
            return
        }
        // Clears styling left on the shared maker by an earlier toast before this toast's own
        // styling is applied.
        resetToast()
        val utils = ToastUtils.getDefaultMaker()
        // Converts 15dp to pixels and then to sp, the value passed to setTextSize here.
        utils.setTextSize(SizeUtils.px2sp(DensityUtils.dp2px(15f)))
        utils.setTextColor(ContextCompat.getColor(this,R.color.white))
        utils.setBgColor(ContextCompat.getColor(this,R.color.alpha_80_black))
        utils.setGravity(Gravity.CENTER, 0, 0)
        utils.setDurationIsLong(true)
        utils.show(content)
    }


    /**
     * Uses the same styling as showToastLong; only the short duration differs.
     */
    fun showToastShort(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        resetToast()
        val utils = ToastUtils.getDefaultMaker()
        utils.setTextSize(SizeUtils.px2sp(DensityUtils.dp2px(15f)))
        utils.setTextColor(ContextCompat.getColor(this,R.color.white))
        utils.setBgColor(ContextCompat.getColor(this,R.color.alpha_80_black))
        utils.setGravity(Gravity.CENTER, 0, 0)
        utils.setDurationIsLong(false)
        utils.show(content)
    }


}
