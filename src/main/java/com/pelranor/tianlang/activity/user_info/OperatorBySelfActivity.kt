/*
 * Asks the user to answer yes or no on whether they operate by themselves, then submits the
 * answer. The "value" intent extra decides which option starts with the check icon. Tapping tvSure
 * puts the icon on it and switches the submit button on, while tapping tvCancel only shows a
 * warning dialog. Submitting sends "1" through updateYield and closes the screen once the success
 * dialog is confirmed.
 */
package com.pelranor.tianlang.activity.user_info

import android.view.View
import androidx.annotation.RequiresApi
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.model.mine.InfoModel
import com.pelranor.tianlang.views.LoginTextView
import com.dalvalio.ui.tlview.TLTextView

class OperatorBySelfActivity : TLBaseActivity() {

    /**
     * Both texts are read from the application's string resources through the MainApplication
     * instance when the activity object is constructed.
     */
    val remindText: String = MainApplication.getInstance().getString(R.string.person_info_operator_by_self)

    val warningText: String = MainApplication.getInstance().getString(R.string.person_info_operator_by_self_show)

    var lastValue = ""

    override fun initDatas() {
        lastValue = intent?.getStringExtra("value") ?: ""
    }

    override fun initViews() {
        setJTitle("请选择")
        val tvDes = findViewById<TLTextView>(R.id.tvDescribe)
        tvDes.text = "$remindText？"
        // Only the exact values "是" and "否" preselect an option; any other value, including the
        // empty default, leaves both options without the icon.
        if (lastValue == "是") {
            changedStatus(true)
        } else if (lastValue == "否") {
            changedStatus(false)
        }
        val btn = findViewById<LoginTextView>(R.id.tvSubmit)
        // The button starts off even when an option was preselected, so it is switched on only
        // after tvSure is tapped.
        switchLoginTextView(btn, false)
    }

    @RequiresApi(17)
    override fun setListener() {
        val tvSure = findViewById<TLTextView>(R.id.tvSure)
        val tvCancel = findViewById<TLTextView>(R.id.tvCancel)
        val tvSubmint = findViewById<LoginTextView>(R.id.tvSubmit)
        tvSure.setOnClickListener {
            confirmSure(it)
        }
        tvCancel.setOnClickListener {
            showWarningDialog(it)
        }
        tvSubmint.setOnClickListener {
            submitYield(it)
        }
    }

    /**
     * 点击“确认自己做”执行事件
     */
    private fun confirmSure(view: View) {
        // Adds the icon to tvSure without calling changedStatus, so an icon already shown on
        // tvCancel stays in place.
        findViewById<TLTextView>(R.id.tvSure)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.load_suc_blue, 0)
        val btn = findViewById<LoginTextView>(R.id.tvSubmit)
        switchLoginTextView(btn, true)
    }

    /**
     * 点击“确认不自己做”执行事件
     */
    private fun showWarningDialog(view: View) {
        // The dialog's callback is empty, so closing it changes neither the marked option nor the
        // button state.
        DialogManager.getInstance()
                .showIosDialogSingle(this, "温馨提醒", warningText, "我知道了") {

                }
    }

    /**
     * 提交
     */
    private fun submitYield(view: View) {
        // The value "1" is fixed here and does not depend on lastValue or on which option is
        // marked.
        InfoModel().updateYield(this, "1") {
            DialogManager.getInstance(false)
                    .showIosDialogSingle(this, "提交成功", it) {
                        onBackPressed()
                    }
        }
    }

    /**
     * 改变Ui状态
     */
    fun changedStatus(isSure: Boolean) {
        val tvSure = findViewById<TLTextView>(R.id.tvSure)
        val tvCancel = findViewById<TLTextView>(R.id.tvCancel)
        // Both icons are cleared first, so after this method exactly one of the two options
        // carries the icon.
        tvSure.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        tvCancel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        if (isSure) {
            tvSure.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.load_suc_blue, 0)
        } else {
            tvCancel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.load_suc_blue, 0)
        }
    }

    override fun getContentRes(): Int {
        return R.layout.activity_operator_by_self_and_record
    }

}
